/*
 * Touch listener that posts a copy of each MotionEvent to the connector thread for the task's
 * original listener.
 */
package com.dralatec.traceback.adapters;

import android.view.MotionEvent;
import android.view.View;

final class TouchEventForwarder implements View.OnTouchListener {
    final ReplaceTouchListenerTask task;

    TouchEventForwarder(ReplaceTouchListenerTask task) {
        this.task = task;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // obtain makes a copy because the framework may recycle the original event after onTouch
        // returns; returning false leaves the touch unconsumed, since the original listener has
        // not run yet.
        this.task.bridge.postOnConnectorThread(new TouchEventRunnable(this, view, MotionEvent.obtain(event)));
        return false;
    }
}
