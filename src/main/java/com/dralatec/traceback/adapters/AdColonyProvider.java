/*
 * Implements NetworkAdapter for the AdColony SDK. It reports a name, a version, the SDK class and
 * a settings endpoint, and builds an AdColonyAdapter for an agent. Each text value is rebuilt on
 * every call by decode from the static table, the key and a per-call mask, then interned. The
 * methods and decode all rewrite the shared static counters counter and phase modulo 128, so the
 * parity that getSdkName and getVersion use to choose decode arguments depends on which calls ran
 * before.
 */
package com.dralatec.traceback.adapters;

import com.adcolony.sdk.AdColony;
import com.dralatec.traceback.IAgent;

public final class AdColonyProvider implements NetworkAdapter {
    /**
     * Stays within 0..127, because every write is a small non-negative sum taken modulo 128; it
     * starts at 0 while phase starts at 1.
     */
    private static int counter;
    private static int phase = 1;
    private static char[] table = {};
    /**
     * In decode the key is multiplied by the character position, so position 0 is XORed with the
     * mask alone.
     */
    private static long key = -4728994727850654081L;

    @Override
    public final String getSdkName() {
        int step = phase + 39;
        counter = step % 128;
        // With phase at its initial 1, step is 40, which is even, so decode(25, 0, '\0') reads
        // table entries 0 to 24.
        String name = (step % 2 != 0 ? decode(116, 1, '\0') : decode(25, 0, '\0')).intern();
        int next = counter + 83;
        phase = next % 128;
        int parity = next % 2;
        return name;
    }

    @Override
    public final String getVersion() {
        int step = counter + 7;
        phase = step % 128;
        int length;
        int start;
        // Both pairs use the same mask; the odd-step pair (8, 47) matches the text that
        // createHandler passes to the adapter.
        if (step % 2 == 0) {
            length = 28;
            start = 12;
        } else {
            length = 8;
            start = 47;
        }
        String version = decode(length, start, '\u7779').intern();
        int next = phase + 37;
        counter = next % 128;
        if (next % 2 == 0) {
            return version;
        }
        try {
            ((AdColonyProvider) null).baseHashCode();
            return version;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public final Class getSdkClass() {
        int step = phase + 99;
        counter = step % 128;
        int parity = step % 2;
        int next = phase + 13;
        counter = next % 128;
        int nextParity = next % 2;
        return AdColony.class;
    }

    @Override
    public final Endpoint.DecodedEndpoint getSettings() {
        // Reads table entries 25 to 43 and then 44 to 46; these ranges sit between the 0..24 and
        // 47..54 ranges used elsewhere.
        Endpoint.DecodedEndpoint decodedEndpoint = new Endpoint.DecodedEndpoint(decode(19, 25, '\0').intern(), decode(3, 44, '\u0df6').intern());
        int step = phase + 29;
        counter = step % 128;
        int parity = step % 2;
        return decodedEndpoint;
    }

    @Override
    public final AdAdapter createHandler(IAgent agent) {
        AdColonyAdapter adColonyAdapter = new AdColonyAdapter(decode(8, 47, '\u7779').intern(), agent);
        int step = phase + 59;
        counter = step % 128;
        int parity = step % 2;
        return adColonyAdapter;
    }

    // Decodes an obfuscated string constant from the character table.
    private static String decode(int length, int start, char mask) {
        int step = counter + 39;
        phase = step % 128;
        int parity = step % 2;
        char[] result = new char[length];
        for (int index = 0; index < length; index++) {
            int inner = phase + 85;
            counter = inner % 128;
            int innerParity = inner % 2;
            // The long XOR is cast down, keeping the low 16 bits; at index 0 the key term is 0,
            // giving table[start] ^ mask.
            result[index] = (char) (int) (table[start + index] ^ index * key ^ mask);
        }
        String str = new String(result);
        int next = phase + 83;
        counter = next % 128;
        int nextParity = next % 2;
        return str;
    }

    /**
     * Calls hashCode on the superclass, which is Object here.
     */
    private int baseHashCode() {
        return super.hashCode();
    }
}
