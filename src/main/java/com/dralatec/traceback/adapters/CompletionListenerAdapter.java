package com.dralatec.traceback.adapters;

import android.media.MediaPlayer;

/** Bridges the wrapper listener back to the original MediaPlayer completion listener. */
final class CompletionListenerAdapter implements CompletionListenerWrapper.CompletionCallback {

    private MediaPlayer.OnCompletionListener delegate;

    CompletionListenerAdapter(MediaPlayer.OnCompletionListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void handleCompletion(CompletionListenerWrapper wrapper, MediaPlayer mp) {
        delegate.onCompletion(mp);
    }
}
