/*
 * A literal holding a string that goes through KeyNormalizer.normalize before it is stored, so the
 * normalized form is what the superclass keeps. toString puts the superclass text between two
 * copies of one decoded char. decode splits each pair of ints into four chars, passes them to
 * XxteaCipher.crypt with a copy of the static key table, and keeps the first sz chars.
 */
package com.dralatec.traceback.adapters;

/**
* Value that holds a string.
*/
public final class StringValue extends Literal<String> {


    public StringValue(String value, Token modeToken) {
        super(KeyNormalizer.normalize(value), modeToken);
    }


    @Override
    public final String toString() {
        // The two decode calls use the same arguments, so the same single char appears on both
        // sides of the value.
        final String intern = (new StringBuilder()).append(decode(new int[]{-1769634084, 1944073236}, 1).intern()).append(super.toString()).append(decode(new int[]{-1769634084, 1944073236}, 1).intern()).toString();
        int step = opCounter + 117;
        flipIndex = step % 128;
        if (step % 2 == 0) {
            ((StringValue) null).superHashCode();
        }

        return intern;
    }
    private static int flipIndex = 1, opCounter;
    private static int[] keyTable = {};
    // Decodes an obfuscated string constant.
    private static String decode(int[] keyA, int sz) {
        char chArr[] = new char[4];
        // Each pair of ints gives four chars, so the output holds twice as many chars as there are
        // ints. keyA must have an even length because it is read in pairs.
        char retVal[] = new char[keyA.length << 1];
        // Using a clone means that whatever crypt does to the key array, the shared static table
        // is left unchanged.
        int key[] = keyTable.clone();
        int step = opCounter + 37;
        flipIndex = step % 128;
        for(int loop = 0; loop < keyA.length; loop+=2) {
            int next = opCounter + 5;
            flipIndex = next % 128;
            // Each int is split into its high 16 bits and then its low 16 bits. For example,
            // 0x00010002 gives char 1 and then char 2.
            chArr[0] = (char)(keyA[loop] >> 16);
            chArr[1] = (char)(keyA[loop+0]);
            chArr[2] = (char)(keyA[loop+1] >> 16);
            chArr[3] = (char)(keyA[loop+1]);
            XxteaCipher.crypt(chArr, key, false);
            int i0 = loop << 1;
            retVal[i0] = chArr[0];
            retVal[i0+1] = chArr[1];
            retVal[i0+2] = chArr[2];
            retVal[i0+3] = chArr[3];
        }
        // Only the first sz chars are kept. With sz 1, three of the four decoded chars are
        // dropped.
        return  new String(retVal,0,sz);
    }

    private int superHashCode() {
        return super.hashCode();
    }

}
