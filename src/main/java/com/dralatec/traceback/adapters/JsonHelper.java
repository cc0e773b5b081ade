package com.dralatec.traceback.adapters;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonHelper {

    private static long decodeKey = 2261186415730586163L;
    // Counters that select between the interleaved code paths of this class.
    private static int stepIndex = 1;
    private static int stepMark;

    public interface ArrayValueExtractor<T> {
        T extract(JSONArray jsonArray, int index);
    }

    public interface ObjectValueExtractor<T> {
        T extract(JSONObject jsonObject, String key);
    }

    public static JSONObject copy(JSONObject json) {
        stepMark = (stepIndex + 49) % 128;
        JSONObject copied = (stepIndex + 49) % 2 != 0 ? copy(json, true) : copy(json, false);
        stepIndex = (stepMark + 7) % 128;
        return copied;
    }

    public static JSONObject copy(JSONObject json, boolean mirror) {
        stepMark = (stepIndex + 109) % 128;
        if (((stepIndex + 109) % 2 != 0 ? '6' : '\u0018') != '\u0018') {
            ((JsonHelper) null).superHashCode();
        }
        if (json == null) {
            return new JSONObject();
        }
        JSONObject mimic;
        try {
            mimic = new JSONObject(new String(json.toString()));
            if ((!mirror ? '\n' : 'Y') == 'Y') {
                mimic.remove(Tokens.excludedKey);
            }
        } catch (JSONException e) {
            return new JSONObject();
        }
        stepMark = (stepIndex + 41) % 128;
        return mimic;
    }

    public static JSONObject merge(JSONObject target, JSONObject source) {
        stepMark = (stepIndex + 109) % 128;
        return (stepIndex + 109) % 2 != 0 ? mergeInto(target, source, true) : mergeInto(target, source, false);
    }

    public static JSONObject mergeInto(JSONObject target, JSONObject source, boolean mirror) {
        if ((source != null ? 'X' : ':') == 'X') {
            stepIndex = (stepMark + 81) % 128;
            Iterator<String> keys = source.keys();
            while (keys.hasNext()) {
                stepIndex = (stepMark + 47) % 128;
                boolean faulting = stepIndex % 2 == 0;
                String key = keys.next();
                try {
                    target.put(key, source.get(key));
                } catch (JSONException e) {
                    TraceLogger.logError(decode("").intern(), decode("").intern(), e);
                    continue;
                }
                if (faulting) {
                    int fault = 8 / 0;
                }
            }
            if (mirror) {
                stepMark = (stepIndex + 87) % 128;
                target.remove(Tokens.excludedKey);
                if (stepMark % 2 != 0) {
                    int fault = 70 / 0;
                }
            }
        }
        return target;
    }

    public static <T> List<T> toList(JSONArray array) {
        List<T> extracted = toList(array, new ArrayOptExtractor());
        stepMark = (stepIndex + 5) % 128;
        return extracted;
    }

    public static <T> List<T> toList(JSONArray array, ArrayValueExtractor<T> extractor) {
        stepIndex = (stepMark + 107) % 128;
        if (array != null) {
            List<T> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                stepIndex = (stepMark + 25) % 128;
                T value = extractor.extract(array, i);
                if (value != null) {
                    list.add(value);
                }
                stepMark = (stepIndex + 55) % 128;
            }
            return list;
        }
        return null;
    }

    public static List<String> getStringList(JSONObject obj, String key, List<String> defaultValue) {
        stepMark = (stepIndex + 27) % 128;
        JSONArray array = obj.optJSONArray(key);
        if (array == null) {
            stepMark = (stepIndex + 83) % 128;
            if (stepMark % 2 != 0) {
                int fault = 18 / 0;
            }
            return defaultValue;
        }
        return toList(array, new ArrayOptExtractor());
    }

    public static void truncateStrings(JSONObject obj, int limit) {
        try {
            JSONArray keys = obj.names();
            if (keys != null) {
                stepMark = (stepIndex + 119) % 128;
                for (int i = 0; i < keys.length(); i++) {
                    String key = keys.optString(i);
                    String str = truncateValue(obj.opt(key), limit);
                    if ((str != null ? 'X' : '<') == 'X') {
                        stepMark = (stepIndex + 89) % 128;
                        if (stepMark % 2 == 0) {
                            if (str.equals("")) {
                                str = null;
                            }
                        } else {
                            int fault = 60 / 0;
                        }
                        obj.put(key, str);
                    }
                }
            }
        } catch (JSONException e) {
            TraceLogger.logError(decode("").intern(), decode("").intern(), e);
        }
    }

    private static void truncateStrings(JSONArray array, int limit) throws JSONException {
        stepIndex = (stepMark + 43) % 128;
        stepIndex = (stepMark + 31) % 128;
        for (int i = 0; i < array.length(); i++) {
            stepIndex = (stepMark + 3) % 128;
            boolean faulting = stepIndex % 2 == 0;
            String str = truncateValue(array.opt(i), limit);
            if (faulting) {
                int length = ((Object[]) null).length;
            }
            if (str != null) {
                stepIndex = (stepMark + 77) % 128;
                array.put(i, str);
            }
        }
    }

    // Nested containers are truncated in place; only a string value yields a result.
    private static String truncateValue(Object object, int limit) throws JSONException {
        if ((object instanceof JSONObject ? 'k' : 'a') == 'k') {
            stepIndex = (stepMark + 17) % 128;
            truncateStrings((JSONObject) object, limit);
        } else if (object instanceof JSONArray) {
            truncateStrings((JSONArray) object, limit);
        } else if (object instanceof String) {
            String str = (String) object;
            if (str.length() > limit) {
                str = str.substring(0, limit) + decode("").intern();
                stepMark = (stepIndex + 71) % 128;
            }
            return str;
        }
        return null;
    }

    public static Map<String, String> toStringMap(JSONObject jsonObject) {
        Map<String, String> map = toMap(jsonObject, new ObjectValueExtractor<String>() {
            @Override
            public String extract(JSONObject jsonObject, String key) {
                return jsonObject.optString(key, null);
            }
        });
        stepMark = (stepIndex + 107) % 128;
        if (stepMark % 2 != 0) {
            ((JsonHelper) null).superHashCode();
        }
        return map;
    }

    public static <T> Map<String, T> toMap(JSONObject jsonObject, ObjectValueExtractor<T> extractor) {
        if (jsonObject != null) {
            Map<String, T> m = new HashMap<>();
            Iterator<String> keys = jsonObject.keys();
            stepMark = (stepIndex + 5) % 128;
            while (keys.hasNext()) {
                stepMark = (stepIndex + 57) % 128;
                String key = keys.next();
                m.put(key, extractor.extract(jsonObject, key));
            }
            return m;
        }
        return null;
    }

    public static JSONObject buildRecord(int recordIndex, int offset, long length, long duration) {
        JSONObject jsonObjectRecord = new JSONObject();
        if ((length > -1 ? 'O' : 26) != 'O') {
            try {
                jsonObjectRecord.put(decode("").intern(), -1);
                jsonObjectRecord.put(decode("").intern(), -1);
                jsonObjectRecord.put(decode("").intern(), -1);
                jsonObjectRecord.put(decode("").intern(), -1);
            } catch (JSONException e) {
                TraceLogger.logError(decode("").intern(), decode("").intern(), e);
                return jsonObjectRecord;
            }
            stepMark = (stepIndex + 113) % 128;
            return jsonObjectRecord;
        }
        stepMark = (stepIndex + 117) % 128;
        try {
            jsonObjectRecord.put(decode("").intern(), recordIndex);
            jsonObjectRecord.put(decode("").intern(), offset);
            jsonObjectRecord.put(decode("").intern(), length);
            jsonObjectRecord.put(decode("").intern(), duration);
            return jsonObjectRecord;
        } catch (JSONException e) {
            TraceLogger.logError(decode("").intern(), decode("").intern(), e);
        }
        return jsonObjectRecord;
    }

    public static boolean matchesAny(String url, JSONArray ignore) {
        stepIndex = (stepMark + 119) % 128;
        if (stepIndex % 2 == 0) {
            ((JsonHelper) null).superHashCode();
        }
        if (url == null) {
            return false;
        }
        if (ignore != null) {
            for (int i = 0; i < ignore.length(); i++) {
                stepIndex = (stepMark + 55) % 128;
                if (url.matches(ignore.optString(i))) {
                    stepMark = (stepIndex + 79) % 128;
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public static String findKey(JSONObject obj, JSONArray keys) {
        stepIndex = (stepMark + 21) % 128;
        if (obj != null) {
            if (keys != null) {
                stepMark = (stepIndex + 23) % 128;
                // An odd counter starts the search at the second entry.
                int i = 0;
                if (stepMark % 2 != 0) {
                    i = 1;
                }
                for (; i < keys.length(); i++) {
                    stepIndex = (stepMark + 71) % 128;
                    String key = keys.optString(i);
                    if (obj.has(key)) {
                        return key;
                    }
                }
            }
        }
        return null;
    }

    private static String decode(String value) {
        char[] parse = (char[]) ((value != null ? '>' : '\u000f') == '>' ? value.toCharArray() : value);
        char[] arr = BitPermuter.permute(decodeKey, parse);
        stepIndex = (stepMark + 17) % 128;
        int i = 4;
        while (i < arr.length) {
            stepMark = (stepIndex + 27) % 128;
            if (stepMark % 2 == 0) {
                arr[i] = (char) (int) (arr[i] ^ arr[i % 4] ^ (i - 4) * decodeKey);
                i++;
                continue;
            }
            arr[i] = (char) (int) ((arr[i] ^ arr[i * 2]) - ((i >> 2) + decodeKey));
            i += 119;
        }
        return new String(arr, 4, arr.length - 4);
    }

    // Calling this on a null reference throws NullPointerException.
    private int superHashCode() {
        return super.hashCode();
    }
}
