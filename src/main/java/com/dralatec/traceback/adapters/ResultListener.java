package com.dralatec.traceback.adapters;

import org.json.JSONObject;

/**
 * Receives one JSON result per call and returns nothing.
 */
public interface ResultListener {
    void onResult(JSONObject result);
}
