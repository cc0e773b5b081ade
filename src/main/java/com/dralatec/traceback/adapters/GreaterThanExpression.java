/*
 * Greater-than comparison that passes only a strictly positive comparison sign, rendering its
 * operator text from a one-character literal through the shift, rotate and reverse routine.
 */
package com.dralatec.traceback.adapters;

public final class GreaterThanExpression extends AbstractComparison {

    private static int charOffset = 124;

    public GreaterThanExpression (Expression left, Expression right, Token token) { super(left, right, token); }

    /**
     * A sign of zero fails, so equal operands do not match.
     */
    @Override final boolean test(int comparison) { return comparison > 0; }

    /**
     * With length and rotation both 1, n is 0, so the rotation leaves the single character in
     * place and only shift and charOffset change it.
     */
    @Override
    public final String render() { return decode(1, false, 1, 186, "\0").intern(); }

    // Shifts, rotates and optionally reverses the characters of an encoded literal
    private static String decode(int rotation, boolean reverse, int length, int shift, String encoded) {
        char[] source = encoded != null ? encoded.toCharArray() : (char[]) null;
        char[] decoded = new char[length];
        for(int i = 0; i < length; i++) {
            decoded[i] = (char)(source[i] + shift);
            decoded[i] -= charOffset;
        }
        if (rotation > 0) {
            char[] temp = new char[length];
            System.arraycopy(decoded, 0, temp, 0, length);
            int n = length - rotation;
            System.arraycopy(temp, 0, decoded, n, rotation);
            System.arraycopy(temp, rotation, decoded, 0, n);
        }
        if(reverse) {
            char[] temp = new char[length];
            for(int i = 0; i < length; i++) {
                temp[i] = decoded[length - i - 1];
            }
            decoded = temp;
        }
        return new String(decoded);
    }
}
