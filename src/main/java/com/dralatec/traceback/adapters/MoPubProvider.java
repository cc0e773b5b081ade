/*
 * Supplies one ad network's details to the adapter framework through NetworkAdapter, taking every
 * string from decodeBytes. decodeBytes XORs each input character with one element of a
 * four-character key. KeyScheduler.mix updates that key from the key, a counter array and the
 * index before each character. Each caller picks a salt, which is added to counter[2], and a mask,
 * which is XORed into key[0], so equal inputs can decode differently. Public methods also advance
 * the shared seed and state counters modulo 128.
 */
package com.dralatec.traceback.adapters;

import com.mopub.common.MoPub;
import com.dralatec.traceback.IAgent;

public final class MoPubProvider implements NetworkAdapter {

    private static char charMask = '\u65e3';
    /**
     * Nothing in this file assigns longMask or intMask, so both keep their default of zero and
     * leave the XOR unchanged.
     */
    private static long longMask;
    // Counters driving the opaque branch predicates.
    private static int seed = 1;
    private static int state;
    private static int intMask;

    @Override
    public final String getSdkName() {
        int step = seed + 117;
        state = step % 128;
        int parity = step % 2;
        String name = decodeBytes(0, "\0\0\0\0", '\0', "",
                "")
                .intern();
        int step2 = seed + 115;
        state = step2 % 128;
        int parity2 = step2 % 2;
        return name;
    }

    @Override
    public final Class getSdkClass() {
        int step = state + 39;
        seed = step % 128;
        if ((step % 2 == 0 ? 0 : 1) != 1) {
            try {
                ((MoPubProvider) null).hashCodeOf();
            } catch (Throwable e) {
                throw e;
            }
        }
        return MoPub.class;
    }

    @Override
    public final Endpoint.DecodedEndpoint getSettings() {
        // The two endpoint strings use different salt and mask pairs, so each gets its own key
        // stream.
        Endpoint.DecodedEndpoint adConfig = new Endpoint.DecodedEndpoint(decodeBytes(0, "\0\0\0\0", '\u07e9', "",
                "")
                .intern(),
                decodeBytes(2016800454, "\0\0\0\0", '\u4682', "", "").intern());
        int step = seed + 91;
        state = step % 128;
        int parity = step % 2;
        return adConfig;
    }

    @Override
    public final AdAdapter createHandler(IAgent agent) {
        // Same arguments as in getVersion, so the handler receives the version string.
        MoPubAdapter moPubAdapter = new MoPubAdapter(decodeBytes(-1474932797, "\0\0\0\0", '\uce96', "",
                "").intern(), agent);
        int step = state + 85;
        seed = step % 128;
        int parity = step % 2;
        return moPubAdapter;
    }

    @Override
    public final String getVersion() {
        int step = state + 33;
        seed = step % 128;
        int parity = step % 2;
        String version = decodeBytes(-1474932797, "\0\0\0\0", '\uce96', "", "")
                .intern();
        int step2 = seed + 41;
        state = step2 % 128;
        if ((step2 % 2 != 0 ? 45 : 67) != 45) {
            return version;
        }
        try {
            int zero = 94 / 0;
            return version;
        } catch (Throwable e) {
            throw e;
        }
    }

    // Decodes a string with a key stream that is advanced for every character.
    private static String decodeBytes(int salt, String counterSeed, char mask, String keySeed, String encoded) {
        Object source = encoded;
        Object keySource = keySeed;
        Object counterSource = counterSeed;
        int index = 0;
        if ((encoded != null ? 0 : 1) == 0) {
            int step = seed + 9;
            state = step % 128;
            if ((step % 2 != 0 ? 0 : 1) != 1) {
                source = encoded.toCharArray();
                try {
                    int count = ((Object[]) null).length;
                } catch (Throwable e) {
                    throw e;
                }
            } else {
                source = encoded.toCharArray();
            }
        }
        char[] chars = (char[]) source;
        char[] keyChars = (char[]) (keySeed != null ? keySeed.toCharArray() : keySource);
        char[] counterChars = (char[]) ((counterSeed != null ? 0 : 1) != 1 ? counterSeed.toCharArray() : counterSource);
        // mix can change key and counter in place without altering keyChars or counterChars.
        char[] key = keyChars.clone();
        char[] counter = counterChars.clone();
        // Only key[0] takes the caller's mask. The other three key slots start from keySeed as
        // given.
        key[0] = (char) (mask ^ key[0]);
        // The cast keeps only the low 16 bits of salt, and the compound addition wraps modulo
        // 65536. A salt of 0, as used for the name and the first endpoint string, leaves
        // counter[2] unchanged.
        counter[2] += (char) salt;
        int length = chars.length;
        char[] decoded = new char[length];
        for (; index < length; index++) {
            // The key is updated before each character is decoded, so character i uses the state
            // after i + 1 mixes.
            KeyScheduler.mix(key, counter, index);
            // The key slot rotates with the index: index 0 uses key[3], 1 uses key[0], 2 uses
            // key[1], 3 uses key[2], then the cycle repeats. The long result is cut to its low 16
            // bits by the cast.
            decoded[index] = (char) (int) (chars[index] ^ key[(index + 3) % 4] ^ longMask ^ intMask ^ charMask);
        }
        String result = new String(decoded);
        int step = seed + 45;
        state = step % 128;
        if (step % 2 != 0) {
            try {
                ((MoPubProvider) null).hashCodeOf();
                return result;
            } catch (Throwable e) {
                throw e;
            }
        }
        return result;
    }

    /**
     * Returns the identity hash inherited from Object.
     */
    private int hashCodeOf() {
        return super.hashCode();
    }
}
