/*
 * Combines two expressions held by PairExpression with logical or. render returns the operator
 * text, which it gets by decoding a fixed string. decode uses the same keyed permute-and-XOR
 * scheme as the other condition classes. Each method also updates the static counters, which does
 * not change the result.
 */
package com.dralatec.traceback.adapters;

/**
* Logical value that is true if either (at least) of conditions is true.
*/
public final class OrCondition extends PairExpression {

    public OrCondition(Expression left, Expression right, Token operator) {
        super(left, right, operator);
    }


    @Override
    public final ObjectWrapper evaluate(Scope scope, AdRequestHandler adRequestHandler) {
        // The || short-circuits. When the left side is true the right side is never resolved, so
        // its side effects and errors are skipped; for example, a true left side with a right side
        // that would throw still gives true.
        return new ObjectWrapper(
                getLeft().resolve(scope, adRequestHandler).asBoolean() || getRight().resolve(scope, adRequestHandler).asBoolean());
    }


    @Override
    public final String render() {
        int step = opCounter + 109;
        flipIndex = step % 128;
        String result;
        if (step % 2 == 0) {
            result = decode(""
            ).intern();
            int length = 23 / 0;
        } else {
            result = decode(""
            ).intern();
        }
        int next = flipIndex + 9;
        opCounter = next % 128;
        return result;
    }
    private static int flipIndex = 1, opCounter;
    // Decodes an obfuscated string constant.
    private static String decode(String str) {
        int step = opCounter + 115;
        flipIndex = step % 128;
        char[] charArray ;
        if (step % 2 != 0) {
            charArray = str != null ? str.toCharArray() : null;
        }
        else {
            int length = 88 / 0;
            charArray = str != null ? str.toCharArray() : null;
        }
        char[] permute = BitPermuter.permute(decodeKey, charArray);
        for (int loop = 4; loop < permute.length; loop++) {
            int next = flipIndex + 17;
            opCounter = next % 128;
            int inner = loop % 4;
            // Each char from index 4 on is XORed with the char at index mod 4 and the key times
            // (index - 4). For example, index 5 uses char 1 and the key once.
            permute[loop] = (char) (permute[loop] ^ permute[inner] ^ (loop - 4) * decodeKey);

        }
        // The first four chars act only as the mask, so the permuted array must hold at least four
        // chars.
        return  new String(permute, 4, permute.length - 4);
    }

    private static long decodeKey = -6011668681700582421L;
}
