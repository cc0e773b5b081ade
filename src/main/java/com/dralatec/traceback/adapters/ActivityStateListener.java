/*
 * Callback pair for ActivityResumeWatcher: idle after a pause has lasted 500 ms, and resumed only
 * on the return that follows an idle report.
 */
package com.dralatec.traceback.adapters;

import android.app.Activity;

public interface ActivityStateListener {
    void onActivityResumed(Activity activity);
    void onActivityIdle(Activity activity);
}
