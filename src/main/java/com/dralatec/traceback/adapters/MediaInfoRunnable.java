/*
 * Replays one info callback on the connector thread: the original listener of the forwarder's task
 * receives the player plus the what and extra codes captured when the callback fired, and its
 * boolean result is discarded.
 */
package com.dralatec.traceback.adapters;

import android.media.MediaPlayer;

import com.dralatec.traceback.SafeRunnable;

final class MediaInfoRunnable extends SafeRunnable {

    private MediaInfoForwarder forwarder;
    private MediaPlayer player;
    private int what;
    private int extra;

    MediaInfoRunnable(MediaInfoForwarder forwarder, MediaPlayer player, int what, int extra) {
        this.forwarder = forwarder;
        this.player = player;
        this.what = what;
        this.extra = extra;
    }

    @Override
    public final void safeRun() {
        this.forwarder.task.listener.onInfo(this.player, this.what, this.extra);
    }
}
