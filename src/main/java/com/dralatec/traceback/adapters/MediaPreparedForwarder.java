/*
 * Prepared listener installed by ReplaceMediaPreparedTask; each onPrepared posts a
 * PreparedMediaRunnable, so the task's original listener runs on the connector thread.
 */
package com.dralatec.traceback.adapters;

import android.media.MediaPlayer;

final class MediaPreparedForwarder implements MediaPlayer.OnPreparedListener {
    final ReplaceMediaPreparedTask task;

    MediaPreparedForwarder(ReplaceMediaPreparedTask task) {
        this.task = task;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        this.task.bridge.postOnConnectorThread(new PreparedMediaRunnable(this, player));
    }
}
