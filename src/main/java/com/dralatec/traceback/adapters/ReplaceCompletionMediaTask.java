/*
 * When run, asks the bridge's agent to replace a MediaPlayer's completion listener with a
 * CompletionMediaForwarder built around this task. The forwarder reads bridge and listener back
 * from the task, so those two fields are package-visible while the player stays private.
 */
package com.dralatec.traceback.adapters;

import android.media.MediaPlayer;

import com.dralatec.traceback.SafeRunnable;

final class ReplaceCompletionMediaTask extends SafeRunnable {
    private MediaPlayer player;
    final EventBridge bridge;
    final MediaPlayer.OnCompletionListener listener;

    ReplaceCompletionMediaTask(EventBridge bridge, MediaPlayer player, MediaPlayer.OnCompletionListener listener) {
        this.bridge = bridge;
        this.player = player;
        this.listener = listener;
    }

    @Override
    public final void safeRun() {
        this.bridge.getAgent().replaceOnMediaCompletionListener(this.player, new CompletionMediaForwarder(this));
    }
}
