/*
 * Describes the Google Mobile Ads SDK to the adapter layer: its name, its entry class `MobileAds`,
 * a settings pair, a handler factory and a version string. Every string comes from `decodeString`,
 * which runs the input two chars at a time through `BlockCipher.transform` with the four static
 * key chars, then treats the first decoded char as the length of the result. The static `phase`
 * and `counter` fields are shared by all methods and updated modulo 128 on each call, but they
 * carry no data into any returned value.
 */
package com.dralatec.traceback.adapters;

import com.google.android.gms.ads.MobileAds;
import com.dralatec.traceback.IAgent;

public final class AdMobAdapterInfo implements NetworkAdapter {
    /**
     * Each assignment reduces by `% 128`, so `phase` and `counter` stay within 0..127; `phase`
     * starts at 1 and `counter` at 0.
     */
    private static int phase = 1;

    @Override
    public final String getSdkName() {
        int i = counter + 61;
        phase = i % 128;
        String s = decodeString("").intern();
        int j = counter + 97;
        phase = j % 128;
        return s;
    }

    @Override
    public final Class getSdkClass() {
        int i = counter + 79;
        phase = i % 128;
        if (i % 2 == 0) {
            ((AdMobAdapterInfo) null).superHashCode();
        }
        int j = phase + 97;
        counter = j % 128;
        return MobileAds.class;
    }

    @Override
    public final Endpoint.DecodedEndpoint getSettings() {
        // The pair is built from two separate decodes, and each result is interned, so equal
        // decoded strings share one instance.
        Endpoint.DecodedEndpoint __ = new Endpoint.DecodedEndpoint(decodeString("").intern(), decodeString("").intern());
        int i = counter + 107;
        phase = i % 128;
        return __;
    }

    @Override
    public final AdAdapter createHandler(IAgent agent) {
        // Each call builds a new `ApiAdapter` bound to the given agent and a decoded string;
        // handlers are not cached.
        ApiAdapter __ = new ApiAdapter(decodeString("").intern(), agent);
        int i = counter + 97;
        phase = i % 128;
        return __;
    }

    @Override
    public final String getVersion() {
        int i = counter + 35;
        phase = i % 128;
        String s = decodeString("").intern();
        if (i % 2 == 0) {
            int unused = 81 / 0;
        }
        int j = phase + 13;
        counter = j % 128;
        return s;
    }

    private static int counter = 0;
    /**
     * These four key chars are passed unchanged to every `BlockCipher.transform` call, so changing
     * any one of them changes every decoded string.
     */
    private static char keyCharOne = 59006; private static char keyCharTwo = 32432;
    private static char keyCharThree = 6825; private static char keyCharFour = 45599;

    // decodes an obfuscated string constant two chars at a time; the first decoded char is the length
    private static String decodeString(String string) {
        int i = counter + 13;
        phase = i % 128;
        if (i % 2 == 0) {
            ((AdMobAdapterInfo) null).superHashCode();
        }
        char[] toDecode = null;
        if (string != null) {
            int j = phase + 3;
            counter = j % 128;
            toDecode = string.toCharArray();
        }
        // A null argument leaves `toDecode` null, so this line throws `NullPointerException`.
        char[] decoded = new char[toDecode.length];
        char[] codes = new char[2];
        // Input is read in pairs, so its length must be even; an odd length makes `toDecode[k +
        // 1]` go out of bounds on the last pass.
        for (int k = 0; k < toDecode.length; k += 2) {
            codes[0] = toDecode[k];
            codes[1] = toDecode[k + 1];
            BlockCipher.transform(codes, keyCharOne, keyCharTwo, keyCharThree, keyCharFour);
            decoded[k] = codes[0];
            decoded[k + 1] = codes[1];
        }
        // The first decoded char is a length prefix and the text follows it, so the length must be
        // at most `decoded.length - 1`; for example, 6 decoded chars allow at most 5 chars of
        // text.
        int length = decoded[0];
        return new String(decoded, 1, length);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
