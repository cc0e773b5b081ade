/*
 * Default extractor for JsonHelper's list conversions; reads each JSONArray index.
 */
package com.dralatec.traceback.adapters;

import org.json.JSONArray;

final class ArrayOptExtractor implements JsonHelper.ArrayValueExtractor {
    ArrayOptExtractor() {
    }

    @Override
    public final Object extract(JSONArray array, int idx) {
        // opt returns null for an out-of-range index, which toList then skips.
        return array.opt(idx);
    }
}
