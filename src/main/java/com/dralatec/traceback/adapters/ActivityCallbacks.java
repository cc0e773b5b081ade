/*
 * Gives empty bodies to the creation, start, stop, save-state, destroy, background and foreground
 * callbacks, and leaves the remaining LifecycleListener methods abstract for a subclass to
 * implement.
 */
package com.dralatec.traceback.adapters;

import android.app.Activity;
import android.os.Bundle;

/** A LifecycleListener that hears only resume and pause. */
public abstract class ActivityCallbacks implements LifecycleListener {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * Empty here, so background and foreground changes go unnoticed unless a subclass overrides
     * these two.
     */
    @Override
    public void onAppSentToBackground(Activity activity) {
    }

    @Override
    public void onAppReturnedToForeground(Activity activity) {
    }
}
