/*
 * Implements the binary plus node of the expression tree. evaluate resolves both operands against
 * the scope. It then either concatenates their values as text or adds them numerically in the
 * widest type present. render produces this node's operator text through the private helper, which
 * rebuilds a string from chars by per-character arithmetic, rotation and reversal. Every method
 * here reads and rewrites the static integers counter and stateIndex modulo 128, so their values
 * carry over from call to call and between instances.
 */
package com.dralatec.traceback.adapters;

/**
 * The Add (+) operator
 */
public final class AddOperation extends PairExpression {
    private static int counter = 1;
    private static int shiftAmount = 21;
    private static int stateIndex = 0;

    /**
     * Builds readLen chars from input: each char is offset by mult and then by shiftAmount,
     * rotated left by rotation places and optionally reversed. input must hold at least readLen
     * chars, and rotation must not exceed readLen.
     */
    private static String decodeRotated(int rotation, boolean reverse, int readLen, int mult, String input) {
        char[] inputChars = null;
        if (input != null) {
            int j = counter + 101;
            stateIndex = j % 128;
            inputChars = input.toCharArray();
            if (j % 2 != 0) {
                int trap = 19 / 0;
            }
        }
        char[] buffer = new char[readLen];
        int k = stateIndex + 13;
        counter = k % 128;
        int i = 0;
        while (i < readLen) {
            int m = counter + 81;
            stateIndex = m % 128;
            if (m % 2 != 0) {
                buffer[i] = (char) (inputChars[i] * mult);
                buffer[i] <<= shiftAmount;
                i += 14;
                continue;
            }
            // Char arithmetic wraps modulo 65536, so the offset result always stays within the
            // char range.
            buffer[i] = (char) (inputChars[i] + mult);
            buffer[i] -= shiftAmount;
            i++;
        }

        // Rotate the decoded characters
        if (rotation > 0) {
            int m = counter + 73;
            stateIndex = m % 128;
            char[] outBuffer = new char[readLen];

            System.arraycopy(buffer, 0, outBuffer, 0, readLen);
            // Left rotation: with readLen 4 and rotation 1, chars abcd become bcda, because
            // outBuffer[1..3] move to the front and outBuffer[0] lands at index 3.
            int tail = readLen - rotation;
            System.arraycopy(outBuffer, 0, buffer, tail, rotation);
            System.arraycopy(outBuffer, rotation, buffer, 0, tail);
            int p = stateIndex + 75;
            counter = p % 128;
        }

        // Flip content if required
        char[] output;
        if (reverse) {
            int m = stateIndex + 71;
            counter = m % 128;
            output = new char[readLen];
            for (i = 0; i < readLen; i++) {
                output[i] = buffer[readLen - i - 1];
            }
        } else {
            // Without reversal the working buffer itself goes to the String constructor, which
            // copies it.
            output = buffer;
        }
        return new String(output);
    }

    public AddOperation(Expression left, Expression right, Token t) {
        super(left, right, t);
    }

    /**
     * Sum the evaluation results of the two expressions, or concatenate them when either is a string
     *
     * @param attr    Scope to evaluate in
     * @param context Request handler passed to the operands
     * @return The sum of left and right evaluation results
     */
    @Override
    public final ObjectWrapper evaluate(Scope attr, AdRequestHandler context) {
        int i = counter + 121;
        stateIndex = i % 128;

        // Both operands are resolved before any type check, so each side is evaluated once even
        // when the result is text.
        ObjectWrapper left = getLeft().resolve(attr, context);
        ObjectWrapper right = getRight().resolve(attr, context);
        boolean leftIsString = left.getValue() instanceof String;
        if (i % 2 != 0) {
            int trap = 76 / 0;
        }

        // A String on either side decides the outcome: "a" + 1 gives "a1" through the
        // concatenation at the end.
        if (!leftIsString && !(right.getValue() instanceof String)) {
            Number leftNumber = left.asNumber();
            Number rightNumber = right.asNumber();

            // Numeric promotion: any Double makes the sum a double, otherwise any Long makes it a
            // long, otherwise it is an int. For example, 2 + 3L yields the long 5.
            if (!(leftNumber instanceof Double) && !(rightNumber instanceof Double)) {
                if (!(leftNumber instanceof Long)) {
                    int j = counter + 105;
                    stateIndex = j % 128;
                    boolean rightIsLong = rightNumber instanceof Long;
                    if (j % 2 != 0) {
                        int trap = 90 / 0;
                    }
                    if (!rightIsLong) {
                        // int addition wraps on overflow, so Integer.MAX_VALUE + 1 yields
                        // Integer.MIN_VALUE rather than widening to long.
                        ObjectWrapper sum = new ObjectWrapper(leftNumber.intValue() + rightNumber.intValue());
                        int k = counter + 119;
                        stateIndex = k % 128;
                        if (k % 2 != 0) {
                            int trap = 95 / 0;
                        }
                        return sum;
                    }
                }
                ObjectWrapper sum = new ObjectWrapper(leftNumber.longValue() + rightNumber.longValue());
                int k = stateIndex + 45;
                counter = k % 128;
                if (k % 2 == 0) {
                    ((AddOperation) null).superHashCode();
                }
                return sum;
            }
            return new ObjectWrapper(leftNumber.doubleValue() + rightNumber.doubleValue());
        }

        // Concatenation uses Java string conversion, so a null value appears as the text null.
        return new ObjectWrapper("" + left.getValue() + right.getValue());
    }

    /**
     * Render to string
     *
     * @return Textual representation
     */
    @Override
    public final String render() {
        int i = stateIndex + 51;
        counter = i % 128;
        // The parity of i picks between two sets of rotation arguments. The chosen text is
        // interned so equal renderings share one String instance.
        return (i % 2 == 0 ? decodeRotated(0, true, 1, 26, "\0") : decodeRotated(1, true, 1, 64, "\0")).intern();
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
