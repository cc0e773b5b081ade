/*
 * Declares what ad adapters and scripts ask of the monitoring agent. They can swap listeners on
 * views and media players, search object graphs through bind and the two definition builders, read
 * the clock, the last touch and the current activity, and report integration errors.
 * getConnectorHandler exposes a Handler for posting work.
 */
package com.dralatec.traceback;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;

import com.dralatec.traceback.adapters.AdFactory;
import com.dralatec.traceback.adapters.AgentBridge;
import com.dralatec.traceback.adapters.BindingTarget;
import com.dralatec.traceback.adapters.MethodDef;

import org.json.JSONObject;

/** The monitoring agent; handed in by the library's caller. */
public interface IAgent {
    void replaceOnTouchListener(View view, View.OnTouchListener listener);

    void replaceOnMediaInfoListener(MediaPlayer player, MediaPlayer.OnInfoListener listener);

    void replaceOnMediaCompletionListener(MediaPlayer player, MediaPlayer.OnCompletionListener listener);

    void replaceOnMediaCompletionListener(View view, MediaPlayer.OnCompletionListener listener);

    void replaceOnMediaPreparedListener(MediaPlayer player, MediaPlayer.OnPreparedListener listener);

    void replaceOnMediaPreparedListener(View view, MediaPlayer.OnPreparedListener listener);

    Handler getConnectorHandler();

    <T> AdFactory<T> bind(Object root, BindingTarget target);

    AgentBridge.FieldDefBuilder createFieldDefBuilder();

    MethodDef.MethodDefBuilder createMethodDefBuilder();

    boolean hasImpExtra(JSONObject extra);

    long currentTimeInMilis();

    JSONObject getLastTouch();

    Activity getCurrentActivity();

    /**
     * Reports one integration failure: the integration name, message and error id travel with the
     * Throwable and the extra JSON.
     */
    void sendErrorForIntegration(String integration, String message, String errorId, Throwable error,
            JSONObject extra, boolean flag);
}
