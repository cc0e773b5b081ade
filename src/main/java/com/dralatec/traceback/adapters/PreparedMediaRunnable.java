/*
 * Posted by MediaPreparedForwarder; when run, it calls the original prepared listener held by the
 * forwarder's ReplaceMediaPreparedTask with the MediaPlayer that became prepared.
 */
package com.dralatec.traceback.adapters;

import android.media.MediaPlayer;

import com.dralatec.traceback.SafeRunnable;

final class PreparedMediaRunnable extends SafeRunnable {
    private MediaPreparedForwarder forwarder;
    private MediaPlayer player;

    PreparedMediaRunnable(MediaPreparedForwarder forwarder, MediaPlayer player) {
        this.forwarder = forwarder;
        this.player = player;
    }

    @Override
    public final void safeRun() {
        this.forwarder.task.listener.onPrepared(this.player);
    }
}
