/*
 * Supplies the SDK name, entry class, version, a handler and endpoint settings for one ad network.
 * Each string comes from decodeString, which passes every two-char block through
 * BlockCipher.transform under the four static keys. createHandler wraps a decoded string and the
 * caller's agent in a new DefaultAdapterInstance, and getSettings pairs two decoded strings in an
 * Endpoint.DecodedEndpoint. Each call also steps the shared counters as (other + constant) % 128.
 */
package com.dralatec.traceback.adapters;

import com.mintegral.msdk.MIntegralSDK;
import com.dralatec.traceback.IAgent;

/**
 * Mintegral Adapter.
 */
public final class MintegralAdapter implements NetworkAdapter {

    // Counters stepped on every call; they steer the guard branches below.
    private static int oddCounter = 1;
    private static int evenCounter;

    // Keys handed to BlockCipher.decodeBlock.
    private static char firstKey = '\udd8b';
    /**
     * Passed together with firstKey, thirdKey and fourthKey, in that order, to
     * BlockCipher.transform for every block, so changing any key changes every string decoded
     * here.
     */
    private static char secondKey = '\ue398';
    private static char thirdKey = '\u92c7';
    private static char fourthKey = '\u352a';

    /**
     * Decodes the given text two chars at a time; the first decoded char
     * holds the length of the text that follows it.
     */
    private static String decodeString(String encoded) {
        // A null input stays null through the char[] cast and fails at chars.length with a
        // NullPointerException.
        Object source = encoded;
        int next = evenCounter + 123;
        oddCounter = next % 128;
        if (next % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        if (encoded != null) {
            source = encoded.toCharArray();
        }
        char[] chars = (char[]) source;
        char[] decoded = new char[chars.length];
        char[] block = new char[2];
        // Reads chars[index + 1], so the input length must be even; an odd length throws
        // ArrayIndexOutOfBoundsException on the last pair.
        for (int index = 0; index < chars.length; index += 2) {
            next = oddCounter + 79;
            evenCounter = next % 128;
            block[0] = chars[index];
            block[1] = chars[index + 1];
            // The pair is read back from block right after the call, so block must be copied out
            // before the next pair overwrites it.
            BlockCipher.transform(block, firstKey, secondKey, thirdKey, fourthKey);
            decoded[index] = block[0];
            decoded[index + 1] = block[1];
        }
        // The first decoded char is the count of chars that follow it: a 4-char input whose first
        // decoded char is 3 yields decoded[1..3]. A count larger than decoded.length - 1 makes the
        // String constructor throw.
        char length = decoded[0];
        return new String(decoded, 1, length);
    }

    @Override
    public final String getSdkName() {
        int next = evenCounter + 53;
        oddCounter = next % 128;
        String name = decodeString("").intern();
        next = evenCounter + 115;
        oddCounter = next % 128;
        return name;
    }

    @Override
    public final Class getSdkClass() {
        int next = evenCounter + 77;
        oddCounter = next % 128;
        if (next % 2 == 0) {
            ((MintegralAdapter) null).baseHashCode();
        }
        return MIntegralSDK.class;
    }

    @Override
    public final AdAdapter createHandler(IAgent agent) {
        // A new handler is built on every call and bound to the given agent.
        AdAdapter handler = new DefaultAdapterInstance(decodeString("").intern(), agent);
        int next = evenCounter + 15;
        oddCounter = next % 128;
        return handler;
    }

    @Override
    public final String getVersion() {
        int next = evenCounter + 27;
        oddCounter = next % 128;
        String version = decodeString("").intern();
        if (next % 2 == 0) {
            ((MintegralAdapter) null).baseHashCode();
        }
        return version;
    }

    @Override
    public final Endpoint.DecodedEndpoint getSettings() {
        // Java evaluates the two decodeString calls left to right, so the first argument is
        // decoded first.
        Endpoint.DecodedEndpoint config = new Endpoint.DecodedEndpoint(decodeString("").intern(), decodeString("").intern());
        int next = oddCounter + 7;
        evenCounter = next % 128;
        return config;
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
