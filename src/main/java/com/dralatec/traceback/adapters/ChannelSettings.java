/*
 * Reads a channel's settings object into two flags and a normalized name, using keys rebuilt by
 * decodeName. The getters return these fields and step static counters shared with decodeName.
 */
package com.dralatec.traceback.adapters;

import org.json.JSONObject;

public final class ChannelSettings {

    private static int sequence = 1;
    private static int sequenceIndex = 0;
    private static int offset = 70;
    private boolean visible;
    private boolean cached;
    private String name;

    public ChannelSettings(final JSONObject settingsJson) {
        // optBoolean yields false when the key is absent, so a missing entry means not visible.
        boolean visibleJson = settingsJson.optBoolean(decodeName(2, true, 10, 172, "").intern());
        visible = visibleJson;
        visibleJson = settingsJson.optBoolean(decodeName(7, true, 9, 172, "").intern());
        cached = visibleJson;
        // optString gives an empty string for a missing name, which is then normalized.
        String normalized = settingsJson.optString(decodeName(3, false, 6, 176, "").intern());
        normalized = (String) KeyNormalizer.normalize(normalized);
        name = normalized;
    }

    public final boolean isVisible() {
        sequenceIndex = (sequence + 19) % 128;
        boolean mod = (sequence + 19) % 2 != 0;
        boolean flag;
        if (mod) {
            flag = visible;
            int witness = 27 / 0;
        } else {
            flag = visible;
        }
        return flag;
    }

    public final boolean isCached() {
        sequenceIndex = (sequence + 45) % 128;
        int a = (sequence + 45) % 2;
        boolean flag = a != 0;
        boolean cachedFlag;
        if (flag) {
            cachedFlag = cached;
            int witness = 27 / 0;
        } else {
            cachedFlag = cached;
        }
        return cachedFlag;
    }

    public final String getName() {
        int step = sequenceIndex + 31;
        sequence = step % 128;
        String resolvedName;
        if (step % 2 != 0) {
            resolvedName = name;
        } else {
            resolvedName = name;
            int length = ((Object[]) null).length;
        }
        int next = sequence + 93;
        sequenceIndex = next % 128;
        int parity = next % 2;
        return resolvedName;
    }

    // Decodes a key: shifts each char, then rotates and optionally reverses the result.
    private static String decodeName(final int mask, final boolean rev, final int subZerosStrategies, final int buffer, final String str) {
        int mod = 0;
        int step = sequenceIndex + 9;
        sequence = step % 128;
        if (step % 2 == 0) {
            int witness = 31 / 0;
        }
        char[] source = null;
        if (str != null) {
            source = str.toCharArray();
            int next = sequenceIndex + 123;
            sequence = next % 128;
        }
        // Output length is fixed by subZerosStrategies, and source must have at least that many
        // chars.
        char[] resultArr = new char[subZerosStrategies];

        // The loop runs i from 0 up to subZerosStrategies - 1.
        for (int i = 0; (i < subZerosStrategies ? 3 : 54) != 54; i += 1) {
            // Each char is shifted by buffer minus offset; with buffer 172 and offset 70 that adds
            // 102, so char 10 becomes 112.
            resultArr[i] = (char) (source[i] + buffer);
            resultArr[i] = (char) (resultArr[i] - offset);
        }
        if (mask > 0) {
            int shiftStep = sequence + 107;
            sequenceIndex = shiftStep % 128;
            int parity = shiftStep % 2;
            int off = mask;

            char[] buffer2 = new char[(subZerosStrategies)];
            System.arraycopy(resultArr, 0, buffer2, 0, subZerosStrategies);
            // Rotates left by mask: with length 6 and mask 2, chars 2 to 5 move to positions 0 to
            // 3 and chars 0 and 1 go to the end, so mask must not exceed the length.
            System.arraycopy(buffer2, 0, resultArr, subZerosStrategies - off, off);
            System.arraycopy(buffer2, off, resultArr, 0, subZerosStrategies - off);
        }
        if (rev) {
            // Mirrors the array, so position k takes the char at length - k - 1.
            char[] revOrder = new char[subZerosStrategies];
            while ((mod < subZerosStrategies ? 'K'
                    : '\f') != '\f') {
                revOrder[mod] = resultArr[subZerosStrategies - mod - 1];
                mod++;
            }
            resultArr = revOrder;
        }
        return new String(resultArr);
    }


}
