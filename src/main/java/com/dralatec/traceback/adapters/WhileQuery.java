/*
 * Loop query. It checks `condition` before every pass, runs `body` with the same scope and
 * handler, and stops early when the body's result is a break or a return. A return result is
 * passed back unchanged, while a break or a false condition ends with `ObjectWrapper(null)`.
 * `toString` joins two decoded strings with the condition and body. `decodeString` picks one of
 * three input sources by `reverseFlag` and `altFlag`, looks each value up in `alphabet` with
 * offset `i`, subtracts `shiftAmount`, and writes the results in reverse order.
 */
package com.dralatec.traceback.adapters;

public final class WhileQuery extends Query {
    /**
     * `reverseFlag` is private and never reassigned, so `decodeString` always takes its byte
     * branch.
     */
    private static boolean reverseFlag = true;
    // counters advanced on every call; some values make a branch throw
    private static int phase = 1;
    private static int counter;
    private static boolean altFlag = true;
    /**
     * Subtracted from every char looked up in `alphabet`.
     */
    private static int shiftAmount = 6;
    private static char[] alphabet = new char[]{};

    private Expression condition;
    private Query body;

    public WhileQuery(Expression condition, Query body) {
        this.condition = condition;
        this.body = body;
    }

    @Override
    public final ObjectWrapper evaluate(Scope scope, AdRequestHandler handler) {
        // `condition` must be non-null; it is checked before the first pass, so a false first
        // check runs the body zero times.
        while (condition.evaluate(scope, handler).asBoolean()) {
            int i = counter + 27;
            phase = i % 128;
            ObjectWrapper result;
            if (i % 2 == 0) {
                result = body.evaluate(scope, handler);
                // The break check comes before the return check, so a result that is both a break
                // and a return ends the loop with `ObjectWrapper(null)`.
                boolean stop = result.isBreak();
                int unused = ((Object[]) null).length;
                if (stop) {
                    break;
                }
            } else {
                result = body.evaluate(scope, handler);
                if (result.isBreak()) {
                    break;
                }
            }
            if (result.isReturn()) {
                int j = phase + 87;
                counter = j % 128;
                int k = counter + 87;
                phase = k % 128;
                if (k % 2 == 0) {
                    int unused = ((Object[]) null).length;
                }
                // The body's result is returned as is, so the return signal reaches the enclosing
                // query.
                return result;
            }
        }
        return new ObjectWrapper(null);
    }

    @Override
    public final String toString() {
        // The output is decoded prefix, condition, decoded separator, then body; both pieces are
        // decoded with identical arguments.
        String s = decodeString(null, 127, null, "").intern() + condition
                + decodeString(null, 127, null, "").intern() + body;
        int i = counter + 33;
        phase = i % 128;
        if (i % 2 != 0) {
            return s;
        }
        ((WhileQuery) null).superHashCode();
        return s;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            int i = phase + 103;
            counter = i % 128;
            return true;
        }
        if (o != null && getClass() == o.getClass()) {
            WhileQuery that = (WhileQuery) o;
            if (condition == null ? that.condition != null : !condition.equals(that.condition)) {
                return false;
            }
            if (body == null) {
                if (that.body == null) {
                    int i = phase + 123;
                    counter = i % 128;
                    return true;
                }
                return false;
            }
            int i = counter + 101;
            phase = i % 128;
            return body.equals(that.body);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i = counter + 113;
        phase = i % 128;
        int result;
        if (i % 2 == 0) {
            Expression current = condition;
            int unused = ((Object[]) null).length;
            result = current != null ? condition.hashCode() : 0;
        } else {
            result = condition != null ? condition.hashCode() : 0;
        }
        // Same 31-multiplier combination as `TryCatchStep`; a null field contributes 0.
        result = 31 * result + (body != null ? body.hashCode() : 0);
        int j = phase + 75;
        counter = j % 128;
        return result;
    }

    // decodes an obfuscated string constant through the alphabet table
    private static String decodeString(String string, int i, int[] array, String s) {
        try {
            // Each ISO-8859-1 char becomes one byte. Java bytes are signed, so a byte above 127
            // gives a negative value before `i` is added: with `i` = 127, byte 0xFF (-1) indexes
            // `alphabet[126]`, while 0x41 (65) indexes `alphabet[192]`.
            byte[] bytes = s != null ? s.getBytes("ISO-8859-1") : null;
            char[] charChars = string != null ? string.toCharArray() : null;
            char[] chars = alphabet;
            int seed = shiftAmount;
            if (reverseFlag) {
                int length = bytes.length;
                char[] result = new char[length];
                for (int j = 0; j < length; j++) {
                    result[j] = (char) (chars[bytes[length - 1 - j] + i] - seed);
                }
                return new String(result);
            }
            if (altFlag) {
                int a = phase + 61;
                counter = a % 128;
                // This branch subtracts `i` from each char of `string` instead of adding it;
                // `string` must be non-null here.
                int length = charChars.length;
                char[] result = new char[length];
                for (int j = 0; j < length; j++) {
                    int b = phase + 79;
                    counter = b % 128;
                    result[j] = (char) (chars[charChars[length - 1 - j] - i] - seed);
                }
                String decoded = new String(result);
                int c = counter + 17;
                phase = c % 128;
                return decoded;
            }
            // The fallback source is `array`, indexed like the char branch, so `array` must be
            // non-null when both flags are false.
            int length = array.length;
            char[] result = new char[length];
            for (int j = 0; j < length; j++) {
                result[j] = (char) (chars[array[length - 1 - j] - i] - seed);
            }
            return new String(result);
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
