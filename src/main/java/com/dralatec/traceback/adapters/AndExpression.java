/*
 * Evaluates a logical AND over two operand expressions, resolving the right side only when the
 * left yields true, and renders its operator text by decoding a fixed literal through a shift,
 * rotate and reverse routine.
 */
package com.dralatec.traceback.adapters;

public final class AndExpression extends PairExpression {

    private static int charOffset = 63;

    public AndExpression(Expression left, Expression right, Token token) { super(left, right, token); }

    @Override
    public final ObjectWrapper evaluate(Scope scope, AdRequestHandler handler) {
        boolean leftResult = getLeft().resolve(scope, handler).asBoolean();
        // The right operand is only evaluated when the left one holds
        return new ObjectWrapper(leftResult && getRight().resolve(scope, handler).asBoolean());
    }

    /**
     * With length 2, rotating by 1 swaps the two characters and reversing swaps them back, so only
     * the per-character shift changes the result.
     */
    @Override
    public final String render() { return decode(1, true, 2, 101, "\000\000").intern(); }

    // Shifts, rotates and optionally reverses the characters of an encoded literal
    private static String decode(int rotation, boolean reverse, int length, int shift, String encoded) {
        char[] source = encoded != null ? encoded.toCharArray() : (char[]) null;
        char[] decoded = new char[length];

        // Each character becomes source plus shift minus charOffset in char arithmetic, which
        // wraps modulo 65536; length must not exceed the encoded literal's length.
        for(int i = 0; i < length; i++) {
            decoded[i] = (char)(source[i] + shift);
            decoded[i] -= charOffset;
        }

        if (rotation > 0) {
            char[] temp = new char[length];
            System.arraycopy(decoded, 0, temp, 0, length);

            // This rotates left by rotation positions: with length 3 and rotation 1, n is 2, so
            // "abc" becomes "bca"; a rotation above length makes n negative and arraycopy throws.
            int n = length - rotation;
            System.arraycopy(temp, 0, decoded, n, rotation);
            System.arraycopy(temp, rotation, decoded, 0, n);
        }

        if (reverse) {
            char[] temp = new char[length];
            for(int i = 0; i < length; i++)
                temp[i] = decoded[length - i - 1];
            decoded = temp;
        }

        return new String(decoded);
    }
}
