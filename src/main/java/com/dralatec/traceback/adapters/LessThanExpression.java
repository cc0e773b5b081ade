/*
 * Implements the less-than comparison: test receives a compareTo-style sign, and render builds the
 * operator's text at run time from a character table through decode instead of holding it as a
 * literal.
 */
package com.dralatec.traceback.adapters;

import java.nio.charset.Charset;

public final class LessThanExpression extends AbstractComparison {

    private static char[] table = new char[] { '7' };

    public LessThanExpression (Expression left, Expression right, Token token) { super(left, right, token); }

    /**
     * True only for a negative result; zero, meaning equal, gives false.
     */
    @Override final boolean test(int comparison) { return comparison < 0; }

    /**
     * Reads one character at offset 0, reversed, with shift 50 and no rotation; intern lets equal
     * renders share one String instance.
     */
    @Override
    public final String render() { return decode(true, new int[] { 0, 1, 50, 0 }, "\0").intern(); }

    // params holds offset, length, shift and rotation; the mask bytes add a low bit per character
    private static String decode(boolean reverse, int[] params, String mask) {
        // ISO-8859-1 turns each char below 256 into one byte, so the mask lines up index for index
        // with the characters; a mask shorter than length throws ArrayIndexOutOfBoundsException.
        byte[] bits = mask != null ? mask.getBytes(Charset.forName("ISO-8859-1")) : null;
        int offset = params[0];
        int length = params[1];
        int shift = params[2];
        int rotation = params[3];
        char[] source = new char[length];
        // Throws if offset plus length runs past the end of the table.
        System.arraycopy(table, offset, source, 0, length);
        char[] decoded;
        if (bits != null) {
            decoded = new char[length];
            char previous = '\0';
            for (int j = 0; j < length; j++) {
                if (bits[j] != 1) {
                    // Each output char is twice its source char minus the previous output char,
                    // plus one when the mask byte is 1, so each step depends on the one before;
                    // the char cast wraps at 16 bits.
                    decoded[j] = (char)((source[j] << 1) - previous);
                } else {
                    decoded[j] = (char)((source[j] << 1) + 1 - previous);
                }
                previous = decoded[j];
            }
        } else {
            decoded = source;
        }
        if (rotation > 0) {
            char[] temp = new char[length];
            System.arraycopy(decoded, 0, temp, 0, length);
            // Rotates left: with length 5 and rotation 2, n is 3, elements 2 to 4 move to the
            // front and 0 to 1 to the end; a rotation above length makes n negative and throws.
            int n = length - rotation;
            System.arraycopy(temp, 0, decoded, n, rotation);
            System.arraycopy(temp, rotation, decoded, 0, n);
        }
        char[] result;
        if (reverse) {
            result = new char[length];
            for (int j = 0; j < length; j++) result[j] = decoded[length - j - 1];
        } else {
            result = decoded;
        }
        if (shift > 0) {
            // The shift is subtracted after any reversal; a zero or negative shift changes
            // nothing.
            for (int j = 0; j < length; j++) result[j] -= params[2];
        }
        return new String(result);
    }
}
