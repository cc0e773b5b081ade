/*
 * Adapter that returns the YouAPPi class and a decoded SDK name, while getSettings, createHandler
 * and getVersion return null, so callers must accept a missing settings object, handler and
 * version. The name comes from decode, which XORs each input character with a key stream that
 * KeyScheduler.mix advances at each position over copies of the key and state arrays. The static
 * counters cursor and lastIndex are advanced modulo 128 by each method, and their parity picks
 * branches that return the same value.
 */
package com.dralatec.traceback.adapters;

import com.dralatec.traceback.IAgent;
import com.youappi.sdk.YouAPPi;

/**
 * YouAppi network adapter; it supplies no settings, handler or version.
 */
public final class YouAppiProvider implements NetworkAdapter {
    /**
     * keyA, keyB and keyC are XORed into each output character; keyB is a long, so that XOR is
     * done in long arithmetic.
     */
    private static int keyC;
    private static long keyB;
    private static char keyA = 53930;
    private static int cursor = 1;
    private static int lastIndex;

    @Override
    public final String getSdkName() {
        int i = lastIndex + 29;
        cursor = i % 128;
        int parity = i % 2;
        // The seed, state, mask and key are fixed; the counter updates before and after do not
        // feed into the string.
        String s = decode(2135931484, "\0\0\0\0", '\0', "", "").intern();
        int j = lastIndex + 11;
        cursor = j % 128;
        int parity2 = j % 2;
        return s;
    }

    @Override
    public final Class getSdkClass() {
        int i = lastIndex + 61;
        cursor = i % 128;
        Class<YouAPPi> sdkClass;
        if ((i % 2 == 0 ? 84 : 92) != 84) {
            sdkClass = YouAPPi.class;
        } else {
            sdkClass = YouAPPi.class;
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        return sdkClass;
    }

    @Override
    public final Endpoint.DecodedEndpoint getSettings() {
        int i = lastIndex + 7;
        cursor = i % 128;
        int parity = i % 2;
        int j = lastIndex + 27;
        cursor = j % 128;
        int parity2 = j % 2;
        return null;
    }

    @Override
    public final AdAdapter createHandler(IAgent agent) {
        int i = cursor + 61;
        lastIndex = i % 128;
        if ((i % 2 != 0 ? 20 : 83) != 83) {
            try {
                ((YouAppiProvider) null).baseHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        return null;
    }

    @Override
    public final String getVersion() {
        int i = lastIndex + 99;
        cursor = i % 128;
        if ((i % 2 == 0 ? 64 : 27) != 27) {
            try {
                int quotient = 39 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        return null;
    }

    /**
     * Decodes an obfuscated string by XOR-ing each character with a mixed key stream.
     */
    private static String decode(int seed, String state, char mask, String key, String input) {
        Object inputSource = input;
        Object keySource = key;
        Object stateSource = state;
        int index = 0;
        if (input != null) {
            int i = lastIndex + 47;
            cursor = i % 128;
            if ((i % 2 == 0 ? 0 : 1) != 0) {
                inputSource = input.toCharArray();
            } else {
                inputSource = input.toCharArray();
                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }
        char[] inputChars = (char[]) inputSource;
        char[] keyChars = (char[]) (key != null ? key.toCharArray() : keySource);
        if ((state != null ? 0 : 1) != 1) {
            stateSource = state.toCharArray();
            int i = cursor + 117;
            lastIndex = i % 128;
            int parity = i % 2;
        }
        char[] stateChars = (char[]) stateSource;
        // The changes below act on clones, so the key and state arrays passed in are left as
        // given.
        char[] keyCopy = (char[]) keyChars.clone();
        char[] stateCopy = (char[]) stateChars.clone();
        // The mask is XORed into key position 0 and the seed is added to state position 2 before
        // any output, so the state needs at least three chars and the key at least four, since the
        // loop reads keyCopy[(index + 3) % 4].
        keyCopy[0] = (char) (mask ^ keyCopy[0]);
        stateCopy[2] += (char) seed;
        int length = inputChars.length;
        char[] result = new char[length];
        int i = cursor + 15;
        lastIndex = i % 128;
        int parity = i % 2;
        for (; (index < length ? 32 : 76) == 32; index++) {
            // mix runs before each character, so the key entry used at an index depends on all
            // earlier steps; e.g. index 0 reads keyCopy[3] and index 1 reads keyCopy[0].
            KeyScheduler.mix(keyCopy, stateCopy, index);
            // The long keyB widens the whole XOR to long, and the int then char casts keep only
            // the low 16 bits.
            result[index] = (char) (int) (inputChars[index] ^ keyCopy[(index + 3) % 4] ^ keyB ^ keyC ^ keyA);
        }

        return new String(result);
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
