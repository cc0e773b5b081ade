/*
 * Deferred call from PreparedViewForwarder that hands the captured MediaPlayer to the prepared
 * listener stored on its ReplacePreparedViewTask, reached through the forwarder's task field.
 */
package com.dralatec.traceback.adapters;

import android.media.MediaPlayer;

import com.dralatec.traceback.SafeRunnable;

final class PreparedViewRunnable extends SafeRunnable{
    private PreparedViewForwarder forwarder;
    private MediaPlayer player;

    PreparedViewRunnable(PreparedViewForwarder forwarder, MediaPlayer player) {
        this.forwarder = forwarder;
        this.player = player;
    }

    @Override
    public final void safeRun() {
        this.forwarder.task.listener.onPrepared(this.player);
    }
}
