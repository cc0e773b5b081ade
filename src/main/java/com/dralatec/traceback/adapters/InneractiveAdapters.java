/*
 * Holds InneractiveAdapter, a NetworkAdapter for the Fyber Inneractive SDK. It reports
 * InneractiveAdManager as the SDK class and gets its name, endpoint and version from decode.
 * createHandler returns InneractiveHandlers.Handler when isSdkPresent holds and
 * InneractiveHandlers.AltHandler otherwise. decode takes the first char of its text as a seed and
 * XORs each remaining char with its position times that seed and with xorKey. Every method updates
 * the static counters modulo 128.
 */
package com.dralatec.traceback.adapters;

import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.ui.IArichMediaVideoView;
import com.dralatec.traceback.IAgent;

public final class InneractiveAdapters {

    public static final class InneractiveAdapter implements NetworkAdapter {
        // branch state, shuffled on every call
        private static int branchState;
        private static int branchToggle = 1;
        /**
         * Mixed into every decoded char; after the casts to int and then to char, only its low 16
         * bits affect the result.
         */
        private static long xorKey = -4770222865570011337L;

        @Override
        public final String getSdkName() {
            int i = branchState + 29;
            branchToggle = i % 128;
            String name = decode("").intern();
            if (i % 2 == 0) {
                int i1 = 55 / 0;
            }
            return name;
        }

        @Override
        public final Class getSdkClass() {
            int i = branchState + 99;
            branchToggle = i % 128;
            int i3 = i % 2;
            // The class literal needs the Inneractive SDK classes on the classpath when this line
            // runs.
            Class returnClass = InneractiveAdManager.class;
            int i2 = branchToggle + 53;
            branchState = i2 % 128;
            return returnClass;
        }

        @Override
        public final Endpoint.DecodedEndpoint getSettings() {
            Endpoint.DecodedEndpoint decodedEndpoint = new Endpoint.DecodedEndpoint(decode("").intern(), decode("").intern());
            int i = branchState + 17;
            branchToggle = i % 128;
            if (i % 2 == 0) {
                int length = ((Object[]) null).length;
            }
            return decodedEndpoint;
        }

        @Override
        public final AdAdapter createHandler(IAgent agent) {
            int i = branchToggle + 41;
            branchState = i % 128;
            i = i % 2;
            // When the SDK checks fail, the alternative handler is returned; the full Handler is
            // built only when isSdkPresent is true.
            if (!isSdkPresent()) {
                InneractiveHandlers.AltHandler altHandler = new InneractiveHandlers.AltHandler(decode("").intern(), agent);
                int i2 = branchState + 121;
                branchToggle = i2 % 128;
                if (i2 % 2 == 0) {
                    int length = ((Object[]) null).length;
                }
                return altHandler;
            }
            return new com.dralatec.traceback.adapters.InneractiveHandlers.Handler(decode("").intern(), agent);
        }

        @Override
        public final String getVersion() {
            int i = branchState + 103;
            branchToggle = i % 128;
            String intern = decode("").intern();
            if (i % 2 == 0) {
                ((InneractiveAdapter) null).hashCode();
            }
            int i2 = branchState + 119;
            branchToggle = i2 % 128;
            return intern;
        }

        /**
         * Returns false if isActive throws. When the SDK is inactive, the result is true exactly
         * when the decoded class name loads. When active, it depends on the listener class and on
         * the parity of i2.
         */
        private static boolean isSdkPresent() {
            int i = branchToggle + 9;
            branchState = i % 128;
            boolean active;
            try {
                active = SdkDetection.isActive();
                if (i % 2 != 0) {
                    int i1 = 50 / 0;
                }
            } catch (Throwable th) {
                return false;
            }
            if (!active) {
                try {
                    Class.forName(decode("").intern());
                    return true;
                } catch (Throwable th) {
                    return false;
                }
            }
            int i2 = branchState + 43;
            branchToggle = i2 % 128;
            try {
                // resolving the listener class fails when the SDK lacks it
                Class listenerClass = IArichMediaVideoView.BaseVideoViewListener.class;
                // On a first call branchToggle is 1, so branchState becomes 10 and i2 is 53. That
                // is odd, so the result is true.
                return i2 % 2 != 0;
            } catch (Throwable th) {
                return false;
            }
        }

        // the first char seeds the xor applied to the remaining chars
        private static String decode(String text) {
            Object data = text;
            // With null text, data stays null, the cast yields null and input[0] throws
            // NullPointerException.
            if (text != null) {
                int i = branchState + 7;
                branchToggle = i % 128;
                data = text.toCharArray();
            }
            char[] input = (char[]) data;
            // The seed char is used up and not copied, so output is one char shorter than input.
            // Text of length zero makes input[0] throw ArrayIndexOutOfBoundsException.
            char seed = input[0];
            char[] output = new char[input.length - 1];
            int i = 1;
            while (i < input.length) {
                int i1 = branchState + 29;
                branchToggle = i1 % 128;
                if (i1 % 2 != 0) {
                    // At i = 2 with seed 3, the char is XORed with 6 and then with xorKey. It is
                    // written one slot back, at output[1].
                    output[i - 1] = (char) (int) (input[i] ^ i * seed ^ xorKey);
                    i++;
                    continue;
                }
                output[i / 1] = (char) (int) (input[i] & i >> seed ^ xorKey);
                i += 85;
            }
            return new String(output);
        }
    }
}
