/*
 * Evaluates its inner expression through ExpressionQuery and flags the resulting wrapper as a
 * return, which ForQuery and SequenceQuery pass upward unchanged so that enclosing loops and
 * blocks stop. toString gives a decoded keyword alone when there is no inner expression, and
 * otherwise the keyword followed by the parent's text.
 */
package com.dralatec.traceback.adapters;

/**
 * A query which evaluates its inner expression and marks the result as the value to return.
 */
public final class ReturnQuery extends ExpressionQuery {
    private static int tock;
    private static long key = 6467830828473216941L;
    private static int tick = 1;

    public ReturnQuery(Expression inner) {
        super(inner);
    }

    @Override
    public final ObjectWrapper evaluate(Scope scope, AdRequestHandler runner) {
        int t = tick + 7;
        tock = t % 128;
        ObjectWrapper result = super.evaluate(scope, runner);
        // The flag is set after evaluation, so the inner expression's value stays in the wrapper
        // as the value being returned.
        result.setReturn(true);
        return result;
    }

    @Override
    public final String toString() {
        int t = tick + 93;
        tock = t % 128;
        if (t % 2 != 0) {
            Expression inner = getInner();
            int fault = 56 / 0;
            if (inner == null) {
                return decode("").intern();
            }
        } else if (getInner() == null) {
            return decode("").intern();
        }
        String text = new StringBuilder().append(decode("").intern())
                .append(super.toString()).toString();
        int t2 = tock + 67;
        tick = t2 % 128;
        return text;
    }

    /**
     * Decodes a string constant whose first char is the seed for the remaining chars.
     */
    private static String decode(String str) {
        char[] charArray = null;
        if (str != null) {
            charArray = str.toCharArray();
            int t = tick + 101;
            tock = t % 128;
        }
        // The first char is a seed that is combined with each later char, its position and key,
        // and it is dropped from the output, so the result is one char shorter than the input.
        char c = charArray[0];
        char[] cArr = new char[charArray.length - 1];
        int i = 1;
        while (i < charArray.length) {
            int t2 = tick + 123;
            tock = t2 % 128;
            if (t2 % 2 == 0) {
                cArr[i - 1] = (char) (charArray[i] ^ i * c ^ key);
                i++;
                continue;
            }
            cArr[i - 1] = (char) ((charArray[i] & i << c) - key);
            i += 0;
        }
        return new String(cArr);
    }
}
