/*
 * Reads a JSON payload once, in the constructor, into typed fields that are then exposed through
 * getters. A label and a values array set the enabled flag, and a mode string picks KEYWORDS,
 * which also collects non-empty keyword strings, or DEFAULT for anything else. Three JSON objects
 * are taken from one shared sub-object and stay as empty JSONObjects when absent. Every key is
 * rebuilt through decryptString each time it is used.
 */
package com.dralatec.traceback.adapters;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** Typed wrapper over a JSON configuration object. */
public final class RemoteConfig {
    /**
     * Stays null when parseLabel returns early because a key is missing or null.
     */
    private String label;
    private boolean enabled;
    private ArrayList<String> keywords = new ArrayList<>();
    private ArrayList<String> values = new ArrayList<>();
    /**
     * Never null once the constructor finishes, because every path through the second switch
     * assigns it.
     */
    private ConfigMode mode;
    private JSONObject settingsJson = new JSONObject();
    private JSONObject extrasJson = new JSONObject();
    private JSONObject optionsJson = new JSONObject();

    public RemoteConfig(JSONObject payload) {
        parseLabel(payload);
        // optString returns "" for a missing key, so rawMode is never null and an absent mode
        // falls through to DEFAULT.
        String rawMode = payload.optString((decryptString(4, 0x0000000F, (char) 0xE80A)).intern());
        int idx = -1;
        // Each hash case is confirmed with equals because different strings can share a hash; idx
        // stays -1 when nothing matches.
        switch (rawMode.hashCode()) {
            case 3529469:
                if (rawMode.equals((decryptString(4, 0x00000013, (char) 0x0000)).intern())) idx = 0;
                break;
            case 96673:
                if (rawMode.equals((decryptString(3, 0x00000017, (char) 0x0000)).intern())) idx = 1;
                break;
            default:
                break;
        }
        // Only idx 0 selects KEYWORDS; an idx of 1 reaches default in the same way as no match.
        switch (idx) {
            case 0:
                mode = ConfigMode.KEYWORDS;
                collectKeywords(payload);
                break;
            default:
                mode = ConfigMode.DEFAULT;
        }
        // isNull is true for both a missing key and a JSON null, so each block first checks the
        // shared sub-object and then the nested key before copying it.
        if (!payload.isNull((decryptString(7, 0x00000020, (char) 0x0000)).intern())
                && !payload.optJSONObject((decryptString(7, 0x00000020, (char) 0x0000)).intern())
                .isNull((decryptString(10, 0x00000027, (char) 0x27A4)).intern())) {
            settingsJson = payload.optJSONObject((decryptString(7, 0x00000020, (char) 0x0000)).intern())
                    .optJSONObject((decryptString(10, 0x00000027, (char) 0x27A4)).intern());
        }
        if (!payload.isNull((decryptString(7, 0x00000020, (char) 0x0000)).intern())
                && !payload.optJSONObject((decryptString(7, 0x00000020, (char) 0x0000)).intern())
                .isNull((decryptString(5, 0x00000031, (char) 0x0000)).intern())) {
            extrasJson = payload.optJSONObject((decryptString(7, 0x00000020, (char) 0x0000)).intern())
                    .optJSONObject((decryptString(5, 0x00000031, (char) 0x0000)).intern());
        }
        if (!payload.isNull((decryptString(7, 0x00000020, (char) 0x0000)).intern())
                && !payload.optJSONObject((decryptString(7, 0x00000020, (char) 0x0000)).intern())
                .isNull((decryptString(6, 0x00000036, (char) 0x0000)).intern())) {
            optionsJson = payload.optJSONObject((decryptString(7, 0x00000020, (char) 0x0000)).intern())
                    .optJSONObject((decryptString(6, 0x00000036, (char) 0x0000)).intern());
        }
    }

    /**
     * Both keys must be present and non-null, the label must be non-empty and the array must have
     * at least one item; otherwise enabled is false and values stays the empty list.
     */
    private void parseLabel(JSONObject payload) {
        if (payload.isNull((decryptString(6, 0x00000000, (char) 0x6CF3)).intern())
                || payload.isNull((decryptString(9, 0x00000006, (char) 0x7853)).intern())) {
            enabled = false;
            return;
        }

        label = payload.optString((decryptString(9, 0x00000006, (char) 0x7853)).intern());
        JSONArray arr = payload.optJSONArray((decryptString(6, 0x00000000, (char) 0x6CF3)).intern());

        if (TextUtils.isEmpty(label) || arr.length() == 0) {
            enabled = false;
            return;
        }
        enabled = true;
        // Sized to the array length; optString gives non-string items as their string form.
        values = new ArrayList<>(arr.length());
        for (int i = 0; i < arr.length(); ) {
            values.add(arr.optString(i));
            i++;
        }
    }

    /**
     * A missing or non-array value leaves keywords empty. Empty strings are skipped and duplicates
     * are kept in array order.
     */
    private void collectKeywords(JSONObject payload) {
        JSONArray arr = payload.optJSONArray((decryptString(6, 0x0000001A, (char) 0x46C0)).intern());
        if (arr == null) return;
        for (int i = 0; i < arr.length(); ) {
            if (TextUtils.isEmpty(arr.optString(i))) {
                i++;
                continue;
            }
            keywords.add(arr.optString(i));
            i++;
        }
    }

    /**
     * Each getter returns the internal field itself, so a caller that changes a list or object
     * changes this config.
     */
    public final ArrayList<String> getKeywords() {
        return keywords;
    }

    public final ConfigMode getMode() {
        return mode;
    }

    public final ArrayList<String> getValues() {
        return values;
    }

    public final String getLabel() {
        return label;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final JSONObject getSettings() {
        return settingsJson;
    }

    public final JSONObject getExtras() {
        return extrasJson;
    }

    public final JSONObject getOptions() {
        return optionsJson;
    }

    /** Decodes an obfuscated string constant from the shared table. */
    private static String decryptString(int length, int offset, char mask) {
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (RemoteConfig.cipherTable[offset + i] ^ i * RemoteConfig.cipherMultiplier ^ mask);
        }
        return new String(result);
    }

    private static char[] cipherTable = {};
    private static long cipherMultiplier = 21357197612963059L;
}
