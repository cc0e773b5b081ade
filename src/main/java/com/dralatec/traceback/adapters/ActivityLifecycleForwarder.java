/*
 * Reports activity resume and pause to the EventBridge, each as one sendEvent call whose payload
 * the bridge builds from the activity at the moment the callback fires.
 */
package com.dralatec.traceback.adapters;

import android.app.Activity;

final class ActivityLifecycleForwarder extends ActivityCallbacks {
    private EventBridge owner;

    ActivityLifecycleForwarder(EventBridge owner) {
        this.owner = owner;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        this.owner.sendEvent(StringConstants.activityResumedEvent,
               this.owner.buildActivityPayload(activity)
          );
    }

    @Override
    public final void onActivityPaused(final Activity activity) {
        this.owner.sendEvent(StringConstants.activityPausedEvent,
               this.owner.buildActivityPayload(activity));
    }
}
