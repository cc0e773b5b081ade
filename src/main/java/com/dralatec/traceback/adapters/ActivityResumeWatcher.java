/*
 * Turns lifecycle events from ActivityTracker into two signals for an ActivityStateListener. An
 * idle signal fires once an activity has stayed paused for 500 ms with no later lifecycle event
 * cancelling it. A resumed signal fires only when an activity resumes after such an idle signal.
 * Every pending idle check sits on one main-looper Handler, so created, started, resumed and
 * destroyed events cancel it by clearing that handler. The callbacks stay registered until stop()
 * is called.
 */
package com.dralatec.traceback.adapters;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dralatec.traceback.SafeRunnable;

public final class ActivityResumeWatcher {

    private Handler handler;
    ActivityStateListener listener;
    private LifecycleListener lifecycleCallbacks;
    /**
     * Set only by the delayed idle task and cleared on the next resume, so a quick pause-resume
     * cycle under 500 ms reports nothing.
     */
    boolean pendingIdle = false;

    public ActivityResumeWatcher(ActivityStateListener listener) {
        this.listener = listener;
        this.handler = new Handler(Looper.getMainLooper());

        lifecycleCallbacks = new ActivityCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                handler.removeCallbacksAndMessages(null);
            }
            @Override
            public void onActivityStarted(Activity activity) {
                handler.removeCallbacksAndMessages(null);
            }
            @Override
            public void onActivityResumed(final Activity activity) {
                // A resume is reported only when an idle report went out first; e.g. a pause
                // followed by a resume 200 ms later cancels the queued task below and sends
                // neither event.
                if (pendingIdle) {
                    pendingIdle = false;
                    ActivityStateListener l = ActivityResumeWatcher.this.listener;
                    if (l != null) {
                        l.onActivityResumed(activity);
                    }
                }
                handler.removeCallbacksAndMessages(null);
            }
            @Override
            public void onActivityPaused(final Activity activity) {
                // Each pause queues its own idle task; a later create, start, resume or destroy
                // event drops every queued task, because this handler holds nothing else.
                handler.postDelayed(new SafeRunnable() {
                    @Override
                    public void safeRun() {
                        pendingIdle = true;
                        ActivityStateListener l = ActivityResumeWatcher.this.listener;
                        if (l != null) {
                            l.onActivityIdle(activity);
                        }
                    }
                }, 500L);
            }
            @Override
            public void onActivityStopped(Activity activity) {
            }
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
            @Override
            public void onActivityDestroyed(Activity activity) {
                handler.removeCallbacksAndMessages(null);
            }
        };

        ActivityTracker.getInstance().addListener(lifecycleCallbacks);
    }

    /**
     * Pending idle tasks are cleared first so none fires after unregistering; a second call only
     * repeats that clear, because lifecycleCallbacks is nulled.
     */
    public void stop() {
        handler.removeCallbacksAndMessages(null);
        if (lifecycleCallbacks != null) {
            ActivityTracker.getInstance().removeListener(lifecycleCallbacks);
            lifecycleCallbacks = null;
        }
    }

}
