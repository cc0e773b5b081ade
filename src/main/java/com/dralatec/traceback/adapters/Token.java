/*
 * Records a label and an integer position, and createIfAllowed returns null unless Environment
 * reports it is enabled. toString joins the label and the position with a separator produced by
 * decode. decode permutes its input through BitPermuter with a fixed 64-bit key, then XORs the
 * later characters against the first four.
 */
package com.dralatec.traceback.adapters;

public final class Token {


    // Obfuscation counters: evenCounter always stays even and oddCounter always stays odd.
    private static int oddCounter = 1;
    private static int evenCounter = 0;
    private String label;

    /**
     * The constructor is private, so this is the only way to get a Token, and callers must handle
     * null whenever the environment is disabled.
     */
    public static Token createIfAllowed(String label, int position) {
        int s = evenCounter + 5;
        oddCounter = s % 128;
        int s1 = s % 2;
        if (Environment.getInstance().isEnabled()) {
            Token token = new Token(label, position);
            int s9 = evenCounter + 89;
            oddCounter = s9 % 128;
            int d = s9 % 2;
            return token;
        }
        return null;
    }

    private int position;

    private Token(String label, int position) {
        this.label = label;
        this.position = position;
    }

    private int superHashCode() {
        return super.hashCode();
    }

    public final int getPosition() {
        int s7 = evenCounter + 1;
        oddCounter = s7 % 128;
        int s8 = s7 % 2;
        int position = this.position;
        int s9 = oddCounter + 11;
        evenCounter = s9 % 128;
        if (s9 % 2 != 0) {
            ((Token) null).superHashCode();
        }
        return position;
    }

    @Override
    public final String toString() {
        // Example: label "x" with position 3 gives "x", then the decoded separator, then "3".
        String text = this.label + decode("").intern() + this.position;
        int pe = oddCounter + 101;
        evenCounter = pe % 128;
        int pi = pe % 2;
        return text;
    }

    /**
     * Used both as the BitPermuter key and as the per-index multiplier in the XOR step of decode.
     */
    private static long cipherKey = -6731564486149330199L;

    private static String decode(String str) {
        int pe = oddCounter + 15;
        evenCounter = pe % 128;
        if (pe % 2 != 0) {
            ((Token) null).superHashCode();
        }
        Object bytes = str == null ? null : str.toCharArray();
        char[] chars = (char[]) bytes;
        char[] decoded = BitPermuter.permute(cipherKey, chars);

        // The first four permuted characters act as a repeating key and are dropped from the
        // result, which therefore has decoded.length - 4 characters.
        int i = 4;
        while (i < decoded.length) {
            int pe2 = evenCounter + 73;
            oddCounter = pe2 % 128;
            int pi2 = pe2 % 2;
            long value = cipherKey;
            // XORs each character from index 4 on with key character i % 4 and with (i - 4) *
            // cipherKey, and the casts keep only the low 16 bits. At i = 4 the product is zero, so
            // only decoded[0] is applied.
            decoded[i] = (char) (int) (decoded[i] ^ decoded[i % 4] ^ (i - 4) * value);

            int pe3 = evenCounter + 121;
            oddCounter = pe3 % 128;
            int pi3 = pe3 % 2;
            ++i;
        }
        return new String(decoded, 4, decoded.length - 4);
    }


}
