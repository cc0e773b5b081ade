/*
 * When run, has the agent put a TouchEventForwarder in place of the view's touch listener; for
 * every touch, the forwarder reaches the original listener and the bridge through this task.
 */
package com.dralatec.traceback.adapters;

import android.view.View;

import com.dralatec.traceback.SafeRunnable;

final class ReplaceTouchListenerTask extends SafeRunnable {
    private View view;
    final EventBridge bridge;
    final View.OnTouchListener listener;

    ReplaceTouchListenerTask(EventBridge bridge, View view, View.OnTouchListener listener) {
        this.bridge = bridge;
        this.view = view;
        this.listener = listener;
    }

    @Override
    public final void safeRun() {
        this.bridge.getAgent().replaceOnTouchListener(this.view, new TouchEventForwarder(this));
    }
}
