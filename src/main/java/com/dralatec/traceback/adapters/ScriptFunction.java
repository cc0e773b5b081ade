/*
 * Builds one named script function from a JSON spec. The constructor reads the argument names and
 * the body text from the spec, parses the body with ParamParser and compiles it with ScriptBuilder
 * into a Query. invoke binds the caller's values to those names by position, makes a fresh Scope
 * on the parent's root and evaluates the Query with the request handler. A build failure is logged
 * and leaves the function without a body. invoke returns null, rather than throwing, when the body
 * is missing or the argument count is wrong.
 */
package com.dralatec.traceback.adapters;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ScriptFunction {

    /**
     * Normalized once in the constructor with KeyNormalizer, the same normalization that argument
     * names get, and used in every log message.
     */
    private String name;

    public final String getName() {
        int pe = evenCounter + 75;
        oddCounter = pe % 128;
        int pi = pe % 2;
        String name = this.name;
        int pe2 = evenCounter + 15;
        oddCounter = pe2 % 128;
        if (pe2 % 2 == 0) {
            Object[] objectArray = null;
            int length = objectArray.length;
        }
        return name;
    }

    /**
     * Parameter names in declared order: the name at position i receives args.get(i) when the
     * function is invoked.
     */
    private String[] argNames;
    /**
     * The compiled body. It stays null when parsing or building fails, and invoke checks for that
     * before evaluating.
     */
    private Query function;


    // Obfuscation counters: evenCounter always stays even and oddCounter always stays odd.
    private static int evenCounter = 0;
    private static int oddCounter = 1;

    public ScriptFunction(String scriptId, String functionName, JSONObject spec) {
        this.name = KeyNormalizer.normalize(functionName);

        // optJSONArray gives null when the key is absent or its value is not an array, and that
        // null is passed on to JsonHelper.toList.
        List args = JsonHelper.toList(
                spec.optJSONArray(decode((byte) 53, "", 4).intern()),
                new ArgumentNameExtractor());

        // Because the array is sized to the list, toArray fills it in place and keeps the argument
        // order.
        this.argNames = new String[args.size()];
        args.toArray(this.argNames);

        // Catching Throwable means any parse or build error is logged with the function name
        // instead of ending construction. The object still exists and only fails when invoked.
        try {
            List<ParamSpec> parsedSpecs = ParamParser.parse(scriptId, functionName, spec.optString(decode((byte) 46, "", 4).intern()));
            this.function = new ScriptBuilder(scriptId, functionName).build(parsedSpecs);
        } catch (Throwable e) {
            TracebackLog.log(scriptId, decode((byte) 118, "", 21).intern() + this.name, e);
        }
    }

    /**
     * Returns null when the argument count differs from the declared parameters or when the body
     * failed to build. Otherwise it returns whatever the compiled Query evaluates to.
     */
    public final ObjectWrapper invoke(Scope parentScope, AdRequestHandler handler, List<Object> args) {
        Map<String, Object> boundArgs = this.bindArguments(handler, args, Arrays.asList(this.argNames));
        if (boundArgs == null) return null;
        // The new scope is linked to parentScope.getRoot() rather than to parentScope, so the body
        // sees its own arguments plus root-level names, not the caller's local bindings.
        Scope scope = new Scope(boundArgs, parentScope.getRoot());

        // This check comes after binding, so a count mismatch is reported before a missing body.
        if (!(this.function != null)) {
            TracebackLog.log(handler.getLogTag(), decode((byte) 106, "", 7).intern() + this.name + decode((byte) 100, "", 14).intern(), null);
            int pe = evenCounter + 7;
            oddCounter = pe % 128;
            if (pe % 2 == 0) {
                Object[] objectArray = null;
                int length = objectArray.length;
            }
            return null;
        }

        int pe = oddCounter + 63;
        evenCounter = pe % 128;
        int pi = pe % 2;
        return this.function.evaluate(scope, handler);
    }

    /**
     * Requires equal counts, then pairs names and values by index. For example, names [a, b] with
     * args [1, 2] give {a=1, b=2}, while args [1] log both counts and return null.
     */
    private Map<String, Object> bindArguments(AdRequestHandler handler, List<Object> args, List<String> argNames) {
        int pe = oddCounter + 23;
        evenCounter = pe % 128;
        if (pe % 2 != 0) {
            ((ScriptFunction) null).superHashCode();
        }
        if (!(args.size() == argNames.size())) {
            TracebackLog.log(handler.getLogTag(), this.name + decode((byte) 97, "", 17).intern() + argNames.size() + decode((byte) 94, "", 24).intern() + args.size(), null);
            return null;
        }

        Map<String, Object> mappings = new HashMap<String, Object>();
        // The ternary on two char constants only restates i < args.size(): the loop runs while it
        // yields '6' and stops when it yields ';'.
        for (int i = 0; (i < args.size() ? '6' : ';') != ';'; i++) {
            // If two parameters share a name, HashMap keeps the later value, so the earlier
            // argument is lost.
            mappings.put(argNames.get(i), args.get(i));
        }
        int pe2 = oddCounter + 123;
        evenCounter = pe2 % 128;
        int pi2 = pe2 % 2;
        return mappings;
    }

    private int superHashCode() {
        return super.hashCode();
    }

    // Settings of the string decoder below.
    private static char gridKey = 5;
    private static char[] alphabet = {};

    /**
     * Rebuilds keyIndex characters from str two at a time, using key and gridKey to drive a
     * pairwise substitution through CharCipher row and column lookups into alphabet. When keyIndex
     * is odd, the last slot is filled first by subtracting key from the matching input character.
     */
    private static String decode(byte key, String str, int keyIndex) {
        int pe = evenCounter + 85;
        oddCounter = pe % 128;
        if (pe % 2 == 0) {
            ((ScriptFunction) null).superHashCode();
        }
        Object bytes = null;
        if (str != null) {
            int pe2 = evenCounter + 19;
            oddCounter = pe2 % 128;
            int pi2 = pe2 % 2;
            bytes = str.toCharArray();
        }
        char[] chars = (char[]) bytes;
        char[] decoded = alphabet;
        char xorKey = gridKey;
        char[] temp = new char[keyIndex];
        int i = 0;

        if (!(keyIndex % 2 == 0)) {
            int pe3 = oddCounter + 81;
            evenCounter = pe3 % 128;
            int pi3 = pe3 % 2;
            // The left-hand --keyIndex runs before the right side, so both sides use the
            // decremented index. For keyIndex 7, temp[6] comes from chars[6], and the pair loop
            // then covers positions 0 to 5.
            temp[--keyIndex] = (char) ((int) chars[keyIndex] - key);
        }

        // With one or no characters left there is no pair to process.
        if (!(keyIndex <= 1)) {
            int pe4 = evenCounter + 53;
            oddCounter = pe4 % 128;
            int pi4 = pe4 % 2;
            while (i < keyIndex) {
                char c1 = chars[i];
                char c2 = chars[i + 1];

                // When both characters of a pair are equal, the grid is skipped and each is
                // shifted back by key directly.
                if (!(c1 == c2)) {

                    int c1Row = CharCipher.rowOf(c1, xorKey);
                    int c1Col = CharCipher.colOf(c1, xorKey);
                    int c2Row = CharCipher.rowOf(c2, xorKey);
                    int c2Col = CharCipher.colOf(c2, xorKey);

                    // When the row and the column both differ, each character keeps its own row
                    // and takes the other character's column.
                    if (!(c1Col == c2Col)) {
                        if (!(c1Row == c2Row)) {
                            int c1NewIndex = CharCipher.mapIndex(c1Row, c2Col, xorKey);
                            int c2NewIndex = CharCipher.mapIndex(c2Row, c1Col, xorKey);

                            temp[i] = decoded[c1NewIndex];
                            temp[i + 1] = decoded[c2NewIndex];

                        } else {
                            // When the two characters share a row, each column is passed through
                            // mapIndex before it is recombined with its row.
                            int b = CharCipher.mapIndex(c1Col, xorKey);
                            int c1WrappedIndex = CharCipher.mapIndex(c2Col, xorKey);

                            int c1Index = CharCipher.mapIndex(c1Row, b, xorKey);
                            int c2Index = CharCipher.mapIndex(c2Row, c1WrappedIndex, xorKey);

                            temp[i] = decoded[c1Index];
                            temp[i + 1] = decoded[c2Index];
                        }
                    } else {
                        // When the two characters share a column, each row is passed through
                        // mapIndex before it is recombined with the original column.
                        int c1WrappedRow = CharCipher.mapIndex(c1Row, xorKey);
                        int c2WrappedRow = CharCipher.mapIndex(c2Row, xorKey);

                        int c1WrappedIndex = CharCipher.mapIndex(c1WrappedRow, c1Col, xorKey);
                        int c2WrappedIndex = CharCipher.mapIndex(c2WrappedRow, c2Col, xorKey);

                        temp[i] = decoded[c1WrappedIndex];
                        temp[i + 1] = decoded[c2WrappedIndex];
                    }

                } else {
                    temp[i] = (char) ((int) c1 - key);
                    temp[i + 1] = (char) ((int) c2 - key);
                }
                // Pairs advance by two, so the loop needs an even count, which the odd-length step
                // above ensures.
                i += 2;
            }
        }
        return new String(temp);
    }
}
