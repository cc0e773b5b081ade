package com.dralatec.traceback.adapters;

import org.json.JSONArray;

final class ArgumentNameExtractor implements JsonHelper.ArrayValueExtractor {
    ArgumentNameExtractor() {
    }

    @Override
    public final Object extract(JSONArray array, int i) {
        String argName = array.optString(i);
        return KeyNormalizer.normalize(argName);
    }
}
