package com.dralatec.traceback.adapters;

import android.content.Context;

import org.json.JSONObject;

/**
 * Fills the given report JSON in place, with a Context at hand.
 */
public interface ReportStore {
    void fillReportData(Context context, JSONObject report);
}
