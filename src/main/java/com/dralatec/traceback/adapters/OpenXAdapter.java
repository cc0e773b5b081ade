/*
 * Reports an SDK name and entry class for one ad network. decodeBytes builds the name from a first
 * char and a backward run of byte-table deltas, and getSdkName picks its arguments by the parity
 * of a counter step. createHandler, getVersion and getSettings reach only a null return. All
 * methods share the two static counters, each step writing (other + constant) % 128, so results of
 * the parity tests depend on the order of earlier calls.
 */
package com.dralatec.traceback.adapters;

import com.openx.view.plugplay.sdk.OXSettings;
import com.dralatec.traceback.IAgent;

/**
 * OpenX Adapter
 */
public final class OpenXAdapter implements NetworkAdapter {

    // Counters stepped on every call; they steer the guard branches below.
    private static int oddCounter = 1;
    private static int evenCounter;

    /**
     * Added to lengthSeed to give the count: getSdkName's seeds give 24 + 116 = 140, or -117 + 116
     * = -1, which means the count is read from the table.
     */
    private static int lengthBias = 116;
    private static short[] encodedShorts;
    private static byte[] encodedBytes = {};
    /**
     * getSdkName passes -873774773 as offset, so the table index base is 0.
     */
    private static int indexOffset = 873774773;
    /**
     * Added to firstChar to form the first output char.
     */
    private static int charOffset = -138351797;

    /**
     * Builds a string from a first char and a run of table entries read
     * backwards, each added to the previous char and xored with the key.
     */
    private static String decodeBytes(byte xorKey, int firstChar, short increment, int lengthSeed, int offset) {
        StringBuilder builder = new StringBuilder();
        int length = lengthSeed + lengthBias;
        int index = 1;
        // -1 is the only count that triggers a read from the table.
        boolean readLength = length == -1;
        if (readLength) {
            if (encodedBytes != null) {
                // The byte cast limits a table-read count to -128..127.
                length = (byte) (encodedBytes[indexOffset + offset] + lengthBias);
                int next = evenCounter + 61;
                oddCounter = next % 128;
            } else {
                length = (short) (encodedShorts[indexOffset + offset] + lengthBias);
            }
        }
        // A count of zero or less leaves the builder empty.
        if (length > 0) {
            int next = oddCounter + 3;
            evenCounter = next % 128;
            // Points at the last entry of the run. With a count of 140 and base 0, it starts at
            // 138 and reads 139 entries, 138 down to 0, one for each char after the first.
            int position = offset + length - 2 + indexOffset + (readLength ? 1 : 0);
            char current = (char) (firstChar + charOffset);
            builder.append(current);
            while (index < length) {
                short delta;
                // The byte table is used whenever it is non-null; the short table is used only
                // when it is null.
                if (encodedBytes != null) {
                    next = evenCounter + 29;
                    oddCounter = next % 128;
                    delta = (byte) (encodedBytes[position] + increment);
                } else {
                    delta = (short) (encodedShorts[position] + increment);
                }
                position--;
                // Adds (entry + increment) xor xorKey to the previous char; the compound
                // assignment wraps within 16 bits.
                current += delta ^ xorKey;
                builder.append(current);
                index++;
                next = evenCounter + 121;
                oddCounter = next % 128;
            }
        }
        return builder.toString();
    }

    @Override
    public final String getSdkName() {
        int next = oddCounter + 65;
        evenCounter = next % 128;
        int increment;
        int lengthSeed;
        // If oddCounter is still 1, next is 66, which is even, so the call uses increment -120 and
        // seed -117 (count read from the table); odd values use 6 and 24 (count 140).
        if (next % 2 == 0) {
            increment = -120;
            lengthSeed = -117;
        } else {
            increment = 6;
            lengthSeed = 24;
        }
        // Interned so that equal names share one instance.
        String name = decodeBytes((byte) 0, 138351896, (short) increment, lengthSeed, -873774773).intern();
        next = oddCounter + 121;
        evenCounter = next % 128;
        return name;
    }

    @Override
    public final Class getSdkClass() {
        int next = oddCounter + 87;
        evenCounter = next % 128;
        Class<OXSettings> sdkClass = OXSettings.class;
        next = evenCounter + 35;
        oddCounter = next % 128;
        if (next % 2 == 0) {
            ((OpenXAdapter) null).baseHashCode();
        }
        return sdkClass;
    }

    @Override
    public final AdAdapter createHandler(IAgent agent) {
        int next = evenCounter + 17;
        oddCounter = next % 128;
        // The first step's value is overwritten here, so only evenCounter + 23 is tested.
        next = evenCounter + 23;
        oddCounter = next % 128;
        if (next % 2 == 0) {
            int result = 22 / 0;
            return null;
        }
        return null;
    }

    @Override
    public final String getVersion() {
        int next = oddCounter + 1;
        evenCounter = next % 128;
        if (next % 2 != 0) {
            int result = 25 / 0;
        }
        return null;
    }

    @Override
    public final Endpoint.DecodedEndpoint getSettings() {
        int next = oddCounter + 111;
        evenCounter = next % 128;
        if (next % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        next = evenCounter + 53;
        oddCounter = next % 128;
        return null;
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
