/*
 * Works like the MediaPlayer variant but is keyed on a View: when run, the agent replaces the
 * completion listener for that view with a CompletionForwarder that reaches back into this task
 * for the bridge and the original listener.
 */
package com.dralatec.traceback.adapters;

import android.media.MediaPlayer;
import android.view.View;

import com.dralatec.traceback.SafeRunnable;

final class ReplaceCompletionViewTask extends SafeRunnable {
    private View view;
    final EventBridge bridge;
    final MediaPlayer.OnCompletionListener listener;

    ReplaceCompletionViewTask(EventBridge bridge, View view, MediaPlayer.OnCompletionListener listener) {
        this.bridge = bridge;
        this.view = view;
        this.listener = listener;
    }

    @Override
    public final void safeRun() {
        this.bridge.getAgent().replaceOnMediaCompletionListener(this.view, new CompletionForwarder(this));
    }


}
