/*
 * Evaluates to the boolean negation of a wrapped condition. It renders as a fixed decoded prefix
 * followed by the condition's text. The decode helper works like those in IfElseQuery and
 * OrCondition: a BitPermuter pass keyed by a static long, then an XOR over every char after the
 * first four.
 */
package com.dralatec.traceback.adapters;

/**
* Negation for the logical value.
*/
public final class NotCondition extends Expression {

    public NotCondition(Expression condition, Token modeToken) {
        super(modeToken);

        this.condition = condition;
    }


    @Override
    public final ObjectWrapper evaluate(Scope scope, AdRequestHandler adRequestHandler) {
        // The condition goes through asBoolean before it is negated, so the result always wraps a
        // Boolean: true gives false and false gives true.
        return new ObjectWrapper(!condition.resolve(scope, adRequestHandler).asBoolean());
    }


    @Override
    public final String toString() {

        // String concatenation calls the condition's toString, so a null condition shows up as the
        // text null.
        final String intern = decode(""
        ).intern() + condition;
        int step = opCounter + 61;
        flipIndex = step % 128;
        if (step % 2 == 0) {
            return intern;
        }

        ((NotCondition) null).superHashCode();
        return intern;
    }
    private static int flipIndex = 0, opCounter = 1;
    // Decodes an obfuscated string constant.
    private static String decode(String str) {
        int step = flipIndex + 27;
        opCounter = step % 128;
        char[] charArray ;
        if (step % 2 == 0) {
            int length = 79 / 0;
            charArray = str != null ? str.toCharArray() : null;
        }
        else {
            charArray = str != null ? str.toCharArray() : null;
        }
        // decodeKey is declared further down but set in static initialization, which finishes
        // before any call can reach here.
        char[] permute = BitPermuter.permute(decodeKey, charArray);
        for (int loop = 4; loop < permute.length; loop++) {
            int inner = loop % 4;
            // Each char from index 4 on is masked by the char at index mod 4 and by the key times
            // (index - 4). The first four chars are left out of the result.
            permute[loop] = (char) (permute[loop] ^ permute[inner] ^ (loop - 4) * decodeKey);
            int next = opCounter + 37;
            flipIndex = next % 128;
        }
        return  new String(permute, 4, permute.length - 4);
    }

    private int superHashCode() {
        return super.hashCode();
    }

    private static long decodeKey = -8754591734990681978L;
    private Expression condition;
}
