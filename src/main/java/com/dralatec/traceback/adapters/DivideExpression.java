/*
 * Divides two numbers, choosing double, long or int arithmetic by operand types, and renders its
 * operator text from a literal decoded with a bit permutation and an XOR pass.
 */
package com.dralatec.traceback.adapters;

public final class DivideExpression extends ArithmeticExpression {

    private static long key = 5949958406349562827L;

    public DivideExpression(Expression left, Expression right, Token token) { super(left, right, token); }

    @Override
    public final Number apply(Number left, Number right) {
        // Double outranks Long, which outranks int: an Integer 7 divided by a Long 2 uses long
        // division and yields 3.
        if (left instanceof Double || right instanceof Double)
            return left.doubleValue() / right.doubleValue();
        if (left instanceof Long || right instanceof Long)
            return left.longValue() / right.longValue();
        return left.intValue() / right.intValue();
    }

    @Override
    public final String render() {
        return decode("\u55e9\u6634\u55c6\u72a9\uc9ca").intern();
    }

    // The first four characters of the permuted data act as the XOR key for the rest
    private static String decode(String srce) {
        char[] src = srce != null ? srce.toCharArray() : (char[]) null;
        char[] out = BitPermuter.permute(key, src);
        for(int i = 4; i < out.length; i++) out[i] = (char)(out[i] ^ out[i % 4] ^ (i - 4) * key);
        // The four key characters are dropped from the output, so the permuted input needs at
        // least four characters.
        return new String(out, 4, out.length - 4);
    }
}
