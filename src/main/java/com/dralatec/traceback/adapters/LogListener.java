/*
 * Receives log lines; the longer form adds a stack, JSON details and an error flag.
 */
package com.dralatec.traceback.adapters;

import org.json.JSONObject;

public interface LogListener {
    void log(String tag, String category, String message, String exception);

    void log(String tag, String category, String message, String stack, JSONObject details, boolean isError);
}
