/*
 * Builds a report JSONObject from install and update times, startup and setting flags and a
 * message, then lets the store add its data when the setting is ready, and finally merges base
 * extras followed by override extras. Every key name is produced by decode from the shared
 * character table.
 */
package com.dralatec.traceback.adapters;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportJsonBuilder {

    /**
     * decode reads each key from adjacent slices of this table: (3,0), (3,3), (2,6), (5,8) and so
     * on, each starting where the previous one ended.
     */
    private static char[] encodedChars = {};
    private static long keyMultiplier = 6127391658187121069L;

    public static JSONObject buildReportJson(String message, ReportStore store, ExtraInfoSource extras, InstalledAppsReader installedAppsReader, Context context, boolean eventBeforeStartup, Setting setting) {
        JSONObject json = new JSONObject();

        // Both times are looked up for this app's own package, and a value of zero or less is left
        // out of the report.
        long firstInstallTime = installedAppsReader.getFirstInstallTime(context.getPackageName());
        long lastUpdateTime = installedAppsReader.getLastUpdateTime(context.getPackageName());

        try {
            if (firstInstallTime > 0) {
                json.put(decode(3, 0, '\0').intern(), firstInstallTime);
            }

            if (lastUpdateTime > 0) {
                json.put(decode(3, 3, '\u933c').intern(), lastUpdateTime);
            }

            // Each flag is written in only one state, so a missing key means the opposite state.
            if (!eventBeforeStartup) {
                json.put(decode(2, 6, '\0').intern(), true);
            }

            if (setting.isVerbose()) {
                json.put(decode(5, 8, '\0').intern(), true);
            }

            if (!setting.isVisible()) {
                json.put(decode(5, 13, '\ua86d').intern(), false);
            }

            if (!setting.isActive()) {
                json.put(decode(6, 18, '\u5004').intern(), false);
            }

            if (!setting.isReady()) {
                json.put(decode(5, 24, '\0').intern(), false);
            }

            json.put(decode(4, 29, '\0').intern(), message);
        } catch (JSONException e) {
            TraceLogger.logError(decode(23, 33, '\0').intern(), decode(51, 56, '\0').intern(), e);
        }

        if (setting.isReady()) {
            store.fillReportData(context, json);
        }

        // The override extras are merged after the base extras, so they are applied on top of
        // them.
        JsonHelper.merge(json, extras.getBaseExtras());
        JsonHelper.merge(json, extras.getOverrideExtras());

        return json;
    }

    // Decodes a slice of the encoded character table with a position-dependent XOR key.
    private static String decode(int length, int offset, char key) {
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            // Character i is the table entry XOR (i * keyMultiplier) XOR key, cut to 16 bits. At
            // index 0 the product is 0, so the result is the entry XOR key, and with key '\0' it
            // is the entry itself.
            chars[index] = (char) (int) (encodedChars[offset + index] ^ index * keyMultiplier ^ key);
        }
        return new String(chars);
    }
}
