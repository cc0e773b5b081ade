package com.dralatec.traceback.adapters;

/** Holds the fields of a parsed report. */
public final class ReportData {
    public String name;
    public String message;
    public String title;
    public long timestamp;
    public KeyValuePairs deviceInfo;
    @Override
    public String toString() {
        return "" +
                (decryptString(-521157045, "\u0000\u0000\u0000\u0000", (char) 0x0000, "", "").intern()) +
                name + (decryptString(-1222342299, "\u0000\u0000\u0000\u0000", (char) 0x0000, "", "").intern()) +
                message + (decryptString(0, "\u0000\u0000\u0000\u0000", (char) 0x0000, "", "").intern()) +
                title + (decryptString(0, "\u0000\u0000\u0000\u0000", (char) 0x0000, "", "").intern()) +
                timestamp + (decryptString(1317870594, "\u0000\u0000\u0000\u0000", (char) 0x0000, "", "").intern()) +
                deviceInfo;
    }
    private static char xorChar;

    private static long xorLong;

    private static int xorSeed = 291529398;

    /** Decodes an obfuscated string constant. */
    private static String decryptString(final int shift, final String key, final char mask, final String seed, final String data) {
        final char[] dataChars = data != null ? data.toCharArray() : null;
        final char[] seedChars = seed != null ? seed.toCharArray() : null;
        final char[] keyChars = key != null ? key.toCharArray() : null;
        final char[] seedMod = seedChars.clone();
        final char[] keyMod = keyChars.clone();
        seedMod[0] ^= mask;
        keyMod[2] += (char) shift;
        final int length = dataChars.length;
        final char[] result = new char[length];

        for (int i = 0; i < length; i++) {
            KeyScheduler.mix(seedMod, keyMod, i);
            result[i] = (char) ((dataChars[i]
                    ^ seedMod[(i + 3) % 4]
                    ^ xorLong
                    ^ xorSeed
                    ^ xorChar));
        }
        return new String(result);
    }
}
