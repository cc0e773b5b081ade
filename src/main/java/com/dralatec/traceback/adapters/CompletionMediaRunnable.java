/*
 * Deferred half of CompletionMediaForwarder: when run, it calls the listener stored on the
 * forwarder's ReplaceCompletionMediaTask with the MediaPlayer captured at completion time.
 */
package com.dralatec.traceback.adapters;

import android.media.MediaPlayer;

import com.dralatec.traceback.SafeRunnable;

final class CompletionMediaRunnable extends SafeRunnable {
    private CompletionMediaForwarder forwarder;
    private MediaPlayer player;

    CompletionMediaRunnable(CompletionMediaForwarder forwarder, MediaPlayer player) {
        this.forwarder = forwarder;
        this.player = player;
    }

    @Override
    public final void safeRun() {
        this.forwarder.task.listener.onCompletion(this.player);
    }
}
