/*
 * Captures a trackSwipe call's JSON, web view and target view, and makes that call on the listener
 * when safeRun runs, on whichever thread runs this runnable.
 */
package com.dralatec.traceback.adapters;

import android.view.View;
import android.webkit.WebView;

import com.dralatec.traceback.SafeRunnable;

import org.json.JSONObject;

/** Relays a trackSwipe call to a listener on the thread that runs it. */
final class SwipeRelayRunnable extends SafeRunnable {
    /**
     * Stored as given; a null listener fails only once safeRun runs.
     */
    private final WebViewTraceListener listener;
    private final JSONObject json;
    private final WebView webView;
    private final View target;

    SwipeRelayRunnable(WebViewTraceListener listener, JSONObject json, WebView webView, View target) {
        this.listener = listener;
        this.json = json;
        this.webView = webView;
        this.target = target;
    }

    @Override
    public void safeRun() {
        // Because the fields are WebView and View, this binds to the typed trackSwipe.
        listener.trackSwipe(json, webView, target);
    }
}
