/*
 * Reports the SDK name and entry class for one ad network. The name comes from decodeString, which
 * runs each two-char block of its input through BlockCipher.transform under four static char keys.
 * createHandler, getSettings and getVersion reach only a null return. Every method also steps the
 * shared counters as (other + constant) % 128, and the parity of the new value picks between
 * guarded branches.
 */
package com.dralatec.traceback.adapters;

import com.mobfox.sdk.logging.MobFoxReport;
import com.dralatec.traceback.IAgent;

/**
 * MobFox Adapter.
 */
public final class MobFoxAdapter implements NetworkAdapter {

    // Counters stepped on every call; they steer the guard branches below.
    private static int oddCounter = 1;
    private static int evenCounter;

    // Keys handed to BlockCipher.decodeBlock.
    private static char firstKey = '\u6626';
    /**
     * Passed together with firstKey, thirdKey and fourthKey, in that fixed order, to
     * BlockCipher.transform for every block.
     */
    private static char secondKey = '\u4536';
    private static char thirdKey = '\uccd9';
    private static char fourthKey = '\ueaee';

    /**
     * Decodes the given text two chars at a time; the first decoded char
     * holds the length of the text that follows it.
     */
    private static String decodeString(String encoded) {
        Object source = encoded;
        // Only non-null input is turned into chars; null reaches the cast unchanged and fails at
        // chars.length.
        if (encoded != null) {
            int next = oddCounter + 105;
            evenCounter = next % 128;
            source = encoded.toCharArray();
        }
        char[] chars = (char[]) source;
        char[] decoded = new char[chars.length];
        char[] block = new char[2];
        // Pairs are read as chars[index] and chars[index + 1], so an odd-length input throws on
        // its last pair.
        for (int index = 0; index < chars.length; index += 2) {
            int next = evenCounter + 111;
            oddCounter = next % 128;
            block[0] = chars[index];
            block[1] = chars[index + 1];
            BlockCipher.transform(block, firstKey, secondKey, thirdKey, fourthKey);
            decoded[index] = block[0];
            decoded[index + 1] = block[1];
        }
        // The first decoded char gives the length: with decoded chars {2, x, y, z}, the result is
        // the two chars x and y, and z is dropped.
        char length = decoded[0];
        return new String(decoded, 1, length);
    }

    @Override
    public final String getSdkName() {
        int next = oddCounter + 3;
        evenCounter = next % 128;
        // Interned so that repeated calls return one shared instance.
        String s = decodeString("").intern();
        if (next % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        next = evenCounter + 17;
        oddCounter = next % 128;
        if (next % 2 == 0) {
            int result = 16 / 0;
            return s;
        }
        return s;
    }

    @Override
    public final Class getSdkClass() {
        int next = oddCounter + 107;
        evenCounter = next % 128;
        Class<MobFoxReport> sdkClass = MobFoxReport.class;
        if (next % 2 != 0) {
            ((MobFoxAdapter) null).baseHashCode();
        }
        return sdkClass;
    }

    @Override
    public final Endpoint.DecodedEndpoint getSettings() {
        // Only the counters change: if oddCounter is still 1, evenCounter becomes 58 and then
        // oddCounter becomes (58 + 103) % 128 = 33.
        int next = oddCounter + 57;
        evenCounter = next % 128;
        next = evenCounter + 103;
        oddCounter = next % 128;
        return null;
    }

    @Override
    public final AdAdapter createHandler(IAgent agent) {
        int next = oddCounter + 23;
        evenCounter = next % 128;
        next = evenCounter + 81;
        oddCounter = next % 128;
        return null;
    }

    @Override
    public final String getVersion() {
        int next = oddCounter + 77;
        evenCounter = next % 128;
        if (next % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return null;
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
