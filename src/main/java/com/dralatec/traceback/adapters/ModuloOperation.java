/*
 * Implements the remainder operator for ArithmeticExpression. apply picks an int, long or double
 * remainder from the operand types. render returns the operator text produced by decode, which
 * runs fixed char pairs through BlockCipher.transform with the four key fields. The static counter
 * and stateIndex are rewritten modulo 128 along the way and persist across calls.
 */
package com.dralatec.traceback.adapters;

/**
 * Modulo (%) operator
 */
public final class ModuloOperation extends ArithmeticExpression {
    private static int stateIndex = 1;
    private static int counter;
    private static char fourthKey = '\u77a3';
    private static char secondKey = '\u7f6f';
    private static char thirdKey = '\ud219';
    private static char firstKey = '\u6842';

    public ModuloOperation(Expression left, Expression right, Token t) {
        super(left, right, t);
    }

    /**
     * Do an arithmetic modulo between two numbers
     *
     * @param left  Left operand
     * @param right Right operand
     * @return The modulo result
     */
    @Override
    public final Number apply(Number left, Number right) {
        int i = counter + 85;
        stateIndex = i % 128;
        // Any Double gives a double remainder, otherwise any Long gives long, otherwise int.
        // Java's % keeps the dividend's sign, so -7 % 3 is -1. A zero right operand throws
        // ArithmeticException for int and long but gives NaN for double.
        if (!(left instanceof Double) && !(right instanceof Double)) {
            if (!(left instanceof Long)) {
                int j = counter + 89;
                stateIndex = j % 128;
                if (!(right instanceof Long)) {
                    return left.intValue() % right.intValue();
                }
            }
            Long result = left.longValue() % right.longValue();
            int k = stateIndex + 39;
            counter = k % 128;
            if (k % 2 != 0) {
                int length = ((Object[]) null).length;
                return result;
            }
            return result;
        }
        return left.doubleValue() % right.doubleValue();
    }

    /**
     * Renders textual representation of this operator
     *
     * @return Textual representation
     */
    @Override
    public final String render() {
        int i = counter + 91;
        stateIndex = i % 128;
        String s;
        if (i % 2 != 0) {
            // Both branches decode the same constant, and interning shares the resulting instance.
            s = decode("\ud274\u3d6a").intern();
        } else {
            s = decode("\ud274\u3d6a").intern();
            ((ModuloOperation) null).superHashCode();
        }
        int j = counter + 103;
        stateIndex = j % 128;
        if (j % 2 != 0) {
            return s;
        }
        int trap = 80 / 0;
        return s;
    }

    // Decodes an obfuscated string constant, two characters at a time
    private static String decode(String str) {
        int i = counter + 47;
        stateIndex = i % 128;
        if (i % 2 == 0) {
            int trap = 48 / 0;
        }
        char[] encoded = str != null ? str.toCharArray() : null;
        char[] decoded = new char[encoded.length];
        char[] pair = new char[2];
        // Two chars are consumed per step, so the encoded string must have an even length.
        for (int n = 0; n < encoded.length; n += 2) {
            pair[0] = encoded[n];
            int next = n + 1;
            pair[1] = encoded[next];
            BlockCipher.transform(pair, firstKey, secondKey, thirdKey, fourthKey);
            decoded[n] = pair[0];
            decoded[next] = pair[1];
        }
        // The first decoded char holds the result length, and the text is read starting right
        // after it, so that length must fit within the remaining chars.
        char length = decoded[0];
        String result = new String(decoded, 1, length);
        int j = stateIndex + 35;
        counter = j % 128;
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
