/*
 * Wraps the JSON object stored under a key in a new ConfigNode.
 */
package com.dralatec.traceback.adapters;

import org.json.JSONObject;

final class SectionFactory implements JsonHelper.ObjectValueExtractor {
    @Override
    public final Object extract(JSONObject jsonObject, String key) {
        // optJSONObject gives null when the key is missing or not an object.
        return new ConfigNode(jsonObject.optJSONObject(key));
    }
}
