/*
 * Builds a read-only view of one JSON action entry. The constructor reads four values under keys
 * produced by decodeText. It passes the title and body strings through KeyNormalizer.normalize,
 * keeps the extras object as given, and collects a string list through JsonHelper.getStringList
 * with a fresh ArrayList as fallback. The getters return these fields and step two static counters
 * shared by every instance and by decodeText.
 */
package com.dralatec.traceback.adapters;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class Action {

    private static int sequence = 1;
    private static int sequenceIndex = 0;
    private static int[] xteaKey = new int[]{};
    private List<String> labels;
    private String title;
    private JSONObject extras;
    private String body;

    public Action(final JSONObject act) {
        // Each key is interned before lookup, and optString yields an empty string when the key is
        // absent, so the title is never null before normalizing.
        String normalized = act.optString(decodeText(new int[]{}, 4).intern());
        normalized = (String) KeyNormalizer.normalize(normalized);
        this.title = normalized;
        // optJSONObject returns null for a missing or non-object value, so extras can be null.
        JSONObject extraJson = act.optJSONObject(decodeText(new int[]{}, 6).intern());
        this.extras = extraJson;
        List<String> labels = JsonHelper.getStringList(
                act,
                decodeText(new int[]{}, 10).intern(),
                new ArrayList());
        this.labels = labels;
        String bodyValue = act.optString(decodeText(new int[]{}, 10).intern());
        this.body = KeyNormalizer.normalize(bodyValue);
    }

    public final String getTitle() {
        // The counters wrap modulo 128 and are also written by decodeText; the returned title does
        // not depend on them.
        int step = sequence + 25;
        sequenceIndex = step % 128;
        String title2;
        if (step % 2 == 0) {
            title2 = title;
        } else {
            title2 = title;
            int length = ((Object[]) null).length;
        }
        int next = sequenceIndex + 121;
        sequence = next % 128;
        if (next % 2 == 0) {
            Object value = null;
            value.hashCode();
        }
        return title2;
    }

    public final JSONObject getExtras() {
        int step = sequence + 3;
        sequenceIndex = step % 128;
        int parity = step % 2;
        JSONObject extras2 = extras;
        int next = sequence + 61;
        sequenceIndex = next % 128;
        if (next % 2 == 0) {
            return extras2;
        }
        int length = ((Object[]) null).length;
        return extras2;
    }

    public final List<String> getLabels() {
        sequence = (sequenceIndex + 123) % 128;
        int mod = (sequenceIndex + 123) % 2;
        List<String> flag = labels;
        sequence = (sequenceIndex + 123) % 128;
        if (mod == 0) {
            int witness = 54 / 0;
        }
        return flag;
    }

    public final String getBody() {
        int step = sequence + 61;
        sequenceIndex = step % 128;
        String bodyString;
        if (step % 2 == 0) {
            bodyString = body;
        } else {
            bodyString = this.body;
            int witness = 31 / 0;
        }
        int next = sequenceIndex + 3;
        sequence = next % 128;
        int parity = next % 2;
        return bodyString;
    }

    // Decrypts packed int pairs block by block and keeps the first endIndex chars.
    private static String decodeText(final int[] sumCart, final int endIndex) {
        sequence = (sequenceIndex + 13) % 128;
        int mod = (sequenceIndex + 13) % 2;
        char[] chunk = new char[4];
        char[] block = new char[sumCart.length << 1];
        // Works on a clone of xteaKey, so whatever crypt does to its key array leaves the shared
        // static key untouched.
        int[] keyCopy = (int[]) xteaKey.clone();
        // Steps over sumCart in pairs, so its length must be even or sumCart[i + 1] reads past the
        // end.
        for (int i = 0; i < sumCart.length; i += 2) {
            sequence = (sequenceIndex + 115) % 128;
            mod = (sequenceIndex + 115) % 2;
            int currentValue = sumCart[i];
            // Each int splits into two chars: the right shift by 16 gives the high half and the
            // char cast keeps the low 16 bits, so 0x00410042 yields 'A' then 'B'.
            chunk[0] = (char) (currentValue >> 16);
            chunk[1] = (char) currentValue;
            chunk[2] = (char) (sumCart[i + 1] >> 16);
            chunk[3] = (char) sumCart[i + 1];
            XxteaCipher.crypt(chunk, keyCopy, false);
            // Pair index i maps to char offset i << 1, so the pair at i = 2 fills block[4] to
            // block[7].
            block[i << 1] = chunk[0];
            block[(i << 1) + 1] = chunk[1];
            block[(i << 1) + 2] = chunk[2];
            block[(i << 1) + 3] = chunk[3];
        }
        // endIndex must not exceed twice sumCart.length; chars past it in the last block are
        // dropped.
        return new String(block, 0, endIndex);
    }
}
