package com.dralatec.traceback.adapters;

import org.json.JSONObject;

final class SectionFactory implements JsonHelper.ObjectValueExtractor {
    @Override
    public final Object extract(JSONObject jSONObject, String str) {
        return new ConfigNode(jSONObject.optJSONObject(str));
    }
}
