/*
 * Declares the connector through which the agent sends named JSON events and runs Runnables on its
 * own Handler. Subclasses dispatch web-view events, with or without an extra value, build a JSON
 * payload for an activity, and reconnect, choosing per retry number whether to wait and how long
 * the delay is.
 */
package com.dralatec.traceback.adapters;

import android.app.Activity;
import android.os.Handler;
import android.webkit.WebView;

import com.dralatec.traceback.IAgent;

import org.json.JSONObject;

/** The agent's event connector; handed in by the library's caller. */
public abstract class EventBridge {
    public abstract IAgent getAgent();

    public abstract void postOnConnectorThread(Runnable task);

    public abstract void runOnConnectorThread(Runnable task);

    public abstract void sendEvent(String event, JSONObject payload);

    protected abstract void dispatchWebEvent(String event, String name, JSONObject json, WebView webView, Activity activity);

    protected abstract void dispatchWebEventWithExtra(String event, String name, JSONObject json, WebView webView,
            Object extra, Activity activity);

    protected abstract JSONObject buildActivityPayload(Activity activity);

    protected abstract void reconnect();

    protected abstract Handler getConnectorHandler();

    protected abstract void onReconnectFailed();

    protected abstract boolean isRetryWithoutDelay(int retry);

    protected abstract long getRetryDelay();
}
