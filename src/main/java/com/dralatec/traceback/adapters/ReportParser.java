package com.dralatec.traceback.adapters;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class processes and extracts report data from JSON objects.
 * It applies remote configuration settings to determine how data should be parsed and labeled.
 */
public final class ReportParser {
    // Key used to decode the obfuscated string literals
    private static long decodeKey;

    static {
        // The key is set before any field initializer or decode() call runs, because decode()
        // reads it and would yield different text while it is still zero.
        initDecodeKey();
    }

    // Keys of the report fields read by parse()
    private static final String labelKey = StringConstants.reportLabelKey;
    private static final String typeKey = StringConstants.reportTypeKey;
    private static final String timeKey = StringConstants.reportTimeKey;

    // Configuration fields from remote config
    private ArrayList<String> fieldNames;           // Fields copied in COPY mode
    private ConfigMode mode;                        // Processing mode
    private JSONObject primaryLabels;               // Labels for flattened keys
    private JSONObject fallbackLabels;              // Labels for the report name
    private JSONObject extraLabels;                 // Labels for flattened values and the title

    public ReportParser(RemoteConfig config) {
        fieldNames = config.getKeywords();
        mode = config.getMode();
        primaryLabels = config.getSettings();
        fallbackLabels = config.getExtras();
        extraLabels = config.getOptions();
    }

    /**
     * Reads the label, type and time fields from the full payload even in COPY mode; only the
     * flattened key and value lists are filtered.
     */
    public final ReportData parse(JSONObject payload) {
        ReportData result = new ReportData();

        // Lists to hold flattened data
        ArrayList<String> rawIdentifiers = new ArrayList<>();
        ArrayList<String> rawContents = new ArrayList<>();

        // Choose how to process data (filtered or full)
        JSONObject workingSet;
        // Any mode other than COPY flattens the whole payload.
        switch (mode) {
            case KEYWORDS:
                // Filter fields first, then flatten
                workingSet = copyFields(payload);
                break;
            default:
                // Use complete dataset
                workingSet = payload;
                break;
        }

        // Flatten nested structures into key-value pairs
        flatten(workingSet, null, rawIdentifiers, rawContents);

        // Process keys and values separately
        ArrayList<String> keyLabels = resolveValues(rawIdentifiers, primaryLabels);
        // Keys and values stay index-aligned because flatten() adds to both lists together and
        // resolveValues() keeps one output per input.
        ArrayList<String> valueLabels = resolveValues(rawContents, extraLabels);

        result.deviceInfo = new KeyValuePairs(keyLabels, valueLabels);

        String titleLabel = payload.optString(labelKey);
        // optString yields an empty string for a missing label, so an unmapped name falls back to
        // the payload's own value.
        String configuredTitle = fallbackLabels.optString(titleLabel);

        // Use configured name if available and not null, otherwise fall back to original
        result.name = !TextUtils.isEmpty(configuredTitle) && !fallbackLabels.isNull(titleLabel) ? configuredTitle : titleLabel;

        result.message = payload.optString(typeKey);

        String captionLabel = payload.optString(decode("\uda8d\u0573\u6aeb\u505a\ub5c1").intern());
        String configuredCaption = extraLabels.optString(captionLabel);

        // Use configured title if available and not null, otherwise fall back to original
        result.title = !TextUtils.isEmpty(configuredCaption) && !extraLabels.isNull(captionLabel) ? configuredCaption : captionLabel;

        // Update report timestamp
        result.timestamp = payload.optLong(timeKey);

        return result;
    }

    // Creates a new JSON object with only specified fields
    private JSONObject copyFields(JSONObject source) {
        JSONObject filtered = new JSONObject();
        // Fields absent from the source are left out, since opt() returns null for them and putOpt
        // skips null values.
        Iterator<String> i = fieldNames.iterator();
        while (i.hasNext()) {
            String f = i.next();
            try {
                // putOpt handles null values gracefully
                filtered.putOpt(f, source.opt(f));
            } catch (JSONException e) {
                // Ignore individual field errors
            }
        }
        return filtered;
    }

    // Recursively flattens nested JSON objects into key-value pairs
    private void flatten(JSONObject data, String parentKey, ArrayList<String> keys, ArrayList<String> values) {
        // Only one level of parent is kept in a prefix: a key nested two levels deep carries its
        // immediate parent's key, not the full path.
        Iterator<String> fields = data.keys();
        while (fields.hasNext()) {
            String currentKey = fields.next();
            Object fieldValue = data.opt(currentKey);

            // Handle nested objects recursively
            if (fieldValue instanceof JSONObject) {
                // Nested keys may repeat across objects, so the lists can hold duplicate keys.
                flatten(data.optJSONObject(currentKey), currentKey, keys, values);
            } else {
                // Convert to string representation
                String stringVal = String.valueOf(data.opt(currentKey));
                String finalKey = currentKey;

                // Prefix the key with its parent key
                if (!TextUtils.isEmpty(parentKey)) {
                    finalKey = parentKey + decode("\u1445\ucbfb").intern() + currentKey;
                }

                keys.add(finalKey);
                values.add(stringVal);
            }
        }
    }

    // Processes string values using label mappings and applies fallbacks
    private static ArrayList<String> resolveValues(ArrayList<String> rawValues, JSONObject labelMappings) {
        ArrayList<String> processedValues = new ArrayList<>();
        Iterator<String> iterator = rawValues.iterator();
        while (iterator.hasNext()) {
            String originalValue = iterator.next();
            String result = originalValue;

            // Apply label transformation if value exists and has a mapping
            if (!TextUtils.isEmpty(originalValue) && !labelMappings.isNull(originalValue)) {
                result = labelMappings.optString(originalValue);
            }
            processedValues.add(result);
        }
        return processedValues;
    }

    // Decodes an obfuscated string literal
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        // The first char is a seed, so the result is one char shorter than the input; an empty
        // input would throw.
        char seed = chars[0];
        char[] decoded = new char[chars.length - 1];
        for (int i = 1; i < chars.length; i++) {
            decoded[i - 1] = (char) (int) (chars[i] ^ i * seed ^ decodeKey);
        }
        return new String(decoded);
    }

    static void initDecodeKey() {
        decodeKey = 7115566419863134096L;
    }
}
