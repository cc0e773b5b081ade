/*
 * Parses a configuration JSON object into a title, a description, an enabled flag, a tag list, a
 * list of Action items, a map of ChannelSettings and a map of ScriptFunction pages. Each JSON key
 * is produced by decodeString. Each collection is built by JsonHelper.toList or toMap with an
 * anonymous extractor that converts one element. A null result is replaced by an empty ArrayList
 * or HashMap, so the four collection getters never return null.
 */
package com.dralatec.traceback.adapters;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AppConfig {

    private static int sequenceIndex = 0;
    private static int sequence = 1;
    private static long decodeKey = 6273785951552320900L;

    private String title;
    private String description;
    private boolean enabled;
    private List<String> tags;
    private List<Action> items;
    private Map<String, ChannelSettings> settingsByKey;
    private Map<String, ScriptFunction> pagesByKey;

    public AppConfig(final String scriptId, final String rawTitle,
                     final JSONObject json) {
        // The title comes from the rawTitle argument, not from the JSON object.
        title = KeyNormalizer.normalize(rawTitle);
        String descriptionKey = decodeString("").intern();
        description = KeyNormalizer.normalize(json.optString(descriptionKey));
        String enabledKey = decodeString("").intern();
        // optBoolean yields false when the key is missing or not a boolean.
        enabled = json.optBoolean(enabledKey);
        String tagsKey = decodeString("").intern();
        List tagList = JsonHelper.toList(json.optJSONArray(tagsKey),
                new JsonHelper.ArrayValueExtractor() {
                    @Override
                    public Object extract(JSONArray jsonArray, int index) {
                        // Called per array index; optString gives an empty string for a missing
                        // entry before normalizing.
                        return KeyNormalizer.normalize(jsonArray.optString(index));
                    }
                });
        tags = tagList == null ? new ArrayList<String>() : tagList;
        String itemsKey = decodeString("").intern();
        List itemList = JsonHelper.toList(json.optJSONArray(itemsKey),
                new JsonHelper.ArrayValueExtractor() {
                    @Override
                    public Object extract(JSONArray jsonArray, int index) {
                        // Each array element becomes one Action built from that element's own
                        // object.
                        return new Action(
                                jsonArray.optJSONObject(index));
                    }
                });
        items = itemList == null ? new ArrayList<Action>() : itemList;
        String settingsKey = decodeString("").intern();
        Map settingsMap = JsonHelper.toMap(
                json.optJSONObject(settingsKey),
                new JsonHelper.ObjectValueExtractor() {
                    @Override
                    public Object extract(
                            JSONObject jsonObject,
                            String key) {
                        // Called once per key of the settings object, building one ChannelSettings
                        // from the nested object under that key.
                        return new ChannelSettings(
                                jsonObject.optJSONObject(key));
                    }
                });
        settingsByKey = settingsMap == null ? new HashMap<String, ChannelSettings>() : settingsMap;
        String pagesKey = decodeString("").intern();
        Map pagesMap = JsonHelper.toMap(
                json.optJSONObject(pagesKey),
                new JsonHelper.ObjectValueExtractor() {
                    @Override
                    public Object extract(
                            JSONObject jsonObject, String
                                    key) {
                        // Each page receives the constructor's scriptId together with the key
                        // under which it was found.
                        return new ScriptFunction(scriptId, key,
                                jsonObject.optJSONObject(key));
                    }
                });
        this.pagesByKey = pagesMap == null ? new HashMap<String, ScriptFunction>() : pagesMap;
    }

    public final String getTitle() {
        int step = sequence + 7;
        sequenceIndex = step % 128;
        int parity = step % 2;
        String tmp = title;
        int next = sequence + 123;
        sequenceIndex = next % 128;
        int nextParity = next % 2;
        return tmp;
    }

    public final String getDescription() {
        int step = sequenceIndex + 53;
        sequence = step % 128;
        int parity = step % 2;
        String tmp = description;
        int next = sequence + 9;
        sequenceIndex = next % 128;
        int nextParity = next % 2;
        return tmp;
    }

    public final boolean isEnabled() {
        int step = sequenceIndex + 65;
        sequence = step % 128;
        int parity = step % 2;
        boolean flag = enabled;
        int next = sequenceIndex + 111;
        sequence = next % 128;
        if (next % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return flag;
    }

    public final List<String> getTags() {
        int step = sequence + 39;
        sequenceIndex = step % 128;
        int parity = step % 2;
        List<String> tmp = tags;
        int next = sequenceIndex + 39;
        sequence = next % 128;
        if (next % 2 == 0) {
            int b = 40 / 0;
        }
        return tmp;
    }

    public final Map<String, ScriptFunction> getPagesByKey() {
        Map<String, ScriptFunction> tmp;
        int witness;
        int step = sequence + 81;
        sequenceIndex = step % 128;
        if (step % 2 == 0) {
            tmp = pagesByKey;
        } else {
            tmp = pagesByKey;
            witness = 79 / 0;
        }
        return tmp;
    }

    public final List<Action> getItems() {
        int witness;
        sequenceIndex = (sequence + 57) % 128;
        if ((sequence + 57) % 2 != 0) {
            witness = 77 / 0;
        }
        return items;
    }

    public final Map<String, ChannelSettings> getSettingsByKey() {
        int step = sequence + 125;
        sequenceIndex = step % 128;
        Map<String, ChannelSettings> tmp;
        if (step % 2 != 0) {
            tmp = settingsByKey;
            Object none = null;
            none.hashCode();
        } else {
            tmp = settingsByKey;
        }
        int next = sequence + 9;
        sequenceIndex = next % 128;
        int parity = next % 2;
        return tmp;
    }

    // Decodes an obfuscated key: the first char seeds an XOR with the position and the key.
    private static String decodeString(final String input) {
        // Steps the shared counters, which wrap modulo 128 and are also written by the getters;
        // the decoded text does not depend on them.
        int offset = sequenceIndex + 85;
        sequence = offset % 128;
        offset = offset % 2;
        char[] chars = input != null ? input.toCharArray() : null;
        // The first char only seeds the XOR and is not emitted, so the output is one char shorter
        // than the input, and the input needs at least one char.
        int firstSeed = chars[0];
        char[] decoded = new char[chars.length - 1];
        for (int index = 1; index < chars.length; ++index) {
            int next = index * firstSeed;
            // The mask grows with position: with seed 3, the char at index 2 is XORed with 6 and
            // with decodeKey, and the result is narrowed back to its low 16 bits.
            char shifted = (char) (chars[index] ^ next ^ decodeKey);
            int sequenceT = sequence + 55;
            sequenceIndex = sequenceT % 128;
            sequenceT = sequenceT % 2;
            decoded[index - 1] = shifted;
        }
        return new String(decoded);
    }

}
