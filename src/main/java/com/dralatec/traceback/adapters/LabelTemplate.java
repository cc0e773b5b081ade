/*
 * Builds a label string from a prefix, a fixed separator and a label supplied by the caller, and
 * gives get and set access to the prefix, suffix and a base string. The prefix, suffix, base and
 * separator all start as text from decodeText. decodeText runs each pair of chars through
 * BlockCipher.transform with four key chars that the static initializer loads through initTables.
 * Every method also updates the shared static counters mod and lastMod, so calls on any instance
 * affect the branches that later calls take.
 */
package com.dralatec.traceback.adapters;

public final class LabelTemplate {

    /**
     * Key chars passed to BlockCipher.transform; they must be set by initTables before decodeText
     * is first used.
     */
    private static char keyA;
    private static char keyB;
    private static char keyC;
    private static char keyD;

    // Shared control-flow state; some parities deliberately raise an exception.
    private static int mod;
    /**
     * Starts at 1 while mod starts at 0; methods read one counter and write the other, and the %
     * 128 keeps each in the range 0 to 127.
     */
    private static int lastMod = 1;

    /**
     * Decoded again for every new instance; intern makes equal decoded strings share one instance.
     */
    private String prefix = decodeText("")
            .intern();
    private String suffix = decodeText("")
            .intern();
    private String base = decodeText("")
            .intern();

    static {
        // Must come before the decodeText call below, because decoding reads the key chars.
        initTables();
        decodeText("").intern();
        // mod is still 0 here, so i is 21 and lastMod becomes 21; 21 is odd, so the branch below
        // is skipped.
        int i = mod + 21;
        lastMod = i % 128;
        if (i % 2 == 0) {
            ((LabelTemplate) null).superHashCode();
        }
    }

    /**
     * Sets the keys used by {@link #decodeText(String)}.
     */
    static void initTables() {
        keyA = '\u1165';
        keyC = '\ucf75';
        keyB = '\u03df';
        keyD = '\u20e6';
    }

    /**
     * Joins the prefix, a separator and the given label.
     */
    public final String compose(String label) {
        StringBuilder builder = new StringBuilder();
        // A null prefix, which setPrefix allows, adds nothing instead of the text "null".
        builder.append(this.prefix == null ? "" : this.prefix);
        builder.append(decodeText("").intern());
        // A null label becomes empty, so compose(null) returns the prefix plus the separator; the
        // counter updates in this branch do not change the result.
        if (label != null) {
            int i = mod + 87;
            lastMod = i % 128;
            if (i % 2 == 0) {
                ((LabelTemplate) null).superHashCode();
            }
            int i1 = mod + 29;
            lastMod = i1 % 128;
        } else {
            label = "";
        }
        builder.append(label);
        String result = builder.toString();
        int i = mod + 57;
        lastMod = i % 128;
        if (i % 2 == 0) {
            int length = ((Object[]) null).length;
            return result;
        }
        return result;
    }

    /**
     * Returns the field as stored; it may be null after setPrefix(null), which compose treats as
     * empty.
     */
    public final String getPrefix() {
        int i = lastMod + 41;
        mod = i % 128;
        String result = this.prefix;
        int i2 = lastMod + 89;
        mod = i2 % 128;
        return result;
    }

    public final String getSuffix() {
        int i = mod + 95;
        lastMod = i % 128;
        String result;
        if (i % 2 != 0) {
            result = this.suffix;
        } else {
            result = this.suffix;
            int i1 = 11 / 0;
        }
        return result;
    }

    public final void setPrefix(String prefix) {
        int i = lastMod + 113;
        mod = i % 128;
        this.prefix = prefix;
        int i2 = lastMod + 103;
        mod = i2 % 128;
        if (i2 % 2 == 0) {
            return;
        }
        int length = ((Object[]) null).length;
    }

    /**
     * The suffix is only stored here and read back by getSuffix; compose does not use it.
     */
    public final void setSuffix(String suffix) {
        int i = lastMod + 99;
        mod = i % 128;
        if (i % 2 == 0) {
            this.suffix = suffix;
        } else {
            this.suffix = suffix;
            int i1 = 6 / 0;
        }
    }

    /**
     * base is never changed after construction; it keeps its decoded start value.
     */
    public final String getBase() {
        int i = mod + 89;
        lastMod = i % 128;
        String result;
        if (i % 2 == 0) {
            result = this.base;
            int length = ((Object[]) null).length;
        } else {
            result = this.base;
        }
        int i1 = mod + 95;
        lastMod = i1 % 128;
        if (i1 % 2 == 0) {
            int i2 = 44 / 0;
            return result;
        }
        return result;
    }

    // Decodes pairs of chars; the first decoded char holds the text length.
    private static String decodeText(String text) {
        char[] characters = null;
        if (text != null) {
            int i = mod + 115;
            lastMod = i % 128;
            characters = text.toCharArray();
        }
        // The output has the same length as the input, and the input must have an even length
        // because each step reads characters[b + 1].
        char[] resultText = new char[characters.length];
        char[] blocks = new char[2];
        int i = lastMod + 81;
        mod = i % 128;
        // Each pair is transformed in blocks and written back to the same two positions; for
        // example, input chars 2 and 3 become resultText[2] and resultText[3].
        for (int b = 0; b < characters.length; b += 2) {
            int i2 = lastMod + 67;
            mod = i2 % 128;
            blocks[0] = characters[b];
            int next = b + 1;
            blocks[1] = characters[next];
            BlockCipher.transform(blocks, keyD, keyC, keyA, keyB);
            resultText[b] = blocks[0];
            resultText[next] = blocks[1];
        }
        // The first decoded char is used as a count, so the result is the len chars after it; len
        // must be at most length - 1, or the String constructor throws.
        char len = resultText[0];
        return new String(resultText, 1, len);
    }

    /**
     * Returns the identity-based Object hash.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
