/*
 * Evaluation makes a wrapper with a null value and sets the continue mark on it through
 * markContinue, and the caller that gets the wrapper acts on that mark. toString returns a fixed
 * text built by the private decode helper. Both methods also update the class's static counters,
 * which do not change the value they return.
 */
package com.dralatec.traceback.adapters;

/**
* A query that ends this round of the loop around it and goes on to the next.
*/
public final class ContinueQuery extends Query {
    @Override public final ObjectWrapper evaluate(Scope scope, AdRequestHandler handler) {
        // The wrapped value is null. Only the mark set on the next line carries meaning.
        ObjectWrapper wrapper = new ObjectWrapper(null);
        wrapper.markContinue();
        int step = opCounter + 25;
        flipIndex = step % 128;
        if (step % 2 == 0) {
            ((ContinueQuery) null).superHashCode();
        }
        return wrapper;
    }


    @Override
    public final String toString() {
            int step = opCounter + 75;
            flipIndex = step % 128;
            final String intern = decode(""
            ).intern();
            int next = opCounter + 91;
            flipIndex = next % 128;
            return intern;
        }
    private static char charA = 0x5523, charB = 0x36de, charC = 0xa83, charD = 0x731b;
    private static int flipIndex = 1, opCounter;
    // Decodes an obfuscated string constant; the first decoded char holds the length.
    private static String decode(String str) {
        int step = opCounter + 49;
        flipIndex = step % 128;
        char[] charArray2 = null;
        if (str != null) {
            int next = opCounter + 75;
            flipIndex = next % 128;
            charArray2 = str.toCharArray();
            if (next % 2 == 0) {
                ((ContinueQuery) null).superHashCode();
            }
        }
        // The input is read two chars at a time, so its length must be even.
        char[] result = new char[charArray2.length];
        char[] cArray = new char[2];
        int count = opCounter + 75;
        flipIndex = count % 128;
        for(int loop=0; loop < charArray2.length; loop+=2) {
            cArray[0] = charArray2[loop];
            cArray[1] = charArray2[loop+1];
            // Each pair is transformed in place with the four static key chars, passed in the
            // order C, D, B, A.
            BlockCipher.transform(cArray, charC, charD, charB, charA);
            result[loop] = cArray[0];
            result[loop+1] = cArray[1];
        }
        // For example, a first decoded char of value 3 makes the result the decoded chars at
        // indexes 1 to 3.
        int len = result[0];
        return new String(result, 1, len);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
