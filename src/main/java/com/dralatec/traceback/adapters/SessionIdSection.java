/*
 * Provides a session id from the config JSON. When the key is absent, it falls back to a
 * per-instance default made of a decoded prefix and a random UUID with a decoded substring
 * removed. decode turns a char string into text in three stages: shifting each char, rotating,
 * then optionally reversing.
 */
package com.dralatec.traceback.adapters;

import java.util.UUID;

public final class SessionIdSection extends BaseConfig {
    private static int flowSeed = 1;
    /**
     * Subtracted from every char after add is applied, so the net shift is add minus 76.
     */
    private static int charOffset = 76;
    private static int flowCounter = 0;
    // Fallback value used when the config holds no session id.
    private final String defaultSessionId = new StringBuilder().append(decode(1, true, 1, 191, "").intern())
            .append(UUID.randomUUID().toString().replace(decode(1, false, 1, 121, "").intern(), "")).toString();

    public SessionIdSection(ConfigSource source) {
        init(source);
    }

    // Decodes an obfuscated string constant: shift, rotate, then optionally reverse.
    private static String decode(int rotation, boolean reverse, int length, int add, String str) {
        // Each char gets add and then loses charOffset. For char 100 with add 191, the result is
        // 100+191-76=215.
        Object source = str;
        if ((str != null ? 1 : 43) == 1) {
            int next = flowSeed + 19;
            flowCounter = next % 128;
            if (next % 2 != 0) {
                source = str.toCharArray();
                try {
                    int nullLength = ((Object[]) null).length;
                } catch (Throwable th) {
                    throw th;
                }
            } else {
                source = str.toCharArray();
            }
        }
        char[] chars = (char[]) source;
        char[] shifted = new char[length];
        for (int i = 0; i < length; i++) {
            int step = flowCounter + 87;
            flowSeed = step % 128;
            int stepParity = step % 2;
            shifted[i] = (char) (chars[i] + add);
            shifted[i] -= charOffset;
        }
        // Moves the first rotation chars to the end. With length 4 and rotation 1, "abcd" becomes
        // "bcda".
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(shifted, 0, copy, 0, length);
            int tail = length - rotation;
            System.arraycopy(copy, 0, shifted, tail, rotation);
            System.arraycopy(copy, rotation, shifted, 0, tail);
        }
        char[] result;
        if (!reverse) {
            result = shifted;
        } else {
            int next = flowSeed + 19;
            flowCounter = next % 128;
            int j;
            if (next % 2 != 0) {
                result = new char[length];
                j = 1;
            } else {
                result = new char[length];
                j = 0;
            }
            while (j < length) {
                int step = flowSeed + 35;
                flowCounter = step % 128;
                // When step is even, result[j] takes the char mirrored from the end, which
                // reverses the shifted array.
                if ((step % 2 != 0 ? 1 : 0) != 1) {
                    result[j] = shifted[length - j - 1];
                    j++;
                    continue;
                }
                result[j] = shifted[length / j >>> 0];
                j += 109;
            }
            int last = flowSeed + 113;
            flowCounter = last % 128;
            int lastParity = last % 2;
        }
        return new String(result);
    }

    public final String getSessionIdValue() {
        int next = flowSeed + 17;
        flowCounter = next % 128;
        int parity = next % 2;
        // optString returns defaultSessionId when the key is missing, so repeated calls on one
        // instance return the same default.
        String optString = getJson().optString(decode(3, true, 3, 183, "").intern(), this.defaultSessionId);
        int after = flowCounter + 51;
        flowSeed = after % 128;
        int afterParity = after % 2;
        return optString;
    }
}
