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

    static void dispatchWebEvent(EventBridge bridge, String event, String name, JSONObject json, WebView webView,
            Activity activity) {
        bridge.dispatchWebEvent(event, name, json, webView, activity);
    }

    static void dispatchWebEventWithExtra(EventBridge bridge, String event, String name, JSONObject json,
            WebView webView, Object extra, Activity activity) {
        bridge.dispatchWebEventWithExtra(event, name, json, webView, extra, activity);
    }

    static JSONObject buildActivityPayload(EventBridge bridge, Activity activity) {
        return bridge.buildActivityPayload(activity);
    }

    static void access$7400(EventBridge bridge) {
        bridge.reconnect();
    }

    static Handler access$7500(EventBridge bridge) {
        return bridge.getConnectorHandler();
    }

    static void access$7700(EventBridge bridge) {
        bridge.onReconnectFailed();
    }

    static boolean access$8000(EventBridge bridge, int retry) {
        return bridge.isRetryWithoutDelay(retry);
    }

    static long access$8600(EventBridge bridge) {
        return bridge.getRetryDelay();
    }
}
