/*
 * Implements multiplication for ArithmeticExpression. apply multiplies in int, long or double
 * depending on the operand types. render returns the operator text decoded from a pair of ints
 * through XxteaCipher. The static counter and stateIndex values are rewritten modulo 128 across
 * calls.
 */
package com.dralatec.traceback.adapters;

/**
 * Multiplication operator
 */
public final class MultiplyOperation extends ArithmeticExpression {
    private static int counter = 1;
    private static int stateIndex;
    private static int[] cipherKey = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    public MultiplyOperation(Expression left, Expression right, Token t) {
        super(left, right, t);
    }

    /**
     * Do an arithmetic multiplication between two numbers
     *
     * @param left  Left operand
     * @param right Right operand
     * @return The product
     */
    @Override
    public final Number apply(Number left, Number right) {
        // Any Double yields a double product, otherwise any Long yields long, otherwise int.
        if (!(left instanceof Double) && !(right instanceof Double)) {
            if (!(left instanceof Long)) {
                int i = counter + 83;
                stateIndex = i % 128;
                if (!(right instanceof Long)) {
                    // int multiplication wraps silently: 65536 * 65536 yields 0 instead of
                    // widening to long.
                    Integer product = left.intValue() * right.intValue();
                    int j = stateIndex + 83;
                    counter = j % 128;
                    if (j % 2 == 0) {
                        int length = ((Object[]) null).length;
                        return product;
                    }
                    return product;
                }
            }
            // long multiplication also wraps on overflow without any error.
            return left.longValue() * right.longValue();
        }
        return left.doubleValue() * right.doubleValue();
    }

    /**
     * Renders textual representation of this operator
     *
     * @return Textual representation
     */
    @Override
    public final String render() {
        int i = counter + 39;
        stateIndex = i % 128;
        String s = decode(new int[]{-24383931, -1283463102}, 1).intern();
        int j = counter + 3;
        stateIndex = j % 128;
        return s;
    }

    // Decodes an obfuscated string constant stored as pairs of ints
    private static String decode(int[] encoded, int length) {
        int i = stateIndex + 53;
        counter = i % 128;
        char[] block = new char[4];
        // Each int unpacks into two chars, so the buffer is twice the input length. The length
        // argument then selects how many of those chars form the string.
        char[] result = new char[encoded.length << 1];
        int[] key = cipherKey.clone();
        for (int n = 0; n < encoded.length; n += 2) {
            // The high 16 bits become the first char and the low 16 bits the second; for example,
            // 0x00410042 splits into 0x0041 and 0x0042.
            block[0] = (char) (encoded[n] >> 16);
            block[1] = (char) encoded[n];
            int next = n + 1;
            block[2] = (char) (encoded[next] >> 16);
            block[3] = (char) encoded[next];
            // Each block of four chars goes through XxteaCipher.crypt with false as the third
            // argument. It uses a clone of cipherKey, so the static array is not passed to the
            // cipher. Pairs are read two ints at a time, so the input length must be even.
            XxteaCipher.crypt(block, key, false);
            int pos = n << 1;
            result[pos] = block[0];
            result[pos + 1] = block[1];
            result[pos + 2] = block[2];
            result[pos + 3] = block[3];
        }
        String s = new String(result, 0, length);
        int j = counter + 41;
        stateIndex = j % 128;
        if (j % 2 == 0) {
            return s;
        }
        int len = ((Object[]) null).length;
        return s;
    }
}
