/*
 * Takes a name and JSON object and answers with a JSON object.
 */
package com.dralatec.traceback.adapters;

import org.json.JSONObject;

public interface JsonCallback {
    JSONObject handle(String name, JSONObject json);
}
