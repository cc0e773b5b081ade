/*
 * Prepared listener installed by ReplacePreparedViewTask; it defers each onPrepared to the
 * connector thread through a PreparedViewRunnable.
 */
package com.dralatec.traceback.adapters;

import android.media.MediaPlayer;

final class PreparedViewForwarder implements MediaPlayer.OnPreparedListener {
    final ReplacePreparedViewTask task;

    PreparedViewForwarder(ReplacePreparedViewTask task) {
        this.task = task;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        this.task.bridge.postOnConnectorThread(new PreparedViewRunnable(this, player));
    }
}
