/*
 * Turns each web view interaction callback into a call on the owning EventBridge, tagged with an
 * interaction constant from StringConstants and the one event name fixed at construction. Plain
 * interactions go through dispatchWebEvent, while the "At" variants, which carry an extras object,
 * go through dispatchWebEventWithExtra. Each Object-typed overload casts its arguments and
 * delegates to the typed overload of the same name, so every path ends in one of those two owner
 * methods.
 */
package com.dralatec.traceback.adapters;

import android.app.Activity;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * JsonEventHandler that reports web view events under a single event name to its EventBridge.
 */
final class ActivityEventHandler extends JsonEventHandler {
    /**
     * Set once in the constructor and passed unchanged as the second argument of every dispatch,
     * so all interactions reported by one instance share this name.
     */
    private String eventName;
    /**
     * Receives every dispatch; the handler records nothing itself, so these two fields are its
     * whole state.
     */
    private EventBridge owner;

    ActivityEventHandler(EventBridge owner, String eventName) {
        this.eventName = eventName;
        this.owner = owner;
    }

    @Override
    public final void trackSwipe(JSONObject jsonObject, WebView webView, Activity caller) {
        owner.dispatchWebEvent(StringConstants.swipeEvent,
                this.eventName,
                jsonObject, webView, caller);
    }

    @Override
    public final void trackTap(JSONObject jsonObject, WebView webView, Activity caller) {
        owner.dispatchWebEvent(StringConstants.tapEvent,
                this.eventName,
                jsonObject, webView, caller);
    }

    @Override
    public final void trackTapAt(JSONObject jsonObject, WebView webView, Object extras, Activity caller) {
        // The extras object is forwarded untouched; this handler never inspects it.
        owner.dispatchWebEventWithExtra(StringConstants.positionEvent,
                this.eventName,
                jsonObject, webView, extras, caller);
    }

    @Override
    public final void trackHover(JSONObject jsonObject, WebView webView, Activity caller) {
        owner.dispatchWebEvent(StringConstants.hoverEvent,
                this.eventName,
                jsonObject, webView, caller);
    }

    @Override
    public final void trackHoverAt(JSONObject jsonObject, WebView webView, Object extras, Activity caller) {
        // Reports under positionEvent, the same constant trackTapAt uses.
        owner.dispatchWebEventWithExtra(StringConstants.positionEvent,
                this.eventName,
                jsonObject, webView, extras, caller);
    }

    @Override
    public final void trackFocus(JSONObject jsonObject, WebView webView, Activity caller) {
        owner.dispatchWebEvent(StringConstants.focusEvent,
                this.eventName,
                jsonObject, webView, caller);
    }

    /**
     * Casts to WebView and Activity: a null argument passes the cast as null, while an object of
     * another type throws ClassCastException before anything is dispatched.
     */
    @Override
    public final void trackSwipe(JSONObject object, Object webView, Object caller) {
        this.trackSwipe(object, (WebView)webView, (Activity)caller);
    }

    @Override
    public final void trackTapAt(JSONObject object, Object webView, Object extras, Object caller) {
        this.trackTapAt(object, (WebView)webView, extras, (Activity)caller);
    }

    @Override
    public final void trackFocus(JSONObject object, Object webView, Object caller) {
        this.trackFocus(object, (WebView)webView, (Activity)caller);
    }

    @Override
    public final void trackTap(JSONObject object, Object webView, Object caller) {
        this.trackTap(object, (WebView)webView, (Activity)caller);
    }

    @Override
    public final void trackHoverAt(JSONObject object, Object webView, Object extras, Object caller) {
        this.trackHoverAt(object, (WebView)webView, extras, (Activity)caller);
    }

    @Override
    public final void trackHover(JSONObject object, Object webView, Object caller) {
        this.trackHover(object, (WebView)webView, (Activity)caller);
    }

    @Override
    public final void trackInputAt(JSONObject object, WebView webView, Object extras, Activity caller) {
        owner.dispatchWebEventWithExtra(StringConstants.inputAtEvent,
                this.eventName,
                object, webView, extras, caller);
    }

    @Override
    public final void trackInput(JSONObject object, WebView webView, Activity caller) {
        owner.dispatchWebEvent(StringConstants.inputEvent,
                this.eventName,
                object, webView, caller);
    }

    /**
     * Same cast rule as the other Object overloads; the caller must be an Activity, so any other
     * object fails here before the owner is reached.
     */
    @Override
    public final void trackInputAt(JSONObject object, Object webView, Object extras, Object caller) {
        this.trackInputAt(object, (WebView)webView, extras, (Activity)caller);
    }

    @Override
    public final void trackInput(JSONObject object, Object webView, Object caller) {
        this.trackInput(object, (WebView)webView, (Activity)caller);
    }
}
