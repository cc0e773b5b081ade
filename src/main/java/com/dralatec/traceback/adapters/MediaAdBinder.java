package com.dralatec.traceback.adapters;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;

public interface MediaAdBinder
{
    <T> AdFactory<T> bindAdapter(Object input, BindingTarget target);

    void setTouchListener(View we, ViewTouchListener l);

    void setProgressListener(MediaPlayer mp, MediaProgressListener l);

    String resolveKey(AdConfig ac, AdParams asp);

    void setClickListener(View we, ViewClickListener l);

    void setPreparedListener(MediaPlayer mp, MediaPreparedListener l);

    void setCompletionListener(MediaPlayer mp, MediaCompletionListener l);

    void setErrorListener(MediaPlayer mp, MediaErrorListener l);

    View findAdView(Activity a);
}
