/*
 * Implements NetworkAdapter for the FiveAd SDK by returning fixed adapter metadata (an SDK name,
 * FiveAd as the SDK class, a two-string endpoint setting and a version string) or by building a
 * FiveAdAdapter for a given IAgent. Every string is rebuilt by decrypt on each call and then
 * interned. Each method, decrypt included, writes at least one of the static counters lastIndex
 * and callCounter. Those counters are shared by all instances and carry over from one call to the
 * next.
 */
package com.dralatec.traceback.adapters;

import com.five_corp.ad.FiveAd;
import com.dralatec.traceback.IAgent;

public final class FiveAdNetwork implements NetworkAdapter {

    @Override
    public String getSdkName() {
        int counter = callCounter + 123;
        lastIndex = counter % 128;
        String name = decrypt((byte) 0, -327120207, (short) 0, -11, 831294122).intern();
        counter = callCounter + 97;
        lastIndex = counter % 128;
        if (counter % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return name;
    }

    @Override
    public Class getSdkClass() {
        int counter = callCounter + 57;
        lastIndex = counter % 128;
        if (counter % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return FiveAd.class;
    }

    @Override
    public Endpoint.DecodedEndpoint getSettings() {
        // The two endpoint strings differ in len and key, so each one is decoded from a different
        // run of the table and starts from a different first char.
        Endpoint.DecodedEndpoint config = new Endpoint.DecodedEndpoint(decrypt((byte) 0, -327120207, (short) 0, -11, 831294145).intern(),
                decrypt((byte) 0, -327120257, (short) 0, -11, 831294162).intern());
        int counter = callCounter + 77;
        lastIndex = counter % 128;
        if (counter % 2 != 0) {
            ((FiveAdNetwork) null).superHashCode();
        }
        return config;
    }

    @Override
    public AdAdapter createHandler(IAgent agent) {
        // The handler name uses exactly the arguments that getVersion passes to decrypt, so the
        // two methods yield the same interned string.
        AdAdapter handler = new FiveAdAdapter(decrypt((byte) 0, -327120204, (short) 0, -11, 831294165).intern(), agent);
        int counter = lastIndex + 63;
        callCounter = counter % 128;
        return handler;
    }

    @Override
    public String getVersion() {
        int counter = lastIndex + 47;
        callCounter = counter % 128;
        String version = decrypt((byte) 0, -327120204, (short) 0, -11, 831294165).intern();
        counter = lastIndex + 99;
        callCounter = counter % 128;
        if (counter % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return version;
    }

    private static byte[] byteTable = {};
    private static short[] charTable;
    private static int xorKey = 10;
    private static int seedKey = 327120306;
    private static int offsetKey = -831294122;
    // Rolling counters; their parity selects the branches taken.
    private static int lastIndex, callCounter = 1;

    // Decodes an encoded string constant from the tables.
    private static String decrypt(final byte rand, final int len, final short increase, int offset, int key) {
        StringBuilder output = new StringBuilder();
        int length = offset + xorKey;
        boolean useLongs;
        if (length == -1) {
            int counter = callCounter + 87;
            lastIndex = counter % 128;
            useLongs = true;
        } else {
            useLongs = false;
        }
        if (useLongs) {
            if (byteTable != null) {
                int counter = lastIndex + 23;
                callCounter = counter % 128;
                // Counter parity picks between a shifted index and offsetKey + key. For key
                // 831294122, offsetKey + key is 0, so the odd branch reads entry 0. For key
                // 831294145 it reads entry 23.
                length = counter % 2 == 0 ?
                        (byte) (byteTable[(key << offsetKey)] >> xorKey) :
                        (byte) (byteTable[offsetKey + key] + xorKey);
            } else {
                length = (short) (charTable[offsetKey + key] + xorKey);
            }
        }
        if (length > 0) {
            // The table is walked backwards from key + length - 2 + offsetKey, using one entry for
            // each char after the first.
            offset = key + length - 2 + offsetKey;
            boolean isTrue;
            if (useLongs) {
                int counter = lastIndex + 61;
                callCounter = counter % 128;
                isTrue = counter % 2 != 0;
                counter = lastIndex + 13;
                callCounter = counter % 128;
            } else {
                isTrue = false;
            }
            offset = offset + (isTrue ? 1 : 0);
            // The first char never comes from the table. It is len + seedKey narrowed to 16 bits,
            // so len only seeds the starting value.
            char current = (char) (len + seedKey);
            output.append(current);
            for (int j = 1; j < length; ++j) {
                short value;
                if (byteTable != null) {
                    value = (byte) (byteTable[offset--] + increase);
                } else {
                    value = (short) (charTable[offset--] + increase);
                }
                // Each later char is the previous char plus (entry + increase) xor rand. The chars
                // are therefore a running sum, and with rand and increase both 0, as in every call
                // here, each step adds just the signed table byte.
                current += value ^ rand;
                output.append(current);
                int counter = callCounter + 73;
                lastIndex = counter % 128;
            }
        }
        return output.toString();
    }

    /**
     * Calls Object.hashCode directly, bypassing any override.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
