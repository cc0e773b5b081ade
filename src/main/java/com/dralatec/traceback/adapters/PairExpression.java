/*
 * Holds the two operand expressions of a node whose operator text comes from the subclass's render
 * method. toString joins the left operand, a decoded spacer, the rendered operator, the same
 * spacer and the right operand. equals and hashCode compare and combine the operands, with a null
 * operand equal only to a null operand.
 */
package com.dralatec.traceback.adapters;

/**
 * Base class for expressions built from a left and a right {@link Expression}
 * joined by an operator that subclasses supply through {@link #render()}.
 */
public abstract class PairExpression extends Expression {

    private Expression left;
    private Expression right;

    private static int flipCounter = 0;
    private static int flagCounter= 1;
    /**
     * decodeText subtracts this value from each character after adding its o argument. With o = 78
     * the net change per character is +32.
     */
    private static int charOffset = 46;

    public PairExpression(Expression left, Expression right, Token startToken) {
        super(startToken);
        this.left = left;
        this.right = right;
    }

    public final Expression getLeft() {
        flipCounter = ((flagCounter + 1) % 128);
        flagCounter = ((flipCounter + 77) % 128);
        return left;
    }

    public final Expression getRight() {
        flagCounter = ((flipCounter + 125) % 128);
        flipCounter = ((flagCounter + 107) % 128);
        return right;
    }

    @Override
    public String toString() {
        // String concatenation writes a null operand as the text null instead of throwing.
        final String result = left
                + decodeText(1,true,1,78, "").intern()
                + render()
                + decodeText(1,true,1,78, "").intern()
                + right;

        flagCounter = ((flipCounter + 9) % 128);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            flipCounter = ((flagCounter + 67) % 128);
            return true;
        }
        // Exact class match is required, so subclasses with different operators never compare
        // equal even with equal operands.
        if (obj == null || getClass() != obj.getClass()) return false;

        PairExpression that = (PairExpression) obj;

        if (left != null ? !left.equals(that.left) : that.left != null) return false;
        if (right != null) {
            boolean equal = right.equals(that.right);
            flagCounter = ((flipCounter + 117) % 128);
            return equal;
        }

        // Reached only when right is null: equal only if the other right is null too.
        return that.right == null;
    }

    @Override
    public int hashCode() {
        flipCounter = ((flagCounter + 53) % 128);
        // A null operand contributes 0. Left hash 2 and right hash 3 give 31*2+3 = 65.
        int result = left != null ? left.hashCode() : 0;
        result = 31 * result;
        if (right != null) {
            flipCounter = ((flagCounter + 17) % 128);
            result += right.hashCode();
            flipCounter = ((flagCounter + 29) % 128);
        }
        return result;
    }

    /**
     * Subclasses return the operator text that toString places between the two spacers.
     */
    abstract public String render();

    private static String decodeText(int l, boolean b, int i , int o, String text) {
        char[] chars = (text!= null ? text.toCharArray() : null);
        flipCounter = ((flagCounter + 79) % 128);
        // The first i characters of text are copied, so text must hold at least i characters. Each
        // becomes chars[f] + o - charOffset. Example: code 65 with o = 78 gives 65 + 78 - 46 = 97.
        char[] c = new char[i];
        int f = 0;
        while(f!= i){
            c[f] = (char) (chars[f] + o);

            c[f] -= charOffset;

            f++;
        }

        char temp;
        // Moves the first l characters to the end. With "abc" and l = 1 the result is "bca". This
        // needs l ≤ i. The call in toString uses i = 1, so the single character stays put.
        if (l > 0){
            // rotate the characters left by l positions
            flagCounter = ((flipCounter + 95) % 128);
            temp = 0;
            char[] copy = new char[c.length];
            System.arraycopy(c,temp,copy,0,c.length);
            System.arraycopy(copy,temp,c, c.length - l, l);
            System.arraycopy(copy,l,c,temp,c.length - l);
            flagCounter = ((flipCounter + 63) % 128);
        }

        // When b is true the characters are reversed, so "bca" becomes "acb". A one-character
        // result is unchanged.
        if(!b){
            return new String(c);
        } else {
            flagCounter = ((flipCounter + 85) % 128);
            char[] reverr = new char[c.length];
            int j = 0;
            while(j!=c.length) {
                reverr[j] = c[c.length - j - 1];
                j++;
            }
            return new String(reverr);
        }
    }



}
