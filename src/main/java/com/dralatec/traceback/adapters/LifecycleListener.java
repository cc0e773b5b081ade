/*
 * Has the same seven per-activity callbacks, with the same arguments, as the platform's activity
 * lifecycle, plus two app-wide transitions.
 */
package com.dralatec.traceback.adapters;

import android.app.Activity;
import android.os.Bundle;

/** Hears the activity lifecycle and the app moving between foreground and background. */
public interface LifecycleListener {
    void onActivityCreated(Activity activity, Bundle savedInstanceState);

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);

    void onActivitySaveInstanceState(Activity activity, Bundle outState);

    void onActivityDestroyed(Activity activity);

    /**
     * These two mark app-wide changes rather than a single activity's state, yet each is still
     * passed one activity.
     */
    void onAppSentToBackground(Activity activity);

    void onAppReturnedToForeground(Activity activity);
}
