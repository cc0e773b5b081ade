/*
 * Wraps one JSON section and puts an empty object in place of null, so every getter also works on
 * a section that was never loaded.
 */
package com.dralatec.traceback.adapters;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Reads the values of one configuration section. */
public final class ConfigNode {
    private final JSONObject json;

    public ConfigNode(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public JSONObject getObject() {
        return json;
    }

    public int getVersion() {
        // optInt gives 0 when the key is missing or its value is not a number.
        return json.optInt("version");
    }

    public int getCount() {
        return json.optInt("count");
    }

    public List<String> getExcludedNames() {
        // Each call passes a new empty list as the default.
        return JsonHelper.getStringList(json, "excludedNames", new ArrayList<String>());
    }

    public List<String> getIncludedNames() {
        return JsonHelper.getStringList(json, "includedNames", new ArrayList<String>());
    }
}
