/*
 * Implements NetworkAdapter for AerServ and reports UrlBuilder as the SDK class. Each string is
 * produced by decode: the input characters pass through BitPermuter.permute with the static key,
 * and the first four resulting characters act as a repeating pad. Every later character is XORed
 * with one pad character and a multiple of the key, and the pad itself is dropped from the output.
 * The public methods and decode share the static counter and phase, which they keep in 0..127.
 */
package com.dralatec.traceback.adapters;

import com.aerserv.sdk.utils.UrlBuilder;
import com.dralatec.traceback.IAgent;

public final class AerServProvider implements NetworkAdapter {
    /**
     * Used twice in decode: as the seed for BitPermuter.permute and as the multiplier in the
     * per-position XOR.
     */
    private static long key = -8744524586382451905L;
    private static int counter;
    private static int phase = 1;

    @Override
    public final String getSdkName() {
        int step = counter + 91;
        phase = step % 128;
        int parity = step % 2;
        // Interning means repeated calls return the same String instance whenever the decoded text
        // is equal.
        String name = decode("").intern();
        int next = phase + 7;
        counter = next % 128;
        if (next % 2 == 0) {
            return name;
        }
        try {
            ((AerServProvider) null).baseHashCode();
            return name;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public final String getVersion() {
        int step = counter + 119;
        phase = step % 128;
        int parity = step % 2;
        String version = decode("").intern();
        int next = counter + 123;
        phase = next % 128;
        if (next % 2 == 0) {
            try {
                int length = ((Object[]) null).length;
                return version;
            } catch (Throwable e) {
                throw e;
            }
        }
        return version;
    }

    @Override
    public final Class getSdkClass() {
        int step = counter + 65;
        phase = step % 128;
        Class<UrlBuilder> sdkClass;
        // The step parity does not change the reported class, because both branches assign
        // UrlBuilder.class.
        if (step % 2 != 0) {
            sdkClass = UrlBuilder.class;
        } else {
            sdkClass = UrlBuilder.class;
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
        // Both parts are decoded before the counters move, so their values do not depend on this
        // method's own step.
        Endpoint.DecodedEndpoint decodedEndpoint = new Endpoint.DecodedEndpoint(decode("").intern(), decode("").intern());
        int step = phase + 29;
        counter = step % 128;
        if (step % 2 == 0) {
            return decodedEndpoint;
        }
        try {
            ((AerServProvider) null).baseHashCode();
            return decodedEndpoint;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public final AdAdapter createHandler(IAgent agent) {
        // The adapter receives the decoded text as its first argument, together with the caller's
        // agent.
        AerServAdapter aerServAdapter = new AerServAdapter(decode("").intern(), agent);
        int step = counter + 49;
        phase = step % 128;
        if (step % 2 != 0) {
            return aerServAdapter;
        }
        try {
            ((AerServProvider) null).baseHashCode();
            return aerServAdapter;
        } catch (Throwable e) {
            throw e;
        }
    }

    // Decodes an obfuscated string constant.
    private static String decode(String str) {
        int step = phase + 43;
        counter = step % 128;
        int parity = step % 2;
        Object source = str;
        // A null input is not converted and reaches BitPermuter.permute as null, so that call
        // decides the outcome.
        if (str != null) {
            source = str.toCharArray();
        }
        char[] permuted = BitPermuter.permute(key, (char[]) source);
        // The loop starts at 4 and writes only positions 4 and above, so pad entries 0 to 3 stay
        // unchanged and can be read throughout. For example, index 5 is XORed with permuted[1] and
        // 1 * key, and index 8 with permuted[0] and 4 * key.
        for (int index = 4; index < permuted.length; index++) {
            permuted[index] = (char) (int) (permuted[index] ^ permuted[index % 4] ^ (index - 4) * key);
            int next = counter + 35;
            phase = next % 128;
        }
        // The four pad characters are left out. A permuted array of exactly 4 characters gives an
        // empty string; a shorter one gives a negative count, which makes the String constructor
        // throw IndexOutOfBoundsException.
        return new String(permuted, 4, permuted.length - 4);
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
