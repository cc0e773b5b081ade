/*
 * Adapts the InMobi SDK to NetworkAdapter. It reports InMobiSdk as the SDK class and gets its
 * name, endpoint strings, version and handler labels from decode. createHandler returns an
 * AdHandler.AltHandler when isSdkPresent holds and a plain AdHandler otherwise. isSdkPresent asks
 * SdkDetection.isActive; when that is false it loads a decoded class name by reflection, and when
 * it is true it resolves an InMobi listener class. All methods share the static counters, whose
 * parity picks branches.
 */
package com.dralatec.traceback.adapters;

import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.sdk.InMobiSdk;
import com.dralatec.traceback.IAgent;

public final class InMobiAdapter implements NetworkAdapter {
    // branch state, shuffled on every call
    private static int branchToggle = 1;
    private static int branchState;
    /**
     * These two flags select decode's input source; with both true as set here, the byte path is
     * taken.
     */
    private static boolean useByteInput = true;
    private static boolean useCharInput = true;
    /**
     * decode indexes this table with each input code moved by shift, then subtracts charOffset
     * from the entry it finds.
     */
    private static char[] charTable = {};
    private static int charOffset = 283;

    @Override
    public final String getSdkName() {
        int i = branchState + 39;
        branchToggle = i % 128;
        // The shift is 127 when i is odd and 100 when i is even. On the first call branchState is
        // 0, so i is 39 and 127 is used.
        String name = decode(null, (i % 2 != 0 ? 127 : 100), null, "").intern();
        int i2 = branchToggle + 3;
        branchState = i2 % 128;
        return name;
    }

    @Override
    public final Class getSdkClass() {
        int i = branchState + 79;
        branchToggle = i % 128;
        int i3 = i % 2;
        // Resolving InMobiSdk here needs the InMobi SDK on the classpath.
        Class returnClass = InMobiSdk.class;
        int i2 = branchState + 117;
        branchToggle = i2 % 128;
        if (i2 % 2 != 0) {
            return returnClass;
        }
        int i5 = 53 / 0;
        return returnClass;
    }

    @Override
    public final Endpoint.DecodedEndpoint getSettings() {
        // Both endpoint fields are decoded with the same arguments, shift 127 on the byte path.
        Endpoint.DecodedEndpoint ep = new Endpoint.DecodedEndpoint(decode(null, 127, null, "").intern(), decode(null, 127, null, "").intern());
        int i = branchState + 75;
        branchToggle = i % 128;
        if (i % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return ep;
    }

    @Override
    public final AdAdapter createHandler(IAgent agent) {
        int i = branchToggle + 27;
        branchState = i % 128;
        if (i % 2 == 0) {
            // AltHandler is returned only when isSdkPresent is true. Otherwise control falls
            // through to the plain AdHandler below.
            if (isSdkPresent()) {
                return new AdHandler.AltHandler(decode(null, 127, null, "").intern(), agent);
            }
        } else {
            boolean a2 = isSdkPresent();
            int i7 = 1 / 0;
            if (a2) {
                return new AdHandler.AltHandler(decode(null, 127, null, "").intern(), agent);
            }
        }
        // Reached only when isSdkPresent returned false.
        AdHandler handler = new AdHandler(decode(null, 127, null, "").intern(), agent);
        int i2 = branchState + 35;
        branchToggle = i2 % 128;
        if (i2 % 2 != 0) {
            return handler;
        }
        int i3 = 44 / 0;
        return handler;
    }

    @Override
    public final String getVersion() {
        int i = branchToggle + 105;
        branchState = i % 128;
        i = i % 2;
        String intern = decode(null, 127, null, "").intern();
        int i2 = branchState + 45;
        branchToggle = i2 % 128;
        if (i2 % 2 != 0) {
            return intern;
        }
        try {
            int length = ((Object[]) null).length;
            return intern;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Returns false if isActive throws or the reflective lookup fails. When the SDK is inactive
     * and the lookup succeeds, it returns true. When active, it returns true only if the listener
     * class resolves.
     */
    private static boolean isSdkPresent() {
        boolean active;
        try {
            active = SdkDetection.isActive();
            if (!active) {
                // forName throws if the decoded class cannot be loaded; the catch turns that into
                // false, and success falls through to a true result below.
                Class.forName(decode(null, 127, null, "").intern());
            }
        } catch (Throwable th) {
            return false;
        }
        if (active) {
            int i = branchToggle + 19;
            branchState = i % 128;
            try {
                // resolving the listener class fails when the SDK lacks it
                Class listenerClass = InMobiInterstitial.InterstitialAdListener2.class;
                return true;
            } catch (Throwable th) {
                return false;
            }
        }
        int i2 = branchState + 9;
        branchToggle = i2 % 128;
        if (i2 % 2 != 0) {
            return true;
        }
        ((InMobiAdapter) null).hashCode();
        return true;
    }

    // decodes a string from bytes, an int array or chars, depending on the flags
    private static String decode(String chars, int shift, int[] codes, String byteText) {
        try {
            Object byteData = byteText;
            Object charData = chars;
            int i1 = branchState + 121;
            branchToggle = i1 % 128;
            boolean hasBytes;
            if (i1 % 2 == 0) {
                ((InMobiAdapter) null).hashCode();
                hasBytes = byteText != null;
            } else {
                hasBytes = byteText != null;
            }
            if (hasBytes) {
                // getBytes with a charset name throws the checked UnsupportedEncodingException for
                // an unknown name; the outer catch passes it on through sneakyThrow.
                byteData = byteText.getBytes("");
                int i2 = branchState + 67;
                branchToggle = i2 % 128;
            }
            byte[] bytes = (byte[]) byteData;
            int index = 0;
            if (chars != null) {
                int i3 = branchState + 49;
                branchToggle = i3 % 128;
                charData = chars.toCharArray();
                if (i3 % 2 == 0) {
                    int i4 = 82 / 0;
                }
            }
            char[] input = (char[]) charData;
            char[] table = charTable;
            int offset = charOffset;
            if (useByteInput) {
                int i4 = branchState + 3;
                branchToggle = i4 % 128;
                int length = bytes.length;
                char[] out = new char[length];
                while (index < length) {
                    int i6 = branchState + 95;
                    branchToggle = i6 % 128;
                    if (i6 % 2 == 0) {
                        out[index] = (char) (table[bytes[(length + 1) / index] * shift] >> offset);
                        index += 88;
                        continue;
                    }
                    // With 3 bytes, index 0 reads bytes[2], adds shift to get the table slot and
                    // subtracts charOffset from the entry. Bytes are signed, so a negative byte
                    // lowers the slot.
                    out[index] = (char) (table[bytes[length - 1 - index] + shift] - offset);
                    index++;
                }
                return new String(out);
            }
            if (!useCharInput) {
                int length = codes.length;
                char[] out = new char[length];
                while (index < length) {
                    int i4 = branchState + 61;
                    branchToggle = i4 % 128;
                    if (i4 % 2 == 0) {
                        out[index] = (char) (table[codes[length / 0 >> index] - shift] << offset);
                        index += 78;
                        continue;
                    }
                    // Same reverse lookup as the byte path, but shift is subtracted from each int
                    // code.
                    out[index] = (char) (table[codes[length - 1 - index] - shift] - offset);
                    index++;
                }
                String result = new String(out);
                int i5 = branchToggle + 47;
                branchState = i5 % 128;
                if (i5 % 2 != 0) {
                    ((InMobiAdapter) null).hashCode();
                }
                return result;
            }
            int length = input.length;
            char[] out = new char[length];
            for (; index < length; index++) {
                int i4 = branchToggle + 11;
                branchState = i4 % 128;
                // The char path subtracts shift from each char before the table lookup and then
                // subtracts charOffset.
                out[index] = (char) (table[input[length - 1 - index] - shift] - offset);
            }
            return new String(out);
        } catch (Throwable th) {
            // sneakyThrow never returns normally. The throw only satisfies the compiler, and the
            // original throwable, checked or not, reaches the caller unwrapped.
            throw sneakyThrow(th);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
