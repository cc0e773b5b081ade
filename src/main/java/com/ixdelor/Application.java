package com.ixdelor;

import android.util.Log;

public class Application extends android.app.Application {
    private static final String TAG = "ixdelor";

    /**
     * Writes a debug line to the Android log.
     */
    public static void d(String msg) {
        // Every message shares one tag, so filtering the log on it catches every line.
        Log.d(TAG, msg);
    }
}
