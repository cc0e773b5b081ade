/*
 * Supplies a JSON object and, separately, an untyped data value.
 */
package com.dralatec.traceback.adapters;

import org.json.JSONObject;

public interface JsonSource {
    JSONObject getObject();

    Object getData();
}
