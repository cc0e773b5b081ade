/*
 * Implements NetworkAdapter for Chartboost and reports Chartboost.class. Its strings are rebuilt
 * by decode as a running sum. The first character is first + charBase, and each following
 * character adds (table value + delta) XOR mask to the previous one, reading the byte table, or
 * the short table when the byte table is null, backward from a computed position. The length is
 * lengthSeed + offset; when that comes to -1, the length is read from the table at indexBase +
 * tableIndex instead. Every call passes delta 0 and a tableIndex that lands near the start of the
 * table once indexBase is added, for example -1547600946 + 1547600946 = 0.
 */
package com.dralatec.traceback.adapters;

import com.chartboost.sdk.Chartboost;
import com.dralatec.traceback.IAgent;

public final class ChartboostProvider implements NetworkAdapter {
    private static int phase = 1;
    private static int cursor;
    /**
     * Added both to lengthSeed and to lengths read from the table; a lengthSeed of -78 gives -1,
     * the value that switches to a table lookup.
     */
    private static int offset = 77;
    /**
     * Also used as a shift count in decode; Java keeps only the low five bits of an int shift
     * count, so that shift is by 18.
     */
    private static int indexBase = 1547600946;
    private static int charBase = 763076103;
    /**
     * decode reads this byte table whenever it is non-null and falls back to shortTable only when
     * it is null.
     */
    private static byte[] byteTable = {};
    private static short[] shortTable;

    @Override
    public final String getSdkName() {
        int step = phase + 3;
        cursor = step % 128;
        int mask;
        int lengthSeed;
        // An even step gives lengthSeed -78, so the length comes from the table; an odd step gives
        // 14 + 77 = 91 characters.
        if (step % 2 == 0) {
            mask = 46;
            lengthSeed = -78;
        } else {
            mask = 12;
            lengthSeed = 14;
        }
        String name = decode((byte) mask, -763076004, (short) 0, lengthSeed, -1547600946).intern();
        int next = cursor + 99;
        phase = next % 128;
        int parity = next % 2;
        return name;
    }

    @Override
    public final String getVersion() {
        int step = cursor + 19;
        phase = step % 128;
        int mask;
        int lengthSeed;
        // An even step gives a direct length of 39 + 77 = 116; an odd step uses the table-stored
        // length at index 53 after indexBase is added.
        if (step % 2 == 0) {
            mask = 55;
            lengthSeed = 39;
        } else {
            mask = -44;
            lengthSeed = -78;
        }
        return decode((byte) mask, -763076004, (short) 0, lengthSeed, -1547600893).intern();
    }

    @Override
    public final Class getSdkClass() {
        int step = cursor + 23;
        phase = step % 128;
        int parity = step % 2;
        int next = phase + 11;
        cursor = next % 128;
        int nextParity = next % 2;
        return Chartboost.class;
    }

    @Override
    public final Endpoint.DecodedEndpoint getSettings() {
        // The two parts use table indices 29 and 50 after indexBase is added, and they use
        // different first values.
        String host = decode((byte) -16, -763076004, (short) 0, -78, -1547600917).intern();
        String path = decode((byte) -6, -763076054, (short) 0, -78, -1547600896).intern();
        Endpoint.DecodedEndpoint decodedEndpoint = new Endpoint.DecodedEndpoint(host, path);
        int step = cursor + 13;
        phase = step % 128;
        int parity = step % 2;
        return decodedEndpoint;
    }

    @Override
    public final AdAdapter createHandler(IAgent agent) {
        // Uses the same arguments as odd-step getVersion, so the adapter receives that same text.
        ChartboostAdapter chartboostAdapter = new ChartboostAdapter(decode((byte) -44, -763076004, (short) 0, -78, -1547600893).intern(), agent);
        int step = phase + 41;
        cursor = step % 128;
        int parity = step % 2;
        return chartboostAdapter;
    }

    // Decodes an obfuscated string constant; the length and deltas may come from the byte or short table.
    private static String decode(byte mask, int first, short delta, int lengthSeed, int tableIndex) {
        StringBuilder builder = new StringBuilder();
        // A length of -1 is a sentinel that means the real length is stored in the table.
        int length = lengthSeed + offset;
        int extra = 0;
        int count = 1;
        int fromTable;
        if (length == -1) {
            int step = cursor + 105;
            phase = step % 128;
            int parity = step % 2;
            fromTable = 1;
        } else {
            fromTable = 0;
        }
        if (fromTable != 0) {
            byte[] bytes = byteTable;
            if (bytes != null) {
                // The stored value plus offset is narrowed back to a byte, so it wraps. A stored
                // 50 gives 127, but a stored 60 gives 137, which becomes -119; a non-positive
                // length then produces an empty string.
                length = (byte) (bytes[indexBase + tableIndex] + offset);
            } else {
                length = (short) (shortTable[indexBase + tableIndex] + offset);
            }
        }
        if (length > 0) {
            int step = cursor + 49;
            phase = step % 128;
            int start;
            if (step % 2 == 0) {
                start = tableIndex * length / 4 << indexBase;
                if (fromTable != 0) {
                    extra = 1;
                }
            } else {
                // With tableIndex -1547600946 and a direct length of 91, start is 0 + 91 - 2 = 89,
                // and the loop reads positions 89 down to 0. For a table-stored length, extra adds
                // 1, so the reads stop just above the entry that holds the length.
                start = tableIndex + length - 2 + indexBase;
                if (fromTable != 0) {
                    extra = 1;
                }
            }
            int position = start + extra;
            // The first character comes from the arguments alone and does not read the table.
            char current = (char) (first + charBase);
            builder.append(current);
            int next = phase + 85;
            cursor = next % 128;
            int parity = next % 2;
            // count starts at 1 because the first character is already appended, so the output has
            // exactly length characters.
            for (; count < length; count++) {
                int nextPosition;
                short value;
                if (byteTable != null) {
                    int inner = cursor + 41;
                    phase = inner % 128;
                    int innerParity = inner % 2;
                    byte[] bytes = byteTable;
                    nextPosition = position - 1;
                    value = (byte) (bytes[position] + delta);
                } else {
                    short[] shorts = shortTable;
                    nextPosition = position - 1;
                    value = (short) (shorts[position] + delta);
                }
                // The compound assignment narrows the sum back to char, so the running value wraps
                // modulo 65536; the byte mask is sign-extended before the XOR.
                current += value ^ mask;
                position = nextPosition;
                builder.append(current);
            }
        }
        return builder.toString();
    }
}
