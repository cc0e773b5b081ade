/*
 * Captures one trackInputAt call's arguments when built and replays them to the listener when
 * safeRun runs, so the call happens on whichever thread runs this runnable rather than on the
 * thread that built it.
 */
package com.dralatec.traceback.adapters;

import android.view.View;
import android.webkit.WebView;

import com.dralatec.traceback.SafeRunnable;

import org.json.JSONObject;

/** Relays a trackInputAt call to a listener on the thread that runs it. */
final class InputAtRelayRunnable extends SafeRunnable {
    /**
     * Stored as given with no null check, so a null listener fails only when safeRun runs.
     */
    private final WebViewTraceListener listener;
    private final JSONObject json;
    private final WebView webView;
    private final Object extras;
    private final View target;

    InputAtRelayRunnable(WebViewTraceListener listener, JSONObject json, WebView webView, Object extras, View target) {
        this.listener = listener;
        this.json = json;
        this.webView = webView;
        this.extras = extras;
        this.target = target;
    }

    @Override
    public void safeRun() {
        // The WebView and View field types select the typed overload of the listener's
        // trackInputAt.
        listener.trackInputAt(json, webView, extras, target);
    }
}
