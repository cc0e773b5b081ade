/*
 * Runs the original completion listener of a ReplaceCompletionViewTask, reached through the
 * forwarder that posted it, and passes it the MediaPlayer captured when completion fired.
 */
package com.dralatec.traceback.adapters;

import android.media.MediaPlayer;

import com.dralatec.traceback.SafeRunnable;

final class CompletionRunnable extends SafeRunnable {
    private CompletionForwarder forwarder;
    private MediaPlayer player;

    CompletionRunnable(CompletionForwarder forwarder, MediaPlayer player) {
        this.forwarder = forwarder;
        this.player = player;
    }

    @Override
    public final void safeRun() {
        this.forwarder.task.listener.onCompletion(this.player);
    }
}
