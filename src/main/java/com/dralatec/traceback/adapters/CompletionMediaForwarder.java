/*
 * Completion listener installed by ReplaceCompletionMediaTask for a MediaPlayer; each completion
 * posts a CompletionMediaRunnable, so the task's original listener runs on the connector thread
 * rather than inside the callback.
 */
package com.dralatec.traceback.adapters;

import android.media.MediaPlayer;

final class CompletionMediaForwarder implements MediaPlayer.OnCompletionListener {
    final ReplaceCompletionMediaTask task;
    CompletionMediaForwarder(ReplaceCompletionMediaTask task) {
        this.task = task;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        this.task.bridge.postOnConnectorThread(new CompletionMediaRunnable(this, player));
    }
}
