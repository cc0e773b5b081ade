/*
 * Delivers a deferred touch on the connector thread: the original listener of the forwarder's
 * ReplaceTouchListenerTask receives the view and event captured in onTouch. The boolean it returns
 * is discarded, so consuming the event there has no effect on dispatch.
 */
package com.dralatec.traceback.adapters;

import android.view.MotionEvent;
import android.view.View;

import com.dralatec.traceback.SafeRunnable;

final class TouchEventRunnable extends SafeRunnable {
    private View view;
    private TouchEventForwarder forwarder;
    private MotionEvent event;

    TouchEventRunnable(TouchEventForwarder forwarder, View view, MotionEvent event) {
        this.forwarder = forwarder;
        this.view = view;
        this.event = event;
    }

    @Override
    public final void safeRun() {
        // The MotionEvent is the forwarder's copy of the one received in onTouch.
        this.forwarder.task.listener.onTouch(this.view, this.event);
    }
}
