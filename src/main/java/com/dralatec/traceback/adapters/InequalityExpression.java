/*
 * Implements the not-equal comparison node on top of CompareExpression. test turns an ordering
 * result into a boolean, and compareFallback decides by reference identity. render yields the
 * operator text, which the private decode routine derives from fixed key, state and mask values
 * through KeyScheduler. The static counter and stateIndex values are updated modulo 128 as calls
 * pass through, so they persist across calls and instances.
 */
package com.dralatec.traceback.adapters;

/**
 * Comparison that holds when both sides differ
 */
public final class InequalityExpression extends CompareExpression {
    private static int intMask;
    private static int stateIndex = 1;
    private static long longMask;
    private static int counter;
    private static char charMask = '\ueca9';

    public InequalityExpression(Expression left, Expression right, Token t) {
        super(left, right, t);
    }

    /**
     * Evaluate whether x != y
     *
     * @param cmp Comparison result between x and y
     * @return Whether x != y
     */
    @Override
    final boolean test(int cmp) {
        // Only a zero comparison result means equal; any negative or positive value reports true.
        if (cmp == 0) {
            return false;
        }
        int i = counter + 99;
        stateIndex = i % 128;
        int j = counter + 75;
        stateIndex = j % 128;
        return true;
    }

    /**
     * Holds when both values are not the same reference
     */
    @Override
    final boolean compareFallback(Object leftValue, Object rightValue) {
        int i = counter + 79;
        stateIndex = i % 128;
        if (i % 2 == 0) {
            int length = ((Object[]) null).length;
            if (leftValue == rightValue) {
                return false;
            }
        } else if (leftValue == rightValue) {
            return false;
        }
        int j = counter + 95;
        stateIndex = j % 128;
        if (j % 2 == 0) {
            ((InequalityExpression) null).superHashCode();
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
        int i = stateIndex + 43;
        counter = i % 128;
        // The decoded text is interned, so repeated renders return the same String instance.
        String s = decode(0, "\0\0\0\0", '\u1b78', "\udf51\u309f\u7889\ua01b", "\u7d64\u85b2").intern();
        int j = counter + 119;
        stateIndex = j % 128;
        if (j % 2 != 0) {
            return s;
        }
        int length = ((Object[]) null).length;
        return s;
    }

    // Decodes an obfuscated string constant with a key and a mixing state
    private static String decode(int offset, String state, char seed, String key, String input) {
        char[] data = null;
        if (input != null) {
            data = input.toCharArray();
            int j = counter + 15;
            stateIndex = j % 128;
        }
        char[] keyChars = key != null ? key.toCharArray() : null;
        char[] stateChars = state != null ? state.toCharArray() : null;
        char[] keyCopy = keyChars.clone();
        char[] stateCopy = stateChars.clone();
        // The seed is folded into the first key char and offset is added to the third state char
        // before mixing. Both work on clones, so the arrays built from the arguments stay
        // unchanged.
        keyCopy[0] = (char) (seed ^ keyCopy[0]);
        stateCopy[2] += (char) offset;
        int length = data.length;
        char[] result = new char[length];
        int n = 0;
        while (n < length) {
            int j = stateIndex + 57;
            counter = j % 128;
            if (j % 2 == 0) {
                // KeyScheduler.mix advances the key from the state and position n. The data char
                // is then XORed with one of the four key chars and with the three mask fields;
                // (n+3)%4 cycles through 3, 0, 1, 2.
                KeyScheduler.mix(keyCopy, stateCopy, n);
                result[n] = (char) (int) (data[n] ^ keyCopy[(n + 3) % 4] ^ longMask ^ intMask ^ charMask);
                n++;
            } else {
                KeyScheduler.mix(keyCopy, stateCopy, n);
                result[n] = (char) (int) ((data[n] & keyCopy[(n << 3) + 4]) / longMask - intMask ^ charMask);
                n += 38;
            }
            int k = counter + 31;
            stateIndex = k % 128;
        }
        return new String(result);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
