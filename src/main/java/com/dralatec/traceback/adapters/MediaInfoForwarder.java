/*
 * Info listener installed by ReplaceMediaInfoListenerTask; each callback is posted with its codes
 * to the original listener on the connector thread.
 */
package com.dralatec.traceback.adapters;

import android.media.MediaPlayer;

final class MediaInfoForwarder implements MediaPlayer.OnInfoListener {
    final ReplaceMediaInfoListenerTask task;

    MediaInfoForwarder(ReplaceMediaInfoListenerTask task) {
        this.task = task;
    }

    @Override
    public final boolean onInfo(MediaPlayer player, int what, int extra) {
        this.task.bridge.postOnConnectorThread(new MediaInfoRunnable(this, player, what, extra));
        // The return happens before the original listener runs, so that listener's answer is never
        // used; false tells MediaPlayer the info was not handled.
        return false;
    }
}
