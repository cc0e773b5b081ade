/*
 * Supplies one ad network's details to the adapter framework through NetworkAdapter: an SDK name,
 * the SDK's entry class, an endpoint pair, a version string and a handler factory. Every string
 * comes from decodeChars, which reads a slice of the static char table; the length and offset
 * pairs used (38 at 0, 21 at 38, 3 at 59, 10 at 62) lay the slices out back to back. Each method
 * also advances the shared seed and state counters modulo 128, and decodeChars reads them to
 * choose its branches.
 */
package com.dralatec.traceback.adapters;

import com.ironsource.mediationsdk.IronSource;
import com.dralatec.traceback.IAgent;

public final class IronSourceProvider implements NetworkAdapter {

    // Counters driving the opaque branch predicates.
    private static int seed = 1;
    private static int state;
    private static char[] table = {};
    /**
     * Multiplied by the character index in decodeChars, so each position gets a different key
     * term.
     */
    private static long key = 5637267238389242496L;

    @Override
    public final String getSdkName() {
        int step = seed + 1;
        state = step % 128;
        int parity = step % 2;
        String name = decodeChars(38, 0, '\u81a3').intern();
        int step2 = state + 93;
        seed = step2 % 128;
        int parity2 = step2 % 2;
        return name;
    }

    @Override
    public final Class getSdkClass() {
        int step = state + 39;
        seed = step % 128;
        int parity = step % 2;
        int step2 = seed + 51;
        state = step2 % 128;
        int parity2 = step2 % 2;
        return IronSource.class;
    }

    @Override
    public final Endpoint.DecodedEndpoint getSettings() {
        // The endpoint is built from two slices: 21 characters at offset 38 and 3 characters at
        // offset 59.
        Endpoint.DecodedEndpoint adConfig = new Endpoint.DecodedEndpoint(decodeChars(21, 38, '\0').intern(), decodeChars(3, 59, '\0').intern());
        int step = seed + 33;
        state = step % 128;
        int parity = step % 2;
        return adConfig;
    }

    @Override
    public final AdAdapter createHandler(IAgent agent) {
        // Uses the same 10-character slice at offset 62 that getVersion returns, so the handler
        // receives the version string.
        IronSourceAdapter ironSourceAdapter = new IronSourceAdapter(decodeChars(10, 62, '\0').intern(), agent);
        int step = state + 111;
        seed = step % 128;
        int parity = step % 2;
        return ironSourceAdapter;
    }

    @Override
    public final String getVersion() {
        int step = state + 37;
        seed = step % 128;
        int parity = step % 2;
        String version = decodeChars(10, 62, '\0').intern();
        int step2 = state + 79;
        seed = step2 % 128;
        int parity2 = step2 % 2;
        return version;
    }

    // Decodes a slice of the character table by XOR with the key and mask.
    private static String decodeChars(int length, int offset, char mask) {
        int step = state + 61;
        seed = step % 128;
        char[] chars;
        int index;
        if ((step % 2 == 0 ? 65 : 72) != 65) {
            chars = new char[length];
            index = 0;
        } else {
            chars = new char[length];
            index = 1;
        }
        while ((index < length ? 93 : 98) != 98) {
            int step2 = seed + 111;
            state = step2 % 128;
            // An even step2 takes the XOR path and moves forward by one position.
            if ((step2 % 2 != 0 ? 1 : 0) != 1) {
                // The long product index * key is XORed with the table char and the mask, and the
                // int-then-char cast keeps the low 16 bits. At index 0 the key term is zero, so
                // the result is table[offset] ^ mask, and with mask '\0' it is the raw table char.
                chars[index] = (char) (int) (table[offset + index] ^ index * key ^ mask);
                index++;
                continue;
            }
            chars[index] = (char) (int) (table[offset * index] + (index + key) - mask);
            index += 17;
        }
        return new String(chars);
    }
}
