/*
 * Supplies one ad network's details to the adapter framework through NetworkAdapter, taking every
 * string from decodeString. decodeString adds shift to each input character and subtracts
 * charOffset, rotates the array left by rotation, and can then reverse it. Each caller passes its
 * own rotation, length and shift. Each public method also advances the shared seed and state
 * counters modulo 128, which pick the branches taken in the same call or a later one.
 */
package com.dralatec.traceback.adapters;

import com.lifestreet.android.lsmsdk.SlotController;
import com.dralatec.traceback.IAgent;

public final class LifestreetProvider implements NetworkAdapter {

    // Subtracted from every decoded character.
    private static int charOffset = 69;
    // Counters driving the opaque branch predicates.
    private static int seed = 1;
    private static int state;

    @Override
    public final String getSdkName() {
        int step = seed + 33;
        state = step % 128;
        int parity = step % 2;
        // Decodes 44 characters with a left rotation of 41 and no reversal. The net shift is 170 -
        // 69 = 101 per character.
        String name = decodeString(41, false, 44, 170,
                "")
                .intern();
        int step2 = state + 51;
        seed = step2 % 128;
        if ((step2 % 2 == 0 ? 56 : 82) != 56) {
            return name;
        }
        try {
            int count = ((Object[]) null).length;
            return name;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public final Class getSdkClass() {
        int step = seed + 9;
        state = step % 128;
        Class<SlotController> sdkClass;
        if ((step % 2 != 0 ? 0 : 1) != 0) {
            sdkClass = SlotController.class;
        } else {
            sdkClass = SlotController.class;
            try {
                ((LifestreetProvider) null).hashCodeOf();
            } catch (Throwable e) {
                throw e;
            }
        }
        int step2 = state + 85;
        seed = step2 % 128;
        int parity = step2 % 2;
        return sdkClass;
    }

    @Override
    public final Endpoint.DecodedEndpoint getSettings() {
        // Two reversed strings: 21 characters rotated by 18 with a net shift of 105, and 3
        // characters rotated by 3 with a net shift of 47.
        Endpoint.DecodedEndpoint adConfig = new Endpoint.DecodedEndpoint(decodeString(18, true, 21, 174,
                "")
                .intern(), decodeString(3, true, 3, 116, "").intern());
        int step = state + 113;
        seed = step % 128;
        int parity = step % 2;
        return adConfig;
    }

    @Override
    public final AdAdapter createHandler(IAgent agent) {
        // Same arguments as in getVersion (6, true, 10, 176), so the handler is given the version
        // string.
        SlotAdapter slotAdapter = new SlotAdapter(decodeString(6, true, 10, 176, "").intern(), agent);
        int step = seed + 1;
        state = step % 128;
        int parity = step % 2;
        return slotAdapter;
    }

    @Override
    public final String getVersion() {
        int step = state + 23;
        seed = step % 128;
        int parity = step % 2;
        String version = decodeString(6, true, 10, 176, "").intern();
        int step2 = seed + 121;
        state = step2 % 128;
        int parity2 = step2 % 2;
        return version;
    }

    // Decodes an obfuscated string: shifts each character, rotates left and optionally reverses.
    private static String decodeString(int rotation, boolean reverse, int length, int shift, String encoded) {
        Object source = encoded;
        int index = 0;
        // Only a non-null input is turned into a char array here.
        if (encoded != null) {
            int step = state + 57;
            seed = step % 128;
            if ((step % 2 == 0 ? 0 : 1) != 1) {
                source = encoded.toCharArray();
                try {
                    int zero = 57 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            } else {
                source = encoded.toCharArray();
            }
        }
        char[] chars = (char[]) source;
        // length comes from the caller, so the input must hold at least length characters.
        char[] shifted = new char[length];
        for (int i = 0; i < length; i++) {
            // The sum is narrowed to char, and the compound subtraction narrows again, so values
            // wrap modulo 65536 rather than going negative.
            shifted[i] = (char) (chars[i] + shift);
            shifted[i] -= charOffset;
        }
        // Worked example with length 10 and rotation 6: tail is 4, copy[0..5] moves to positions
        // 4..9, and copy[6..9] moves to 0..3, so the element that was at 6 ends up first. rotation
        // must not exceed length, or tail becomes negative and arraycopy throws.
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(shifted, 0, copy, 0, length);
            int tail = length - rotation;
            System.arraycopy(copy, 0, shifted, tail, rotation);
            System.arraycopy(copy, rotation, shifted, 0, tail);
        }
        char[] result;
        if (reverse) {
            result = new char[length];
            while ((index < length ? 79 : 29) == 79) {
                int step = state + 15;
                seed = step % 128;
                int parity = step % 2;
                // Mirrors the array, so result[0] is the last shifted character.
                result[index] = shifted[length - index - 1];
                index++;
                int step2 = seed + 99;
                state = step2 % 128;
                int parity2 = step2 % 2;
            }
        } else {
            result = shifted;
        }
        return new String(result);
    }

    /**
     * Returns the identity hash inherited from Object, because the class does not override
     * hashCode.
     */
    private int hashCodeOf() {
        return super.hashCode();
    }
}
