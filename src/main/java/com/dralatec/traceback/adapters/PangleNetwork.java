/*
 * Implements NetworkAdapter for the Pangle SDK, returning TTAdSdk as the SDK class and building a
 * PangleAdapter for a given IAgent. Every string comes from decrypt, and the offset argument sets
 * the length directly. Some methods pick their decrypt arguments by the parity of the static
 * counters, so the string returned can depend on earlier calls.
 */
package com.dralatec.traceback.adapters;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.dralatec.traceback.IAgent;

public final class PangleNetwork implements NetworkAdapter {

    @Override
    public String getSdkName() {
        int counter = callCounter + 79;
        lastIndex = counter % 128;
        // With offsetKey 96, an odd counter passes -61 and gives length 35, while an even counter
        // passes 97 and gives length 193. Neither length is -1, so the table lookup for the length
        // is skipped.
        return decrypt((byte) 0, -1256704827, (short) 0, counter % 2 == 0 ? 97 : -61, 551498287).intern();
    }

    @Override
    public Class getSdkClass() {
        int counter = lastIndex + 91;
        callCounter = counter % 128;
        counter = lastIndex + 57;
        callCounter = counter % 128;
        return TTAdSdk.class;
    }

    @Override
    public Endpoint.DecodedEndpoint getSettings() {
        // These lengths work out to -76 + 96 = 20 chars and -93 + 96 = 3 chars.
        Endpoint.DecodedEndpoint config = new Endpoint.DecodedEndpoint(decrypt((byte) 0, -1256704827, (short) 0, -76, 551498321).intern(),
                decrypt((byte) 0, -1256704877, (short) 0, -93, 551498340).intern());
        int counter = callCounter + 61;
        lastIndex = counter % 128;
        if (counter % 2 == 0) {
            int quotient = 97 / 0;
        }
        return config;
    }

    @Override
    public AdAdapter createHandler(IAgent agent) {
        // The length is -87 + 96 = 9 chars. These are the same arguments as getVersion's
        // even-parity branch, so both produce the same string.
        AdAdapter handler = new PangleAdapter(decrypt((byte) 0, -1256704828, (short) 0, -87, 551498342).intern(), agent);
        int counter = lastIndex + 65;
        callCounter = counter % 128;
        if (counter % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return handler;
    }

    @Override
    public String getVersion() {
        int counter = lastIndex + 39;
        callCounter = counter % 128;
        // An odd counter passes 102, which gives a length of 198 and reads a longer run than the
        // even branch's 9 chars.
        return decrypt((byte) 0, -1256704828, (short) 0, counter % 2 == 0 ? -87 : 102, 551498342).intern();
    }

    private static int seedKey = -551498287;
    private static int offsetKey = 96;
    private static int xorKey = 1256704926;
    // Rolling counters; their parity selects the branches taken.
    private static int lastIndex = 1;
    private static int callCounter = 0;
    private static byte[] byteTable = {};
    private static short[] charTable;

    // Decodes an encoded string constant from the tables.
    private static String decrypt(final byte rand, final int len, final short increase, int offset, int key) {
        StringBuilder output = new StringBuilder();
        // The length is read from the table at seedKey + key only when offset + offsetKey equals
        // -1. Otherwise that sum is the length itself.
        int length = offset + offsetKey;
        boolean fromTable = length == -1;
        if (fromTable) {
            if (byteTable != null) {
                int counter = callCounter + 105;
                lastIndex = counter % 128;
                length = (byte) (byteTable[seedKey + key] + offsetKey);
            } else {
                length = (short) (charTable[seedKey + key] + offsetKey);
            }
        }
        if ((length > 0)) {
            // The backward walk starts at key + length - 2 + seedKey. For the first endpoint
            // string, 551498321 - 551498287 = 34, and 34 + 20 - 2 = 52, so entries 52 down to 34
            // feed the 19 chars after the first.
            offset = (key + length - 2 + seedKey) + (fromTable ? 1 : 0);
            // The first char is len + xorKey narrowed to 16 bits rather than a table entry.
            char current = (char) (len + xorKey);
            output.append(current);
            for (int j = 1; j < length; ++j) {
                short value;
                if (!(byteTable == null)) {
                    int counter = callCounter + 121;
                    lastIndex = counter % 128;
                    value = (byte) (byteTable[offset--] + increase);
                } else {
                    value = (short) (charTable[offset--] + increase);
                }
                // Each char adds (entry + increase) xor rand to the previous char, so an error in
                // one entry shifts every later char.
                current += value ^ rand;
                output.append(current);
            }
        }
        return output.toString();
    }
}
