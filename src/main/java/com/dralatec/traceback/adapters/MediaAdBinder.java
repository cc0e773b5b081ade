/*
 * Declares the hooks an implementation supplies: wrapping touch, click and media-player callbacks
 * onto a View or MediaPlayer, finding an ad View within an Activity, deriving a key from a decoded
 * endpoint and ad parameters, and creating caller-typed ad factories.
 */
package com.dralatec.traceback.adapters;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;

public interface MediaAdBinder
{
    <T> AdFactory<T> bindAdapter(Object input, BindingTarget target);

    void setTouchListener(View we, TouchWrapper.TouchCallback l);

    void setProgressListener(MediaPlayer mp, PreparedWrapper.PreparedCallback l);

    String resolveKey(Endpoint.DecodedEndpoint ac, AdParams asp);

    void setClickListener(View we, OnClickWrapper.ClickCallback l);

    void setPreparedListener(MediaPlayer mp, CompletionListenerWrapper.CompletionCallback l);

    void setCompletionListener(MediaPlayer mp, SeekCompleteWrapper.SeekCallback l);

    void setErrorListener(MediaPlayer mp, InfoWrapper.InfoCallback l);

    View findAdView(Activity a);
}
