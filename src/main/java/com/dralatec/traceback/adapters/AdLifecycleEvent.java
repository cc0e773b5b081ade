/*
 * Connects activity lifecycle callbacks and incoming JSON events to a FeedbackDialog tracker built
 * from the constructor's extra JSON. Resumed activities are attached to the tracker and paused
 * ones detached, either by the listener callbacks or by calling resumeTracking and pauseTracking
 * directly; the other lifecycle callbacks do nothing. Each event given to onEvent is copied, has
 * its integer ad type replaced by the matching Advertising.AdType, and is sent to the tracker as a
 * report on a worker thread.
 */
package com.dralatec.traceback.adapters;

import android.app.Activity;
import android.os.Bundle;

import com.dralatec.traceback.Advertising;
import com.dralatec.traceback.LocalEvent;
import com.dralatec.traceback.SafeRunnable;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdLifecycleEvent extends LocalEvent implements LifecycleListener {

    /**
     * Shared by the lifecycle callbacks and the worker-thread task in onEvent.
     */
    FeedbackDialog tracker;

    public AdLifecycleEvent(JSONObject extra) {
        tracker = new FeedbackDialog(extra);
    }

    /**
     * Same effect as onActivityResumed, for callers that track an activity without registering
     * this listener.
     */
    public final void resumeTracking(Activity activity) {
        tracker.attach(activity);
    }

    public final void pauseTracking(Activity activity) {
        tracker.detach(activity);
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onAppSentToBackground(Activity activity) {
    }

    @Override
    public final void onAppReturnedToForeground(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        this.tracker.attach(activity);
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        this.tracker.detach(activity);
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final void onEvent(final JSONObject json, Object... subscriptionContextVararg) {
        // The copy, conversion and dispatch run later on a worker thread, so onEvent returns
        // before the tracker sees the event.
        ThreadUtils.postOnWorkerThread(new SafeRunnable() {

            @Override
            public final void safeRun() {
                try {
                    // Work on a copy so the caller's object is left untouched
                    JSONObject newJson = new JSONObject(json.toString());
                    // Only events that carry the ad-type key are rewritten. A stored int is looked
                    // up with AdType.fromInt and the key is overwritten with the enum. A value
                    // that is not a number falls back to UNKNOWN's value before the lookup.
                    if (newJson.has(Tokens.AD_TYPE)) {
                        Advertising.AdType type = Advertising.AdType.fromInt(newJson
                                .optInt(Tokens.AD_TYPE, Advertising.AdType.UNKNOWN
                                        .getValue()));
                        // If the put fails, the original integer stays in place and the report is
                        // still dispatched.
                        try {
                            newJson.putOpt(Tokens.AD_TYPE, type);
                        } catch (JSONException e) {
                        }
                    }
                    // Reached whether or not the ad type was converted; a failure while copying
                    // the JSON skips the dispatch.
                    tracker.dispatchReport(newJson);
                } catch (JSONException e) {
                }
            }
        });
    }
}
