/*
 * Reports an SDK name and entry class for one ad network. The name comes from rotateString, which
 * shifts each input char, rotates the result and can reverse it. getSdkName takes one of two
 * argument sets by the parity of a counter step. createHandler, getSettings and getVersion reach
 * only a null return, and every method steps the shared counters as (other + constant) % 128.
 */
package com.dralatec.traceback.adapters;

import com.rfm.sdk.AdManager;
import com.dralatec.traceback.IAgent;

/**
 * RfmAdapter
 */
public final class RfmAdapter implements NetworkAdapter {

    // Counters stepped on every call; they steer the guard branches below.
    private static int oddCounter = 1;
    private static int evenCounter;

    /**
     * Subtracted after delta is added, so each char becomes (input + delta - 153) truncated to 16
     * bits.
     */
    private static int shift = 153;

    /**
     * Shifts each char by the given delta, rotates the result left by
     * {@code rotation} places and optionally reverses it.
     */
    private static String rotateString(int rotation, boolean reverse, int length, int delta, String encoded) {
        // A null input stays null through the cast and fails at the first chars[index] read.
        Object source = encoded;
        int next = evenCounter + 101;
        oddCounter = next % 128;
        if (encoded != null) {
            source = encoded.toCharArray();
            next = oddCounter + 35;
            evenCounter = next % 128;
        }
        char[] chars = (char[]) source;
        // Only the first length chars are read, so a shorter input throws
        // ArrayIndexOutOfBoundsException.
        char[] result = new char[length];
        for (int index = 0; index < length; index++) {
            result[index] = (char) (chars[index] + delta);
            result[index] -= shift;
        }
        // Moves the first rotation chars to the end: for length 5 and rotation 2, abcde becomes
        // cdeab. Rotation must not exceed length, or split is negative and arraycopy throws.
        if (rotation > 0) {
            char[] sourceRotate = new char[length];
            System.arraycopy(result, 0, sourceRotate, 0, length);
            int split = length - rotation;
            System.arraycopy(sourceRotate, 0, result, split, rotation);
            System.arraycopy(sourceRotate, rotation, result, 0, split);
        }
        char[] output;
        // Reversal runs after rotation, so with reverse set, cdeab becomes baedc.
        if (reverse) {
            output = new char[length];
            for (int index = 0; index < length; index++) {
                output[index] = result[length - index - 1];
            }
        } else {
            output = result;
        }
        return new String(output);
    }

    @Override
    public final String getSdkName() {
        int next = evenCounter + 111;
        oddCounter = next % 128;
        int rotation;
        boolean reverse;
        int length;
        int delta;
        // If evenCounter is still 0, next is 111, which is odd, so rotation 18 without reversal
        // over 21 chars is used.
        if (next % 2 != 0) {
            rotation = 18;
            reverse = false;
            length = 21;
            delta = 246;
        } else {
            rotation = 103;
            reverse = true;
            length = 37;
            delta = 4337;
        }
        // Interned so that repeated calls share one instance.
        String ret = rotateString(rotation, reverse, length, delta, "").intern();
        next = oddCounter + 81;
        evenCounter = next % 128;
        return ret;
    }

    @Override
    public final Class getSdkClass() {
        int next = evenCounter + 23;
        oddCounter = next % 128;
        Class<AdManager> sdkClass = AdManager.class;
        if (next % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return sdkClass;
    }

    @Override
    public final Endpoint.DecodedEndpoint getSettings() {
        int next = evenCounter + 97;
        oddCounter = next % 128;
        next = oddCounter + 3;
        evenCounter = next % 128;
        if (next % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return null;
    }

    @Override
    public final AdAdapter createHandler(IAgent agent) {
        int next = evenCounter + 31;
        oddCounter = next % 128;
        // Overwrites the earlier step, so oddCounter keeps only evenCounter + 75.
        next = evenCounter + 75;
        oddCounter = next % 128;
        return null;
    }

    @Override
    public final String getVersion() {
        int next = oddCounter + 81;
        evenCounter = next % 128;
        // Overwrites the first step; only oddCounter + 15 is stored and tested.
        next = oddCounter + 15;
        evenCounter = next % 128;
        if (next % 2 != 0) {
            int result = 84 / 0;
            return null;
        }
        return null;
    }
}
