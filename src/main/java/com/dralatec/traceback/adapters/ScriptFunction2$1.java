package com.dralatec.traceback.adapters;

import org.json.JSONArray;

final class ScriptFunction2$1 implements JsonHelper.ArrayValueExtractor {
    ScriptFunction2$1() {
    }

    @Override
    public final Object extract(JSONArray array, int i) {
        String argName = array.optString(i);
        return KeyNormalizer.normalize(argName);
    }
}
