package com.dralatec.traceback.adapters;

import android.media.MediaPlayer;

/** Bridges the wrapper listener back to the original MediaPlayer prepared listener. */
final class PreparedListenerAdapter implements PreparedWrapper.PreparedCallback {

    private MediaPlayer.OnPreparedListener delegate;

    PreparedListenerAdapter(MediaPlayer.OnPreparedListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void handlePrepared(PreparedWrapper wrapper, MediaPlayer mp) {
        delegate.onPrepared(mp);
    }
}
