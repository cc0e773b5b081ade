package com.dralatec.traceback.adapters;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** Keeps the latest created activity as the source of device and display information. */
final class DeviceInfoCollector {
    private static WeakReference<Activity> latest;

    private DeviceInfoCollector() {
    }

    static void onActivityCreated(Activity activity) {
        // Held weakly, so this does not keep the activity alive; each call replaces the one
        // before.
        latest = new WeakReference<>(activity);
    }
}
