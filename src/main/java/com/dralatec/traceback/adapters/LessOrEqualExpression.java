package com.dralatec.traceback.adapters;

/**
 * Comparison that holds when the comparison result is not positive
 */
public final class LessOrEqualExpression extends AbstractComparison {
    private static int counter;
    private static int stateIndex = 1;
    private static char[] encodedChars = {'<', '\u7fa9'};
    private static long xorKey = 8149437507625123732L;

    public LessOrEqualExpression(Expression left, Expression right, Token t) {
        super(left, right, t);
    }

    /**
     * Evaluate whether x &lt;= y
     *
     * @param cmp Comparison result between x and y
     * @return Whether x &lt;= y
     */
    @Override
    final boolean test(int cmp) {
        // Returns false only for a positive comparison result, so the check holds for less-than
        // and equal.
        int i = counter + 15;
        stateIndex = i % 128;
        if (i % 2 == 0) {
            int trap = 28 / 0;
            boolean positive = cmp > 0;
            if (positive) {
                return false;
            }
        } else if (cmp > 0) {
            return false;
        }
        int j = counter + 21;
        stateIndex = j % 128;
        if (j % 2 == 0) {
            int trap = 90 / 0;
            return true;
        }
        return true;
    }

    /**
     * Renders textual representation of this operator
     *
     * @return Textual representation
     */
    @Override
    public final String render() {
        int i = counter + 121;
        stateIndex = i % 128;
        String s = decode(2, 0, '\0').intern();
        int j = stateIndex + 117;
        counter = j % 128;
        if (j % 2 == 0) {
            return s;
        }
        int trap = 40 / 0;
        return s;
    }

    // Decodes characters of the encoded table by xor with a position-dependent key
    private static String decode(int length, int offset, char mask) {
        int i = stateIndex + 37;
        counter = i % 128;
        char[] result = new char[length];
        for (int n = 0; n < length; n++) {
            int j = counter + 63;
            stateIndex = j % 128;
            // Each character is xored with n times xorKey and with mask, then truncated to 16 bits
            // by the char cast.
            result[n] = (char) (int) (encodedChars[offset + n] ^ n * xorKey ^ mask);
        }
        return new String(result);
    }
}
