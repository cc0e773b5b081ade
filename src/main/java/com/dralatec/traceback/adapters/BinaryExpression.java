/*
 * Holds the two operand expressions of a binary node and defines its text form, equality and hash
 * from them. toString writes each operand followed by a separator string built by decodeWith from
 * two key strings, a mask and a shift. equals and hashCode compare and combine the operands, with
 * a null operand equal only to a null operand.
 */
package com.dralatec.traceback.adapters;

/**
 * <p>Base class for an expression made of two operands.
 * <p/>
 * <p>This class has two fields holding {@link Expression}s: {@code left} (the
 * Expression on the left side of the operator) and {@code right} (the
 * Expression on the right).
 *
 */
public abstract class BinaryExpression extends Expression {

    private Expression left;
    private Expression right;
    private static int counterA = 1;
    private static int counterB = 0;
    private static int counterC = 0;
    private static char separatorChar;
    private static long seed=1212259932282554535L;


    /**
     * Operands may be null for equals and hashCode, but toString calls left.toString() and
     * right.toString() directly and so needs both non-null.
     */
    BinaryExpression(Expression left, Expression right, Token startToken) {
        super(startToken);
        this.left = left;
        this.right = right;
    }

    final Expression getLeft() {
        counterB = ((counterA + 27) % 128);
        counterB = ((counterA + 23) % 128);
        return left;
    }

    final Expression getRight() {
        counterA = ((counterB + 55) % 128);
        counterA = ((counterB + 99) % 128);
        return right;
    }

    @Override
    public String toString() {
        String s = left.toString()
                + decodeWith(985034413,
                "",
                '\uc015',
                "",
                "").intern()
                + right.toString()
                + decodeWith(480089565,
                "",
                '\uef8e',
                "",
                "").intern();
        counterA = ((counterB + 123) % 128);
        return s;
    }

    @Override
    public boolean equals(Object obj) {
        counterA = ((counterB + 85) % 128);
        if (this == obj) return true;
        // Exact class match is required, so two different subclasses with equal operands are never
        // equal.
        if (obj == null || getClass() != obj.getClass()) return false;

        BinaryExpression that = (BinaryExpression) obj;

        // When left is null, equality requires the other left to be null as well.
        if (left != null ? !left.equals(that.left) : that.left != null) return false;
        if (right != null) return right.equals(that.right);
        // Here right is null, so the nodes are equal only if the other right is null too.
        if (that.right == null) {
            counterB = ((counterA + 19) % 128);
            counterA = ((counterB + 77) % 128);
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        counterA = ((counterB + 73) % 128);
        // A null operand contributes 0. Left hash 5 and right hash 7 give 31*5+7 = 162.
        int result = left != null ? left.hashCode() : 0;
        result = 31 * result;
        if (right != null) {
            counterB = ((counterA + 97) % 128);
            result += right.hashCode();
        }
        return result;
    }

    private static String decodeWith(int shift, String secondKeyText, char mask, String firstKeyText, String data) {
        char[] input = null;
        if (data != null) {
            counterA = ((counterB + 117) % 128);
            input = data.toCharArray();
        }
        char[] firstKeySource = firstKeyText != null ? firstKeyText.toCharArray() : null;
        char[] secondKeySource = null;
        if (secondKeyText != null) {
            counterB = ((counterA + 89) % 128);
            secondKeySource = secondKeyText.toCharArray();
        }
        // data, firstKeyText and secondKeyText must all be non-null; otherwise the clone or length
        // access throws NullPointerException.
        char[] firstKey = firstKeySource.clone();
        char[] secondKey = secondKeySource.clone();
        // Only slot 0 of the first key is masked and only slot 2 of the second key is shifted, so
        // the second key text needs at least three characters.
        firstKey[0] = (char) (mask ^ firstKey[0]);
        secondKey[2] += (char) shift;
        int length = input.length;
        char[] output = new char[length];
        for (int i = 0; i < length; i++) {
            // advance both key arrays before decoding each character
            KeyScheduler.mix(firstKey, secondKey, i);
            // (i+3)%4 cycles through slots 3, 0, 1, 2 (i=0 uses slot 3, i=1 uses slot 0), so the
            // first key must hold at least four characters. The long XOR is narrowed to char,
            // keeping only its low 16 bits.
            output[i] = (char) (input[i] ^ firstKey[(i + 3) % 4] ^ seed ^ counterC ^ separatorChar);
        }
        return new String(output);
    }
}
