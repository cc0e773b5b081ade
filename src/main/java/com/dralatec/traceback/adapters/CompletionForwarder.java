/*
 * Completion listener installed by ReplaceCompletionViewTask; each completion posts a
 * CompletionRunnable to the connector thread rather than calling the original listener inline.
 */
package com.dralatec.traceback.adapters;

import android.media.MediaPlayer;

final class CompletionForwarder implements MediaPlayer.OnCompletionListener {
    final ReplaceCompletionViewTask task;

    CompletionForwarder(ReplaceCompletionViewTask task) {
        this.task = task;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        this.task.bridge.postOnConnectorThread(new CompletionRunnable(this, player));
    }
}
