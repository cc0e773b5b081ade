/*
 * When run, has the agent replace the prepared listener for a View with a PreparedViewForwarder
 * around this task; the forwarder and its runnable later read this task's bridge and listener
 * fields.
 */
package com.dralatec.traceback.adapters;

import android.media.MediaPlayer;
import android.view.View;

import com.dralatec.traceback.SafeRunnable;

final class ReplacePreparedViewTask extends SafeRunnable {
    private View view;
    final EventBridge bridge;
    final MediaPlayer.OnPreparedListener listener;

    ReplacePreparedViewTask(EventBridge bridge, View view, MediaPlayer.OnPreparedListener listener) {
        this.bridge = bridge;
        this.view = view;
        this.listener = listener;
    }

    @Override
    public final void safeRun() {
        this.bridge.getAgent().replaceOnMediaPreparedListener(this.view, new PreparedViewForwarder(this));
    }
}
