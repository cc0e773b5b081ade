/*
 * Provides a comparison base whose fallback for two operand values throws a RuntimeException. Its
 * message joins a decoded text, the left value, a second decoded text and the right value.
 */
package com.dralatec.traceback.adapters;

/**
 * Comparison whose fallback comparison of two values always fails with a
 * {@link RuntimeException}.
 *
 */
public abstract class AbstractComparison extends CompareExpression {

    private static int counterR=1;
    private static int counterS=0;
    private static long seedR=-724334319591041503L;


    public AbstractComparison(Expression left, Expression right, Token startToken) {
        super(left, right, startToken);
    }

    @Override
    final boolean compareFallback(Object left, Object right) {
        // Both message pieces come from decodeText, so a failing decode throws before this
        // RuntimeException is built.
        throw new RuntimeException(new  StringBuilder().append(decodeText("")
                .intern()).append(left).append(decodeText("").intern())
                .append(right).toString());
    }

    private static String decodeText(String text) {
        char[] chars=null;
        counterS = ((counterR + 99) % 128);
        if(text != null) {
            counterR = ((counterS + 91) % 128);
            chars=text.toCharArray();

        }
        // BitPermuter reorders the characters with the fixed seed. The loop below then XORs each
        // character from index 4 on with one of the first four characters and the seed scaled by
        // i-4.
        char[] o = BitPermuter.permute(seedR, chars);
        int i=4;
        while(i< o.length){
            o[i]=(char)(o[i]^o[i%4]^(i-4)* seedR);
            i++;
        }

// The first four permuted characters are dropped. So permute must return at least four characters,
// or this offset and count are out of range.
String s =new String(o,4,o.length-4);
        counterS = ((counterR + 107) % 128);
        return s;
    }


}
