/*
 * Fans each web view tracking call out to two WebViewTraceListener instances. Every typed method
 * first calls the primary handler synchronously on the caller's thread, then builds a relay
 * runnable for that interaction from the secondary handler and the same arguments, and hands it to
 * the owner's runOnConnectorThread. The Object-typed overloads only cast and delegate to the typed
 * methods, so both entry points keep that order.
 */
package com.dralatec.traceback.adapters;

import android.view.View;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Notifies the primary listener directly and the secondary listener on the connector thread.
 */
final class CompositeTraceListener extends WebViewTraceListener {
    /**
     * Called inline; if it throws, the secondary relay for that call is never scheduled, because
     * the relay is created only after this call returns.
     */
    private WebViewTraceListener primaryHandler;
    /**
     * Never called directly here; it is only handed to the relay runnables.
     */
    private WebViewTraceListener secondaryHandler;
    /**
     * Supplies runOnConnectorThread for every secondary relay.
     */
    private EventBridge owner;

    /**
     * Arguments are stored as given, with no null check, so a null primary fails with a
     * NullPointerException on the first tracking call.
     */
    CompositeTraceListener(EventBridge owner, WebViewTraceListener primary, WebViewTraceListener secondary) {
        this.owner = owner;
        this.primaryHandler = primary;
        this.secondaryHandler = secondary;
    }

    @Override
    public final void trackSwipe(JSONObject eventJson, WebView webView, View target) {
        this.primaryHandler.trackSwipe(eventJson, webView, target);
        // The relay gets the same eventJson reference the primary handler just saw, so any change
        // the primary made to that object is already in place when the relay is constructed.
        this.owner.runOnConnectorThread(new SwipeRelayRunnable(this.secondaryHandler, eventJson, webView, target));
    }

    @Override
    public final void trackFocus(JSONObject eventJson, WebView webView, View target) {
        this.primaryHandler.trackFocus(eventJson, webView, target);
        this.owner.runOnConnectorThread(new FocusRelayRunnable(this.secondaryHandler, eventJson, webView, target));
    }

    @Override
    public final void trackTapAt(JSONObject eventJson, WebView webView, Object extras, View target) {
        this.primaryHandler.trackTapAt(eventJson, webView, extras, target);
        // Extras go to both handlers unchanged; this class never looks at them.
        this.owner.runOnConnectorThread(new TapAtRelayRunnable(this.secondaryHandler, eventJson, webView, extras, target));
    }

    @Override
    public final void trackHover(JSONObject eventJson, WebView webView, View target) {
        this.primaryHandler.trackHover(eventJson, webView, target);
        this.owner.runOnConnectorThread(new HoverRelayRunnable(this.secondaryHandler, eventJson, webView, target));
    }

    @Override
    public final void trackInput(JSONObject eventJson, WebView webView, View target) {
        this.primaryHandler.trackInput(eventJson, webView,target);
        this.owner.runOnConnectorThread(new InputRelayRunnable(this.secondaryHandler, eventJson, webView, target));
    }

    @Override
    public final void trackInputAt(JSONObject eventJson, WebView webView, Object extras, View target) {
        this.primaryHandler.trackInputAt(eventJson, webView, extras, target);
        this.owner.runOnConnectorThread(new InputAtRelayRunnable(this.secondaryHandler, eventJson, webView, extras, target));
    }

    @Override
    public final void trackTap(JSONObject eventJson, WebView webView, View target) {
        this.primaryHandler.trackTap(eventJson, webView, target);
        this.owner.runOnConnectorThread(new TapRelayRunnable(this.secondaryHandler, eventJson, webView, target));
    }

    @Override
    public final void trackHoverAt(JSONObject eventJson, WebView webView, Object extras, View target) {
        this.primaryHandler.trackHoverAt(eventJson, webView, extras, target);
        this.owner.runOnConnectorThread(new HoverAtRelayRunnable(this.secondaryHandler, eventJson, webView, extras, target));
    }

    @Override
    public final void trackSwipe(JSONObject object, Object webView, Object target) {
        // A webView that is not a WebView, or a target that is not a View, throws
        // ClassCastException here before either handler sees the call; nulls pass the cast.
        this.trackSwipe(object, (WebView)webView, (View)target);
    }

    @Override
    public final void trackHoverAt(JSONObject object, Object webView, Object extras, Object target) {
        this.trackHoverAt(object, (WebView)webView, extras, (View)target);
    }

    @Override
    public final void trackHover(JSONObject object, Object webView, Object target) {
        this.trackHover(object, (WebView)webView, (View)target);
    }

    @Override
    public final void trackInputAt(JSONObject object, Object webView, Object extras, Object target) {
        this.trackInputAt(object, (WebView)webView, extras, (View)target);
    }

    @Override
    public final void trackTapAt(JSONObject object, Object webView, Object extras, Object target) {
        this.trackTapAt(object, (WebView)webView, extras, (View)target);
    }

    @Override
    public final void trackFocus(JSONObject object, Object webView, Object target) {
        this.trackFocus(object, (WebView)webView, (View)target);
    }

    @Override
    public final void trackTap(JSONObject object, Object webView, Object target) {
        this.trackTap(object, (WebView)webView, (View)target);
    }
}
