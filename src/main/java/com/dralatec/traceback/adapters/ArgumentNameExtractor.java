/*
 * Turns each element of a JSON array into a normalized argument name and serves as the per-element
 * callback that JsonHelper.toList uses to build a list.
 */
package com.dralatec.traceback.adapters;

import org.json.JSONArray;

final class ArgumentNameExtractor implements JsonHelper.ArrayValueExtractor {
    ArgumentNameExtractor() {
    }

    @Override
    public final Object extract(JSONArray array, int index) {
        String argName = array.optString(index);
        return KeyNormalizer.normalize(argName);
    }
}
