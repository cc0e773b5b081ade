/*
 * When run, has the agent swap the player's info listener for a MediaInfoForwarder around this
 * task; the forwarder later uses this task's bridge to post each info callback and its listener to
 * deliver it.
 */
package com.dralatec.traceback.adapters;

import android.media.MediaPlayer;

import com.dralatec.traceback.SafeRunnable;

final class ReplaceMediaInfoListenerTask extends SafeRunnable {
    private MediaPlayer player;
    final EventBridge bridge;
    final MediaPlayer.OnInfoListener listener;

    ReplaceMediaInfoListenerTask(EventBridge bridge, MediaPlayer player, MediaPlayer.OnInfoListener listener) {
        this.bridge = bridge;
        this.player = player;
        this.listener = listener;
    }

    @Override
    public final void safeRun() {
        this.bridge.getAgent().replaceOnMediaInfoListener(this.player, new MediaInfoForwarder(this));
    }
}
