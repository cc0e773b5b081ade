/*
 * Base type for evaluable syntax nodes that carry an optional source Token. Subclasses implement
 * evaluate, and callers use resolve to re-evaluate until a result no longer wraps another
 * Expression. getPosition and describe report the token, falling back to -1 and an empty string
 * when no token is set. The static concat and decodeText build display text, and decodeText reads
 * char deltas from encodedBytes using the lengthOffset, indexBase and charBase offsets. The
 * flowState and flowCounter fields are shared by all instances and updated on most calls.
 */
package com.dralatec.traceback.adapters;

public abstract class Expression {
    private static short[] encodedShorts;
    private static int flowState;
    private static int flowCounter = 1;
    private static int lengthOffset = 31;
    private static byte[] encodedBytes = {41, -111, -54, -36, -55, -28, -51, 34, -127, -24, 22, 0, 0, 0};
    private static int indexBase = 246035426;
    private static int charBase = 957759552;
    /**
     * Source token used for position and description; null is allowed and handled by both
     * getPosition and describe.
     */
    private Token token;

    public Expression(Token token) {
        this.token = token;
    }

    // Evaluates repeatedly while the result is itself an expression.
    public final ObjectWrapper resolve(Scope scope, AdRequestHandler handler) {
        // Each pass evaluates current and, if the result wraps an Expression, moves to it; a chain
        // A → B → value evaluates A, then B, and returns B's wrapper. There is no depth limit, so
        // a result that wraps the same expression again keeps the loop going.
        Expression current = this;
        while (true) {
            ObjectWrapper result = current.evaluate(scope, handler);
            // A null result from evaluate ends the loop and is returned as is, so callers must be
            // ready for null.
            if ((result != null ? 21 : 28) != 21) {
                return result;
            }
            int next = flowState + 47;
            flowCounter = next % 128;
            if ((next % 2 == 0 ? 38 : 12) != 38) {
                // A value that is not an Expression is final, and its wrapper is returned
                // unchanged.
                if ((result.getValue() instanceof Expression ? 50 : 27) == 27) {
                    return result;
                }
            } else {
                boolean nested = result.getValue() instanceof Expression;
                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable e) {
                    throw e;
                }
                if (!nested) {
                    return result;
                }
            }
            int step = flowState + 55;
            flowCounter = step % 128;
            if ((step % 2 == 0 ? 11 : 98) != 98) {
                current = (Expression) result.getValue();
                try {
                    int length = ((Object[]) null).length;
                    continue;
                } catch (Throwable e) {
                    throw e;
                }
            }
            // This cast relies on the instanceof check above having passed for the same result.
            current = (Expression) result.getValue();
        }
    }

    /**
     * Joins the string forms of the values, inserting decoded separator text before every element
     * except the first and surrounding each String element with decoded text on both sides; an
     * empty array gives an empty string, and null elements append as "null".
     */
    static String concat(Object[] values) {
        StringBuilder builder = new StringBuilder();
        int length = values.length;
        int index = 0;
        // first is 1 only while element 0 is handled, which keeps the separator out of the front
        // of the result.
        int first = 1;
        while (index < length) {
            int next = flowCounter + 23;
            flowState = next % 128;
            int parity = next % 2;
            Object value = values[index];
            if (first == 0) {
                builder.append(decodeText((byte) 0, -957759508, (short) -53, -29, -246035426).intern());
            }
            if ((value instanceof String ? 1 : 0) != 0) {
                int step = flowCounter + 59;
                flowState = step % 128;
                String s;
                if ((step % 2 != 0 ? 34 : 1) != 1) {
                    builder.append(decodeText((byte) 1, -957759518, (short) 16, 89, -246035425).intern());
                    builder.append(value);
                    s = decodeText((byte) 0, -957759518, (short) 14, 63, -246035425);
                } else {
                    builder.append(decodeText((byte) 0, -957759518, (short) 62, -30, -246035425).intern());
                    builder.append(value);
                    s = decodeText((byte) 0, -957759518, (short) 62, -30, -246035425);
                }
                builder.append(s.intern());
            } else {
                // Values that are not Strings go through StringBuilder.append(Object), i.e.
                // String.valueOf, with no surrounding text.
                builder.append(value);
            }
            index++;
            first = 0;
        }
        String result = builder.toString();
        int next = flowCounter + 1;
        flowState = next % 128;
        int parity = next % 2;
        return result;
    }

    public final int getPosition() {
        int next = flowCounter + 45;
        flowState = next % 128;
        int parity = next % 2;
        Token current = token;
        int zero = 0;
        // With a token, its position is returned; without one, -1 marks an expression that has no
        // source location.
        if (current != null) {
            int step = flowCounter + 95;
            flowState = step % 128;
            int position;
            if ((step % 2 != 0 ? 0 : 1) != 1) {
                position = token.getPosition();
                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable e) {
                    throw e;
                }
            } else {
                position = token.getPosition();
            }
            int check = flowState + 67;
            flowCounter = check % 128;
            if ((check % 2 == 0 ? 1 : zero) != 0) {
                try {
                    ((Expression) null).superHashCode();
                    return position;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return position;
        }
        int step = flowCounter + 123;
        flowState = step % 128;
        if (step % 2 != 0) {
            try {
                int quotient = 58 / 0;
                return -1;
            } catch (Throwable e) {
                throw e;
            }
        }
        return -1;
    }

    public final String describe() {
        int next = flowCounter + 109;
        flowState = next % 128;
        int parity = next % 2;
        // Prefixes the token's string form with decoded text; with no token the result is an empty
        // string, never null.
        if (token != null) {
            String s = new StringBuilder().append(decodeText((byte) 0, -957759520, (short) 43, -20, -246035425).intern())
                    .append(token).toString();
            int step = flowState + 53;
            flowCounter = step % 128;
            if ((step % 2 == 0 ? 0 : 1) != 1) {
                try {
                    int quotient = 87 / 0;
                    return s;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return s;
        }
        return "";
    }

    // Decodes an obfuscated string from the encoded tables, char by char.
    private static String decodeText(byte mask, int charSeed, short shift, int lengthSeed, int offset) {
        StringBuilder builder = new StringBuilder();
        // The char count is normally lengthSeed + lengthOffset; only when that sum is exactly -1
        // is the count read from the table at indexBase + offset instead, and reading then starts
        // one slot later.
        int count = lengthSeed + lengthOffset;
        int fromTable;
        if (count == -1) {
            int next = flowCounter + 121;
            flowState = next % 128;
            int parity = next % 2;
            fromTable = 1;
        } else {
            fromTable = 0;
        }
        if (fromTable != 0) {
            byte[] bytes = encodedBytes;
            if (bytes != null) {
                count = (byte) (bytes[indexBase + offset] + lengthOffset);
                int step = flowState + 53;
                flowCounter = step % 128;
                int parity = step % 2;
            } else {
                count = (short) (encodedShorts[indexBase + offset] + lengthOffset);
            }
        }
        // A count of zero or less skips the loop and yields an empty string.
        if ((count > 0 ? 16 : 28) != 28) {
            // Reading starts at the last table slot of this string's range and moves back one slot
            // per char, so count - 1 slots are read for count chars.
            int index = offset + count - 2 + indexBase + (fromTable != 0 ? 1 : 0);
            // The first char comes straight from charSeed + charBase, without a table read.
            char c = (char) (charSeed + charBase);
            builder.append(c);
            for (int pos = 1; (pos < count ? 95 : 32) == 95; pos++) {
                int step = flowState + 113;
                flowCounter = step % 128;
                short[] shorts;
                int nextIndex;
                short delta;
                byte[] bytes;
                if (step % 2 == 0) {
                    byte[] table = encodedBytes;
                    int missing;
                    try {
                        ((Expression) null).superHashCode();
                        missing = table != null ? 0 : 1;
                    } catch (Throwable e) {
                        throw e;
                    }
                    if (missing != 1) {
                        bytes = encodedBytes;
                        nextIndex = index - 1;
                        delta = (byte) (bytes[index] + shift);
                    } else {
                        shorts = encodedShorts;
                        nextIndex = index - 1;
                        delta = (short) (shorts[index] + shift);
                    }
                } else if ((encodedBytes != null ? 66 : 71) == 66) {
                    bytes = encodedBytes;
                    nextIndex = index - 1;
                    delta = (byte) (bytes[index] + shift);
                } else {
                    shorts = encodedShorts;
                    nextIndex = index - 1;
                    delta = (short) (shorts[index] + shift);
                }
                // Each later char is the previous char plus the table delta XORed with mask, so
                // chars build cumulatively, and an error in one slot shifts every char after it.
                c += delta ^ mask;
                index = nextIndex;
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * Implemented per node type; it may return a wrapper around another Expression, which resolve
     * then evaluates in turn.
     */
    public abstract ObjectWrapper evaluate(Scope scope, AdRequestHandler handler);

    /**
     * Returns Object's identity hash, bypassing any subclass override of hashCode.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
