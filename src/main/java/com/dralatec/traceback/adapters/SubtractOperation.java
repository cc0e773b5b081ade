/*
 * Implements subtraction for ArithmeticExpression. apply chooses double, long or int arithmetic
 * from the operand types. render returns operator text produced by decode, which combines a key, a
 * mixing state and three mask fields through KeyScheduler. Static counter and stateIndex values
 * are rewritten modulo 128 as the methods run, so they persist between calls and instances.
 */
package com.dralatec.traceback.adapters;

/**
 * Subtraction (-) operator
 */
public final class SubtractOperation extends ArithmeticExpression {
    private static int counter;
    private static long longMask;
    private static int intMask = -1871808758;
    private static int stateIndex = 1;
    private static char charMask;

    public SubtractOperation(Expression left, Expression right, Token t) {
        super(left, right, t);
    }

    /**
     * Do an arithmetic subtraction between two numbers
     *
     * @param left  Left operand
     * @param right Right operand
     * @return The difference
     */
    @Override
    public final Number apply(Number left, Number right) {
        // A Double on the left is checked first, then a Double on the right, then a Long on either
        // side. For example, 5 - 2.0 yields 3.0, 5 - 2L yields 3L, and 5 - 2 yields the int 3.
        if (!(left instanceof Double)) {
            int i = stateIndex + 95;
            counter = i % 128;
            if (i % 2 == 0) {
                if (right instanceof Double) {
                    return left.doubleValue() - right.doubleValue();
                }
            } else {
                boolean rightIsDouble = right instanceof Double;
                int trap = 67 / 0;
                if (rightIsDouble) {
                    return left.doubleValue() - right.doubleValue();
                }
            }
            if (!(left instanceof Long)) {
                int j = counter + 119;
                stateIndex = j % 128;
                if (j % 2 == 0) {
                    boolean rightIsLong = right instanceof Long;
                    ((SubtractOperation) null).superHashCode();
                    if (!rightIsLong) {
                        // int subtraction wraps, so Integer.MIN_VALUE - 1 gives Integer.MAX_VALUE.
                        return left.intValue() - right.intValue();
                    }
                } else if (!(right instanceof Long)) {
                    // Same int result as the other branch: both operands are narrowed with
                    // intValue before subtracting.
                    return left.intValue() - right.intValue();
                }
            }
            // Reached when at least one operand is a Long and neither is a Double.
            Long result = left.longValue() - right.longValue();
            int k = counter + 73;
            stateIndex = k % 128;
            return result;
        }
        return left.doubleValue() - right.doubleValue();
    }

    /**
     * Renders textual representation of this operator
     *
     * @return Textual representation
     */
    @Override
    public final String render() {
        int i = counter + 69;
        stateIndex = i % 128;
        // The decoded text is interned so every render returns one shared String instance.
        String s = decode(197107604, "\0\0\0\0", '\u00ae', "\u9412\ubf9f\uae0b\u4a00", "\uaa3a").intern();
        int j = stateIndex + 47;
        counter = j % 128;
        if (j % 2 == 0) {
            return s;
        }
        int length = ((Object[]) null).length;
        return s;
    }

    // Decodes an obfuscated string constant with a key and a mixing state
    private static String decode(int offset, String state, char seed, String key, String input) {
        char[] data = input != null ? input.toCharArray() : null;
        char[] keyChars = null;
        if (key != null) {
            int j = counter + 87;
            stateIndex = j % 128;
            keyChars = key.toCharArray();
        }
        char[] stateChars = null;
        if (state != null) {
            int j = stateIndex + 21;
            counter = j % 128;
            stateChars = state.toCharArray();
        }
        // Key and state are cloned before mixing, so the arrays built from the arguments stay
        // unchanged. The seed then goes into the first key char and offset into the third state
        // char.
        char[] keyCopy = keyChars.clone();
        char[] stateCopy = stateChars.clone();
        keyCopy[0] = (char) (seed ^ keyCopy[0]);
        stateCopy[2] += (char) offset;
        int length = data.length;
        char[] result = new char[length];
        int n = 0;
        while (n < length) {
            int j = stateIndex + 15;
            counter = j % 128;
            if (j % 2 != 0) {
                KeyScheduler.mix(keyCopy, stateCopy, n);
                result[n] = (char) (int) (((data[n] ^ keyCopy[n / 3 << 4] | longMask) ^ intMask) / charMask);
                n += 10;
                continue;
            }
            // KeyScheduler.mix updates the key copy from the state and position n before each char
            // is produced.
            KeyScheduler.mix(keyCopy, stateCopy, n);
            // Each data char is XORed with a key char chosen by (n+3)%4, which cycles 3, 0, 1, 2,
            // and with the three mask fields. The output therefore has the same length as input.
            result[n] = (char) (int) (data[n] ^ keyCopy[(n + 3) % 4] ^ longMask ^ intMask ^ charMask);
            n++;
        }
        return new String(result);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
