/*
 * Supplies base extras and optional override extras as JSON objects.
 */
package com.dralatec.traceback.adapters;

import org.json.JSONObject;

public interface ExtraInfoSource {
    JSONObject getBaseExtras();

    /** May return null. */
    JSONObject getOverrideExtras();
}
