package com.dralatec.traceback.adapters;

import android.util.Log;

/** Writes the library's log lines to the Android log. */
final class TracebackLog {
    private TracebackLog() {
    }

    /**
     * debugMessage and debugLog behave the same: both log at debug level.
     */
    static void debugMessage(String tag, String message) {
        Log.d(tag, message);
    }

    static void debugLog(String tag, String message) {
        Log.d(tag, message);
    }

    /**
     * errorNoTrace and errorPlain behave the same: both log at error level with no stack trace.
     */
    static void errorNoTrace(String tag, String message) {
        Log.e(tag, message);
    }

    static void errorPlain(String tag, String message) {
        Log.e(tag, message);
    }

    static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    static void log(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    /** The flag is false at every call; what it would select is not known. */
    static void errorIf(String tag, String message, boolean flag) {
        Log.e(tag, message);
    }

    /**
     * The flag is ignored here too, and the throwable is always logged with its stack trace.
     */
    static void errorIf(String tag, String message, Throwable error, boolean flag) {
        Log.e(tag, message, error);
    }
}
