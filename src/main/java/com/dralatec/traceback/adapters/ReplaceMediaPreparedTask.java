/*
 * When run, has the agent install a MediaPreparedForwarder as the player's prepared listener. The
 * forwarder keeps a reference to this task and reads its bridge and original listener each time
 * the player becomes prepared.
 */
package com.dralatec.traceback.adapters;

import android.media.MediaPlayer;

import com.dralatec.traceback.SafeRunnable;

final class ReplaceMediaPreparedTask extends SafeRunnable {
    private MediaPlayer player;
    final EventBridge bridge;
    final MediaPlayer.OnPreparedListener listener;

    ReplaceMediaPreparedTask(EventBridge bridge, MediaPlayer player, MediaPlayer.OnPreparedListener listener) {
        this.bridge = bridge;
        this.player = player;
        this.listener = listener;
    }

    @Override
    public final void safeRun() {
        this.bridge.getAgent().replaceOnMediaPreparedListener(
           this.player,
            new MediaPreparedForwarder(this));
    }
}
