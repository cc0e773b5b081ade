/*
 * Supplies one ad network's details to the adapter framework through NetworkAdapter, taking every
 * string from decodeString. decodeString runs the input through BlockCipher.transform two
 * characters at a time, using the four static char keys. The first decoded character then gives
 * the length of the string returned from the characters after it. Public methods also advance the
 * shared seed and state counters modulo 128, which decodeString reads for its branch choice.
 */
package com.dralatec.traceback.adapters;

import com.millennialmedia.MMSDK;
import com.dralatec.traceback.IAgent;

public final class MillennialProvider implements NetworkAdapter {

    // Counters driving the opaque branch predicates.
    private static int seed = 1;
    /**
     * The four keys are passed to BlockCipher.transform in the order first, second, third, fourth.
     */
    private static char fourthKey = '\u08ce';
    private static char firstKey = '\u8642';
    private static char secondKey = '\u180e';
    private static char thirdKey = '\u9710';
    private static int state;

    @Override
    public final String getSdkName() {
        int step = state + 93;
        seed = step % 128;
        String name;
        if ((step % 2 == 0 ? 75 : 22) != 75) {
            name = decodeString("")
                    .intern();
        } else {
            name = decodeString("")
                    .intern();
            try {
                int zero = 24 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        return name;
    }

    @Override
    public final Class getSdkClass() {
        int step = seed + 91;
        state = step % 128;
        Class<MMSDK> sdkClass;
        if ((step % 2 != 0 ? 42 : 84) != 84) {
            sdkClass = MMSDK.class;
            try {
                ((MillennialProvider) null).hashCodeOf();
            } catch (Throwable e) {
                throw e;
            }
        } else {
            sdkClass = MMSDK.class;
        }
        return sdkClass;
    }

    @Override
    public final Endpoint.DecodedEndpoint getSettings() {
        Endpoint.DecodedEndpoint adConfig = new Endpoint.DecodedEndpoint(decodeString("")
                .intern(), decodeString("").intern());
        int step = state + 75;
        seed = step % 128;
        int parity = step % 2;
        return adConfig;
    }

    @Override
    public final AdAdapter createHandler(IAgent agent) {
        // Same input as getVersion, so the handler is built with the version string.
        MillennialAdapter millennialAdapter = new MillennialAdapter(decodeString("").intern(), agent);
        int step = state + 7;
        seed = step % 128;
        int parity = step % 2;
        return millennialAdapter;
    }

    @Override
    public final String getVersion() {
        int step = seed + 115;
        state = step % 128;
        int parity = step % 2;
        String version = decodeString("").intern();
        int step2 = seed + 89;
        state = step2 % 128;
        int parity2 = step2 % 2;
        return version;
    }

    // Decodes an obfuscated string two characters at a time; the first decoded character holds the length.
    private static String decodeString(String encoded) {
        Object source = encoded;
        int step = seed + 101;
        state = step % 128;
        // Breaking out of convert leaves source null and skips the toCharArray step.
        convert: {
            if (step % 2 != 0) {
                int marker;
                try {
                    int count = ((Object[]) null).length;
                    marker = encoded != null ? 20 : 1;
                } catch (Throwable e) {
                    throw e;
                }
                if (marker == 1) {
                    break convert;
                }
            } else if ((encoded != null ? 0 : 1) != 0) {
                break convert;
            }
            int step2 = seed + 35;
            state = step2 % 128;
            int parity = step2 % 2;
            source = encoded.toCharArray();
        }
        char[] chars = (char[]) source;
        char[] decoded = new char[chars.length];
        char[] pair = new char[2];
        // Each pass reads chars[i] and chars[i + 1], so the input must have an even length. With
        // an odd length the last pair reads past the end and throws.
        for (int i = 0; (i < chars.length ? 8 : 11) == 8; i += 2) {
            int step3 = state + 73;
            seed = step3 % 128;
            int parity3 = step3 % 2;
            pair[0] = chars[i];
            int next = i + 1;
            pair[1] = chars[next];
            // The results are read back from pair, so transform's output is expected to be written
            // into that array.
            BlockCipher.transform(pair, firstKey, secondKey, thirdKey, fourthKey);
            decoded[i] = pair[0];
            decoded[next] = pair[1];
        }
        // Worked example: if decoded[0] is 5, the result is decoded[1..5]. The value must not
        // exceed chars.length - 1, or the String constructor throws IndexOutOfBoundsException.
        char length = decoded[0];
        return new String(decoded, 1, length);
    }

    /**
     * Returns the identity hash inherited from Object.
     */
    private int hashCodeOf() {
        return super.hashCode();
    }
}
