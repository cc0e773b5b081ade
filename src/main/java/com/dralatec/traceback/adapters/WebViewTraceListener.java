/*
 * Declares the traced web-view events in typed and Object-typed forms, where the caller is a View;
 * the relay runnables call the typed forms, since their fields are WebView and View.
 */
package com.dralatec.traceback.adapters;

import android.view.View;
import android.webkit.WebView;

import org.json.JSONObject;

/** Receives the events traced in a web view, with the view they happened on. */
public abstract class WebViewTraceListener {
    public abstract void trackSwipe(JSONObject json, WebView webView, View caller);

    public abstract void trackTap(JSONObject json, WebView webView, View caller);

    public abstract void trackHover(JSONObject json, WebView webView, View caller);

    public abstract void trackFocus(JSONObject json, WebView webView, View caller);

    public abstract void trackInput(JSONObject json, WebView webView, View caller);

    /**
     * The At forms take an untyped extras argument between the web view and the caller view.
     */
    public abstract void trackTapAt(JSONObject json, WebView webView, Object extras, View caller);

    public abstract void trackHoverAt(JSONObject json, WebView webView, Object extras, View caller);

    public abstract void trackInputAt(JSONObject json, WebView webView, Object extras, View caller);

    /**
     * The Object forms cover seven events; there is no Object form of trackInput, so its arguments
     * must be typed WebView and View to compile. Null literals bind to the typed forms, which are
     * more specific.
     */
    public abstract void trackSwipe(JSONObject json, Object webView, Object caller);

    public abstract void trackTap(JSONObject json, Object webView, Object caller);

    public abstract void trackHover(JSONObject json, Object webView, Object caller);

    public abstract void trackFocus(JSONObject json, Object webView, Object caller);

    public abstract void trackTapAt(JSONObject json, Object webView, Object extras, Object caller);

    public abstract void trackHoverAt(JSONObject json, Object webView, Object extras, Object caller);

    public abstract void trackInputAt(JSONObject json, Object webView, Object extras, Object caller);
}
