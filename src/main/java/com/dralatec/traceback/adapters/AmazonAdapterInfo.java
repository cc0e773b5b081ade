/*
 * Gives the adapter layer the same description for the Amazon ads SDK, whose entry class is
 * `AdRegistration`. Unlike the AdMob info, its handler factory returns an `ApiAdapterImpl`. Its
 * strings come from `decodeString`, which copies a slice of `encodedChars` described by `S` and
 * then applies up to four steps in order. First it undoes a key-driven doubling step when `N` is
 * non-null, then it rotates the slice by `S[3]`. Next it reverses the slice when `r` is true, and
 * last it subtracts `S[2]` from every char when that value is positive. Any failure, checked or
 * not, leaves through `rethrow`, so none of the methods declares a checked exception.
 */
package com.dralatec.traceback.adapters;

import com.amazon.device.ads.AdRegistration;
import com.dralatec.traceback.IAgent;

public final class AmazonAdapterInfo implements NetworkAdapter {
private static int phase = 1;

    @Override public final String getSdkName() {
        int i = counter + 67;
        phase = i % 128;
        return decodeString(true, new int[]{}, "").intern();
    }

    @Override
    public final Class getSdkClass() {
        int i = counter + 125;
        phase = i % 128;
        Class<AdRegistration> class_name = AdRegistration.class;
        int j = counter + 49;
        phase = j % 128;
        return class_name;
    }

    @Override
    public final Endpoint.DecodedEndpoint getSettings() {
        // The first value is decoded with reversal (`r` true) and the second without it (`r`
        // false).
        Endpoint.DecodedEndpoint __ = new Endpoint.DecodedEndpoint(
                decodeString(true, new int[]{}, "").intern(),
                decodeString(false, new int[]{}, "").intern()
        );
        int i = phase + 113;
        counter = i % 128;
        return __;
    }

    @Override
    public final AdAdapter createHandler(IAgent agent) {
        final ApiAdapterImpl apiAdapter = new ApiAdapterImpl(
                decodeString(true, new int[]{}, "").intern(),
                agent);
        int i = counter + 85;
        phase = i % 128;
        if (i % 2 == 0) {
            int unused = ((Object[]) null).length;
        }
        return apiAdapter;
    }

    @Override
    public final String getVersion() {
        int i = phase + 27;
        counter = i % 128;
        String r = decodeString(true, new int[]{}, "").intern();
        int j = phase + 43;
        counter = j % 128;
        if (j % 2 != 0) {
            int unused = 27 / 0;
        }
        return r;
    }

private static int counter = 0;

    // decodes an obfuscated slice of encodedChars: S holds offset, length, shift and rotation
    private static String decodeString(boolean r, int[] S, String N) {
        try {
            byte[] key = null;
            if (N != null) {
                int i = phase + 15;
                counter = i % 128;
                key = N.getBytes("");
            }
            int index = 0;
            // `S` needs at least four entries: start index in `encodedChars`, char count, amount
            // subtracted from each char, and rotation distance.
            int offset = S[0];
            int length = S[1];
            int magic = S[2];
            int d = S[3];
            char[] __ = encodedChars;
            char[] original = new char[length];
            // Later steps work on this copy, so `encodedChars` itself is never modified.
            System.arraycopy(__, offset, original, 0, length);

            char[] decoded;
            if (key != null) {
                int j = phase + 51;
                counter = j % 128;
                int k;
                // The parity of `j` picks a start index of 1 or 0; when it is 1, `decoded[0]`
                // stays `'\0'`.
                if (j % 2 != 0) {
                    decoded = new char[length];
                    k = 1;
                } else {
                    decoded = new char[length];
                    k = 0;
                }
                char p = 0;
                // Each output char is twice the input char minus the previous output char, plus 1
                // when the key byte equals 1, with `p` starting at 0. For example, input {3,5}
                // with key {0,1} gives 6, then 10+1-6=5. `key` must hold at least `length` bytes.
                for (; k < length; k++) {
                    if (key[k] != 1) decoded[k] = (char) ((original[k] << 1) - p);
                    else decoded[k] = (char) ((original[k] << 1) + 1 - p);
                    p = decoded[k];
                }
            }
            else decoded = original;

            // This rotates left by `d`. For example, "abcde" with `d` = 2: `decoded[3..4]` gets
            // "ab" and `decoded[0..2]` gets "cde", giving "cdeab". `d` must not exceed `length`.
            if (d > 0) {
                char[] dec = new char[length];
                System.arraycopy(decoded, 0, dec, 0, length);
                System.arraycopy(dec, 0, decoded, length - d, d);
                System.arraycopy(dec, d, decoded, 0, length - d);
            }

            char[] t;
            // The reversal writes into a new array; when `k` starts at 1, `t[0]` stays `'\0'`
            // because position 0 is skipped.
            if (r) {
                int j = counter + 57;
                phase = j % 128;
                int k;
                if (j % 2 == 0) {
                    t = new char[length];
                    k = 1;
                } else {
                    t = new char[length];
                    k = 0;
                }
                int m = counter + 9;
                phase = m % 128;
                for (; k < length; k++) {
                    t[k] = decoded[length - k - 1];
                }
            }
            else t = decoded;

            // When `r` is false, `t` is the same array as `decoded`, so the subtraction happens in
            // place.
            if (magic > 0) {
                int j = counter + 21;
                phase = j % 128;
                int m = counter + 73;
                phase = m % 128;
                for (; index < length; index++) {
                    t[index] -= S[2];
                }
            }

            return new String(t);
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static char[] encodedChars = new char[] { };
}
