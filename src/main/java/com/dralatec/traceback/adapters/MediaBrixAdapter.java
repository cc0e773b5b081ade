/*
 * Returns a name string and an SDK entry class for one ad network, building the name with
 * decodeChars from a static table of char deltas. createHandler, getVersion and getSettings reach
 * only a null return. Every public method steps one of the two static counters as (other counter +
 * constant) % 128. Later values therefore depend on the order of all earlier calls in the class,
 * and the parity of each new value picks which guarded branch runs.
 */
package com.dralatec.traceback.adapters;

import com.mediabrix.android.service.MediaBrixService;
import com.dralatec.traceback.IAgent;

/**
 * Media Brix Adapter.
 */
public final class MediaBrixAdapter implements NetworkAdapter {

    // Counters stepped on every call; they steer the guard branches below.
    private static int oddCounter = 1;
    /**
     * Starts at 0, so if no method has run yet, createHandler's first step is just 0 + 13 = 13.
     */
    private static int evenCounter;

    /**
     * Added to lengthSeed to give the char count, and added again to a table entry when the count
     * comes from the table; with a bias of 1, a seed of -2 gives -1, which selects the table read.
     */
    private static int lengthBias = 1;
    /**
     * Never assigned here, so decodeChars reads it only on branches taken when encodedBytes is
     * null.
     */
    private static short[] encodedShorts;
    private static byte[] encodedBytes = {};
    /**
     * Added to the caller's offset to index both tables; getSdkName passes the negation, so
     * indexing starts at 0.
     */
    private static int indexOffset = 1452527227;
    /**
     * Added to firstChar to form the first output char.
     */
    private static int charOffset = 758246123;

    /**
     * Builds a string from a first char and a run of table entries read
     * backwards, each added to the previous char and xored with the key.
     */
    private static String decodeChars(byte xorKey, int firstChar, short increment, int lengthSeed, int offset) {
        StringBuilder builder = new StringBuilder();
        // A count of -1 means the caller gives no count, so it is read from the table at
        // indexOffset + offset.
        int length = lengthSeed + lengthBias;
        boolean readLength;
        if (length != -1) {
            readLength = false;
        } else {
            int next = evenCounter + 95;
            oddCounter = next % 128;
            readLength = true;
        }
        if (readLength) {
            if (encodedBytes != null) {
                int next = evenCounter + 3;
                oddCounter = next % 128;
                // The parity of the step picks the entry shift or the entry plus bias; the byte
                // cast keeps the count within -128..127.
                length = (byte) (next % 2 == 0 ? encodedBytes[offset >> indexOffset] << lengthBias : encodedBytes[indexOffset + offset] + lengthBias);
            } else {
                length = (short) (encodedShorts[indexOffset + offset] + lengthBias);
            }
        }
        // A count of zero or less yields an empty string.
        if (length > 0) {
            int next = evenCounter + 23;
            oddCounter = next % 128;
            // The loop reads entries backwards from this index. For a count of 5 with offset +
            // indexOffset = 0, it starts at 3 and covers entries 3 down to 0 for the four chars
            // after the first.
            int position = offset + length - 2 + indexOffset;
            int extra;
            if (readLength) {
                next = evenCounter + 37;
                oddCounter = next % 128;
                if (next % 2 != 0) {
                    extra = 1;
                } else {
                    extra = 0;
                }
            } else {
                extra = 0;
            }
            // When the count was read from the table, the run may start one entry later, depending
            // on the step's parity.
            position += extra;
            // The first char comes from the arguments rather than the table, which is why the loop
            // starts at index 1.
            char current = (char) (firstChar + charOffset);
            builder.append(current);
            for (int index = 1; index < length; index++) {
                next = evenCounter + 57;
                oddCounter = next % 128;
                if (next % 2 == 0) {
                    ((MediaBrixAdapter) null).baseHashCode();
                }
                short delta;
                if (encodedBytes == null) {
                    delta = (short) (encodedShorts[position] + increment);
                } else {
                    delta = (byte) (encodedBytes[position] + increment);
                }
                position--;
                // Each char is the previous char plus (entry + increment) xored with xorKey; the
                // compound assignment wraps the sum within 16 bits.
                current += delta ^ xorKey;
                builder.append(current);
            }
        }
        return builder.toString();
    }

    @Override
    public final String getSdkName() {
        int next = oddCounter + 125;
        evenCounter = next % 128;
        // A seed of -2 plus the negated indexOffset means the count is read from table index 0;
        // interning lets equal names share one instance.
        String name = decodeChars((byte) 0, -758246024, (short) 0, -2, -1452527227).intern();
        next = oddCounter + 27;
        evenCounter = next % 128;
        return name;
    }

    @Override
    public final Class getSdkClass() {
        int next = oddCounter + 75;
        evenCounter = next % 128;
        Class<MediaBrixService> sdkClass = MediaBrixService.class;
        next = evenCounter + 1;
        oddCounter = next % 128;
        if (next % 2 == 0) {
            ((MediaBrixAdapter) null).baseHashCode();
        }
        return sdkClass;
    }

    @Override
    public final AdAdapter createHandler(IAgent agent) {
        int next = evenCounter + 13;
        oddCounter = next % 128;
        if (next % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        next = oddCounter + 1;
        evenCounter = next % 128;
        if (next % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return null;
    }

    @Override
    public final String getVersion() {
        int next = evenCounter + 27;
        oddCounter = next % 128;
        if (next % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return null;
    }

    @Override
    public final Endpoint.DecodedEndpoint getSettings() {
        int next = evenCounter + 63;
        oddCounter = next % 128;
        if (next % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        next = oddCounter + 15;
        evenCounter = next % 128;
        if (next % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return null;
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
