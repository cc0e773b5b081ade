/*
 * Supplies one ad network's details to the adapter framework through NetworkAdapter, taking every
 * string from decodeString. decodeString reads its input from the end backwards and maps each
 * element through the static char table. The element plus or minus shift gives the table index,
 * and the table entry minus offset gives the output character. Flags choose the input source:
 * bytes of encoded, chars of encodedChars, or the codes array. Every call here passes null for
 * encodedChars and codes, and nothing reassigns useBytes from true, so the byte path is the one
 * taken. Public methods also advance the seed and state counters modulo 128.
 */
package com.dralatec.traceback.adapters;

import com.dralatec.traceback.IAgent;

import jp.maio.sdk.android.MaioAds;

public final class MaioProvider implements NetworkAdapter {

    // Counters driving the opaque branch predicates.
    private static int seed = 1;
    /**
     * Subtracted from every table entry that decodeString reads.
     */
    private static int offset = 26;
    private static int state;
    /**
     * Selects the byte source in decodeString. It is checked first, and that path returns at once.
     */
    private static boolean useBytes = true;
    /**
     * Selects the encodedChars source, but only when useBytes is false.
     */
    private static boolean useChars = true;
    private static char[] table = {};

    @Override
    public final String getSdkName() {
        int step = state + 47;
        seed = step % 128;
        int parity = step % 2;
        String name = decodeString(null, 127, null,
                "")
                .intern();
        int step2 = state + 41;
        seed = step2 % 128;
        int parity2 = step2 % 2;
        return name;
    }

    @Override
    public final Class getSdkClass() {
        int step = state + 109;
        seed = step % 128;
        int parity = step % 2;
        Class<MaioAds> sdkClass = MaioAds.class;
        int step2 = seed + 115;
        state = step2 % 128;
        int parity2 = step2 % 2;
        return sdkClass;
    }

    @Override
    public final Endpoint.DecodedEndpoint getSettings() {
        // Both endpoint strings use the same decodeString arguments as every other call in this
        // class.
        Endpoint.DecodedEndpoint adConfig = new Endpoint.DecodedEndpoint(decodeString(null, 127, null,
                "").intern(),
                decodeString(null, 127, null, "").intern());
        int step = state + 7;
        seed = step % 128;
        if ((step % 2 == 0 ? 52 : 22) != 52) {
            return adConfig;
        }
        try {
            ((MaioProvider) null).hashCodeOf();
            return adConfig;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public final AdAdapter createHandler(IAgent agent) {
        // Takes the same decoded string that getVersion returns.
        MaioAdapter maioAdapter = new MaioAdapter(decodeString(null, 127, null, "").intern(), agent);
        int step = state + 13;
        seed = step % 128;
        int parity = step % 2;
        return maioAdapter;
    }

    @Override
    public final String getVersion() {
        int step = state + 73;
        seed = step % 128;
        int parity = step % 2;
        String version = decodeString(null, 127, null, "").intern();
        int step2 = seed + 121;
        state = step2 % 128;
        int parity2 = step2 % 2;
        return version;
    }

    // Decodes a string by looking up reversed indices in the character table.
    private static String decodeString(String encodedChars, int shift, int[] codes, String encoded) {
        // getBytes(String) declares the checked UnsupportedEncodingException, and the catch passes
        // it on through sneakyThrow without a throws clause.
        try {
            byte[] bytes = (byte[]) (encoded != null ? encoded.getBytes("") : encoded);
            char[] chars = (char[]) ((encodedChars != null ? 91 : 34) != 34 ? encodedChars.toCharArray() : encodedChars);
            char[] alphabet = table;
            int base = offset;
            boolean fromBytes = useBytes;
            int index = 0;
            if (fromBytes) {
                int step = state + 87;
                seed = step % 128;
                int length;
                char[] result;
                if (step % 2 == 0) {
                    length = bytes.length;
                    result = new char[length];
                    index = 1;
                } else {
                    length = bytes.length;
                    result = new char[length];
                }
                for (; (index < length ? 7 : 18) == 7; index++) {
                    // The byte path adds shift to each signed byte. For example, a byte of 0 with
                    // shift 127 reads alphabet[127], and a byte of 127 reads alphabet[254].
                    result[index] = (char) (alphabet[bytes[length - 1 - index] + shift] - base);
                }
                return new String(result);
            }
            if (useChars) {
                int step = seed + 27;
                state = step % 128;
                int parity = step % 2;
                int length = chars.length;
                char[] result = new char[length];
                for (; index < length; index++) {
                    int step2 = state + 7;
                    seed = step2 % 128;
                    int parity2 = step2 % 2;
                    // Unlike the byte path, the char and codes paths subtract shift before the
                    // table lookup.
                    result[index] = (char) (alphabet[chars[length - 1 - index] - shift] - base);
                }
                return new String(result);
            }
            int length = codes.length;
            char[] result = new char[length];
            for (; (index < length ? 61 : 66) != 66; index++) {
                int step = seed + 9;
                state = step % 128;
                int parity = step % 2;
                result[index] = (char) (alphabet[codes[length - 1 - index] - shift] - base);
            }
            return new String(result);
        } catch (Throwable thrown) {
            // Written as throw so the compiler sees that the catch block ends. sneakyThrow itself
            // throws the original throwable.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, and the unchecked cast does nothing
        // at runtime, so the caught object is thrown unchanged.
        throw (T) thrown;
    }

    /**
     * Returns the identity hash inherited from Object.
     */
    private int hashCodeOf() {
        return super.hashCode();
    }
}
