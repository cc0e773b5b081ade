/*
 * An expression that evaluates to a wrapper around null. The static initializer creates one shared
 * instance and getInstance returns it. The static block runs initTables before it builds that
 * instance, so decode's table and offsets are set before toString can be called. toString chooses
 * between two decode argument sets based on a static counter. decode rebuilds each char from the
 * previous one and a table entry.
 */
package com.dralatec.traceback.adapters;

/**
* Expression that always evaluates to an empty value.
*/
public final class NullLiteral extends Expression {

        @Override
        public final ObjectWrapper evaluate(Scope scope, AdRequestHandler handler) {
            // A new wrapper is made on every call rather than being shared.
            ObjectWrapper wrapper = new ObjectWrapper(null);
            int step = opCounter + 113;
            flipIndex = step % 128;
            return wrapper;

        }


        public NullLiteral() {
            super(Token.createIfAllowed(""
                    , -1));
        }


        /**
         * Returns the instance stored by the static initializer. The constructor is public, so
         * other instances can still exist.
         */
        public static synchronized NullLiteral getInstance() {
            int step = opCounter + 63;
            flipIndex = step % 128;
            NullLiteral instance = INSTANCE;
            if (step % 2 == 0) {
                ((NullLiteral) null).superHashCode();
            }
            return instance;

        }


        @Override
        public final String toString() {
            int step = opCounter + 97;
            flipIndex = step % 128;
            final String intern = (step % 2 == 0 ? decode((byte) 49, -148793129, (short) 1, 84, 1752837813) :
                    decode((byte) -119, -148793129, (short) 0, -42, 1752837813)).intern();
            int next = flipIndex + 87;
            opCounter = next % 128;
            if (next % 2 != 0) {
                int length = ((Object[]) (null)).length;
            }
            return intern;
        }
    private static NullLiteral INSTANCE;
    private static int flipIndex, opCounter;
    // Decodes an obfuscated string constant from the lookup tables.
    private static String decode(byte b, int n0, short s, int lengthBase, int n) {
        StringBuilder sb = new StringBuilder();
        // The length is lengthBase plus seed. Only when that sum is exactly -1 is the length read
        // from the table at offsetA + n instead, and then k starts one entry further on.
        int len = lengthBase + seed;
        boolean i0 = (len == -1);

        if (i0) {
            int step = opCounter + 3;
            flipIndex = step % 128;
            int next = flipIndex + 115;
            opCounter = next % 128;
        }

        if (i0) {
            if (byteTable != null) {
                len = (byte) (byteTable[offsetA + n] + seed);
            } else {
                len = (short) (shortTable[offsetA + n] + seed);
                int step = opCounter + 69;
                flipIndex = step % 128;
            }
        }

        // A length of zero or below gives an empty string. For example, a length of 5 gives one
        // char from n0 and four from the table.
        if ((len > 0)) {
                // k starts at the last table entry for this string and moves back one entry for
                // each char.
                int k = n + len - 2 + offsetA + (i0 ? 1 : 0);
                // The first char is n0 plus seedB cut to a char. Each later char adds (table entry
                // + s) XOR b to the previous char, so every char depends on all the chars before
                // it.
                char ch = (char)(n0 + seedB);
                sb.append(ch);

            for (int i1=1;i1<len;i1++) {
                int step = opCounter + 91;
                flipIndex = step % 128;
                if (step % 2 == 0) {
                    int length = ((Object[]) (null)).length;
                }
                short dt;
                if (byteTable != null) {
                    // The entry plus s is cast back to byte, or to short, so the sum wraps within
                    // that width before it is XORed.
                    dt = (byte) (byteTable[k] + s);
                } else {
                    dt = (short) (shortTable[k] + s);
                }
                k--;
                ch += dt ^ b;
                sb.append(ch);
                int next = opCounter + 9;
                flipIndex = next % 128;
            }
    }
        return sb.toString();
}


    private static byte[] byteTable;
    private static short[] shortTable;
    private static int offsetA, seed, seedB;

    /**
     * Sets the seed, the byte table and the two offsets. The short table stays null, so any table
     * read in decode goes to the byte table.
     */
    static void initTables() {
        seed = 46;

        byteTable = new byte[]{
        };

        offsetA = -1752837813;
        seedB = 148793239;
    }

    private int superHashCode() {
        return super.hashCode();
    }

    static {
        // initTables runs before the instance is built, and both finish before getInstance or
        // toString can be called from outside.
        flipIndex = 1;
        initTables();
        INSTANCE = new NullLiteral();
        int step = opCounter + 23;
        flipIndex = step % 128;
}

}
