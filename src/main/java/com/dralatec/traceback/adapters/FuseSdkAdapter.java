/*
 * Implements the NetworkAdapter contract for one SDK. It reports the imported FuseSDK class as its
 * SDK class, and it gets its name by running the static decoder over the embedded character table.
 * Settings, handler and version come back as null. Every method advances the static counters
 * flowCounter and flowSeed by fixed amounts modulo 128, so each result depends on how many calls
 * came before, and their parity steers the branches taken. All instances share these counters, and
 * nothing synchronizes the updates.
 */
package com.dralatec.traceback.adapters;

import com.dralatec.traceback.IAgent;
import com.upsight.mediation.FuseSDK;

import java.io.UnsupportedEncodingException;

public final class FuseSdkAdapter implements NetworkAdapter {
    /**
     * flowCounter and flowSeed always stay within 0..127. They start at 1 and 0, and every later
     * write is a sum of nonnegative values taken modulo 128.
     */
    private static int flowCounter = 1;
    private static int flowSeed = 0;
    /**
     * decode copies its source characters from this table, taking iArr[1] of them starting at
     * offset iArr[0].
     */
    private static char[] encodedChars = {};

    @Override
    public final String getSdkName() throws UnsupportedEncodingException {
        // With flowSeed at its initial 0, i is 107, so flowCounter becomes 107. Then i2 is 168, so
        // flowSeed becomes 40.
        int i = flowSeed + 107;
        flowCounter = i % 128;
        // Interning makes equal decoded names share one String instance.
        String str = decode(true, new int[]{}, "").intern();
        int i2 = flowCounter + 61;
        flowSeed = i2 % 128;
        int i4 = i2 % 2;
        return str;
    }

    @Override
    public final Class getSdkClass() {
        // With flowCounter at 107, i is 232, which is even, so the branch below is skipped.
        int i = flowCounter + 125;
        flowSeed = i % 128;
        Class cls = FuseSDK.class;
        if (i % 2 != 0) {
            // Intentionally throws a NullPointerException.
            ((FuseSdkAdapter) null).baseHashCode();
        }
        int i3 = flowCounter + 17;
        flowSeed = i3 % 128;
        if (i3 % 2 != 0) {
            int i4 = 34 / 0;
        }
        return cls;
    }

    @Override
    public final Endpoint.DecodedEndpoint getSettings() {
        int i = flowSeed + 91;
        flowCounter = i % 128;
        if ((i % 2 == 0 ? '\'' : (char) 26) != 26) {
            Object[] objArr = new Object[4 / 0];
        }
        int i2 = flowCounter + 27;
        flowSeed = i2 % 128;
        int i3 = i2 % 2;
        return null;
    }

    @Override
    public final AdAdapter createHandler(IAgent agent) {
        // This method never builds a handler and returns null, so callers must accept a null
        // AdAdapter from this adapter.
        int i = flowCounter + 21;
        flowSeed = i % 128;
        int i2 = i % 2;
        int i3 = flowCounter + 85;
        flowSeed = i3 % 128;
        int i4 = i3 % 2;
        return null;
    }

    @Override
    public final String getVersion() {
        // The result is null on every path that returns.
        int i = flowSeed + 39;
        flowCounter = i % 128;
        char c = i % 2 == 0 ? '[' : '?';
        if (c != '?') {
            // Intentionally throws a NullPointerException.
            ((FuseSdkAdapter) null).baseHashCode();
        }
        int i2 = flowCounter + 77;
        flowSeed = i2 % 128;
        int i4 = i2 % 2;
        return null;
    }

    // Decodes an obfuscated string from the embedded character table.
    private static String decode(boolean z, int[] iArr, String str) throws UnsupportedEncodingException {
        // raw starts as the string itself and becomes its ISO-8859-1 bytes when str is non-null.
        // Each byte then acts as a per-character flag in the first stage.
        Object raw = str;
        int i = flowCounter + 25;
        flowSeed = i % 128;
        int i2 = i % 2;
        if (str != null) {
            int i3 = flowSeed + 97;
            flowCounter = i3 % 128;
            int i5 = i3 % 2;
            raw = str.getBytes("ISO-8859-1");
        }
        byte[] bArr = (byte[]) raw;
        // iArr carries four parameters: the start offset into encodedChars, the output length, a
        // value subtracted from every character at the end, and a rotation amount. str must supply
        // at least length bytes.
        int i6 = iArr[0];
        int length = iArr[1];
        int i7 = iArr[2];
        int i8 = iArr[3];
        char[] cArr = encodedChars;
        char[] cArr2 = new char[length];
        System.arraycopy(cArr, i6, cArr2, 0, length);
        char[] cArr3 = cArr2;
        // In the first stage each character becomes twice its table value, plus one when its flag
        // byte is 1, minus the previous output character. For example, table values 3 and 5 with
        // flags 1 and 0 give 6+1-0=7, then 10-7=3.
        if (bArr != null) {
            int i9 = flowSeed + 13;
            flowCounter = i9 % 128;
            int i10 = i9 % 2;
            char[] cArr4 = new char[length];
            int i11 = 0;
            char c = 0;
            while (true) {
                if (i11 >= length) {
                    break;
                }
                if ((bArr[i11] == 1 ? ')' : 'V') != 'V') {
                    int i13 = cArr2[i11] << 1;
                    cArr4[i11] = (char) ((i13 + 1) - c);
                } else {
                    cArr4[i11] = (char) ((cArr2[i11] << 1) - c);
                }
                c = cArr4[i11];
                i11++;
            }
            cArr3 = cArr4;
        }
        // When i8 is positive, the first i8 characters are rotated to the end, so with length 5
        // and i8 2, ABCDE becomes CDEAB. i8 must not exceed length.
        if (!(i8 <= 0)) {
            cArr2 = new char[length];
            System.arraycopy(cArr3, 0, cArr2, 0, length);
            char[] cArr5 = new char[i8];
            System.arraycopy(cArr2, 0, cArr5, 0, i8);
            System.arraycopy(cArr2, i8, cArr3, 0, length - i8);
            System.arraycopy(cArr5, 0, cArr3, length - i8, i8);
        }
        // When z is set, the whole sequence is reversed after rotation.
        if (z) {
            int i15 = flowSeed + 109;
            flowCounter = i15 % 128;
            char[] cArr6 = new char[length];
            for (int i14 = 0; i14 < length; i14++) {
                cArr6[i14] = cArr3[length - i14 - 1];
            }
            cArr3 = cArr6;
        }
        // Every character is lowered by iArr[2], the same value held in i7.
        if (i7 > 0) {
            for (int i17 = 0; i17 < length; i17++) {
                int i18 = flowCounter + 59;
                flowSeed = i18 % 128;
                int i19 = i18 % 2;
                cArr3[i17] = (char) (cArr3[i17] - iArr[2]);
            }
        }
        return new String(cArr3);
    }

    /**
     * The class does not override hashCode, so this returns Object's identity hash.
     */
    private int baseHashCode() {
        return super.hashCode();
    }
}
