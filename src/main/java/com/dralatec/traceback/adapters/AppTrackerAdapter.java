/*
 * Implements NetworkAdapter for the AppTracker SDK. It reports the SDK's class and a name built by
 * decode, and returns null for settings, handler and version. Every method updates the static
 * counters branchToggle and branchState, and decode updates them too. Each update is a sum taken
 * modulo 128, so both stay in 0..127, and the parity of the sums picks between code paths. decode
 * splits pairs of ints into four 16-bit chars, passes them to XxteaCipher.crypt with a copy of
 * cipherKey, and keeps the first length chars.
 */
package com.dralatec.traceback.adapters;

import com.apptracker.android.track.AppTracker;
import com.dralatec.traceback.IAgent;

public final class AppTrackerAdapter implements NetworkAdapter {
    // branch state, shuffled on every call
    private static int branchToggle = 1;
    private static int branchState;
    /**
     * Key passed to XxteaCipher.crypt; decode clones it once per call, so crypt receives the copy
     * and the static array is not handed out.
     */
    private static int[] cipherKey = {};

    @Override
    public final String getSdkName() {
        // On the first call branchToggle is 1, so i is 72; branchState becomes 72, and the even
        // case with length 39 is chosen.
        int i = branchToggle + 71;
        branchState = i % 128;
        int[] data;
        int length;
        if (i % 2 != 0) {
            data = new int[]{};
            length = 94;
        } else {
            data = new int[]{};
            length = 39;
        }
        // intern returns the pooled instance, so equal results from repeated calls are the same
        // String object.
        return decode(data, length).intern();
    }

    @Override
    public final Class getSdkClass() {
        int i = branchState + 89;
        branchToggle = i % 128;
        int i3 = i % 2;
        // The class literal is resolved when this line runs, which needs the AppTracker classes on
        // the classpath.
        Class returnClass = AppTracker.class;
        int i2 = branchState + 81;
        branchToggle = i2 % 128;
        return returnClass;
    }

    @Override
    public final Endpoint.DecodedEndpoint getSettings() {
        int i = branchToggle + 51;
        branchState = i % 128;
        int i2 = branchState + 89;
        branchToggle = i2 % 128;
        if (i2 % 2 == 0) {
            ((AppTrackerAdapter) null).hashCode();
        }
        return null;
    }

    @Override
    public final AdAdapter createHandler(IAgent agent) {
        int i = branchState + 103;
        branchToggle = i % 128;
        i = branchToggle + 51;
        branchState = i % 128;
        if (i % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        // No handler is built for this network, so callers get null here.
        return null;
    }

    @Override
    public final String getVersion() {
        int i = branchToggle + 25;
        branchState = i % 128;
        if (i % 2 != 0) {
            ((AppTrackerAdapter) null).hashCode();
        }
        i = branchState + 47;
        branchToggle = i % 128;
        if (i % 2 == 0) {
            int i2 = 95 / 0;
        }
        return null;
    }

    // deciphers pairs of ints as four-char blocks
    private static String decode(int[] encoded, int length) {
        // Each int holds two 16-bit chars, high half then low half, so output is twice the int
        // count: for example, 4 ints give 8 chars in two blocks.
        char[] block = new char[4];
        char[] output = new char[encoded.length << 1];
        int[] key = (int[]) cipherKey.clone();
        int index = 0;
        while (index < encoded.length) {
            int i2 = branchState + 21;
            branchToggle = i2 % 128;
            block[0] = (char) (encoded[index] >> 16);
            block[1] = (char) encoded[index];
            int next = index + 1;
            // The second int of a pair is read at index + 1, so encoded must have an even length
            // or this read runs past the end.
            block[2] = (char) (encoded[next] >> 16);
            block[3] = (char) encoded[next];
            // crypt works on block in place, since its results are read back from block just after
            // the call.
            XxteaCipher.crypt(block, key, false);
            // index advances by two ints per block, so doubling it gives the char offset: ints 2
            // and 3 fill chars 4 to 7.
            int position = index << 1;
            output[position] = block[0];
            output[position + 1] = block[1];
            output[position + 2] = block[2];
            output[position + 3] = block[3];
            index += 2;
            int i6 = branchToggle + 1;
            branchState = i6 % 128;
        }
        // Only the first length chars are kept, so length must not exceed encoded.length * 2.
        return new String(output, 0, length);
    }
}
