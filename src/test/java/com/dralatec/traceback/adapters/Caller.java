/*
 * Stands in for the library's host in tests: as AdRequestHandler and IAgent it returns fixed
 * values, and as EventBridge it logs each call as a string instead of acting on it. The replace
 * methods keep the last listener they were given, so a test can fire it directly. Posted tasks go
 * to a main-looper handler and stay queued until a test idles that looper.
 */
package com.dralatec.traceback.adapters;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.dralatec.traceback.DralatecConnector;
import com.dralatec.traceback.IAgent;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** What the library's caller hands in, as the tests' caller: it records what the library asks of it. */
class Caller extends EventBridge implements AdRequestHandler, IAgent {
    /**
     * Log of bridge calls in order, such as post, run, reconnect, or an event with its payload;
     * tests count or compare these entries.
     */
    final List<String> calls = new ArrayList<>();
    /**
     * The tests rely on tasks posted here waiting until they idle the main looper.
     */
    final Handler connector = new Handler(Looper.getMainLooper());
    /**
     * Each replace call overwrites this field, so a test must fire the listener before the next
     * replace.
     */
    Object replacement;
    /**
     * Returned by getCurrentActivity; null until a test sets it.
     */
    Activity activity;
    /**
     * Returned for every retry number, since isRetryWithoutDelay ignores its argument.
     */
    boolean retryWithoutDelay;
    /**
     * These objects, and the builders below, are returned by identity, so tests can assertSame
     * what the accessors hand back.
     */
    final JSONObject lastTouch = new JSONObject();
    final JSONObject currentJson = new JSONObject();
    final AgentBridge.FieldDefBuilder fieldDefBuilder = new AgentBridge.FieldDefBuilder();
    final MethodDef.MethodDefBuilder methodDefBuilder = new MethodDef.MethodDefBuilder() { };
    /**
     * Fixed versions that the accessor test checks.
     */
    final DralatecConnector connectorInfo = new DralatecConnector() {
        @Override public String getSdkVersion() { return "5.1"; }
        @Override public String getFullSdkVersion() { return "5.1.0-full"; }
    };

    // AdRequestHandler
    @Override public String getLogTag() { return "test"; }
    /**
     * A new empty root scope on every call, so nothing bound there is kept.
     */
    @Override public Scope getEnvironment() { return new Scope(null); }
    /**
     * No functions and no context: callers receive null.
     */
    @Override public ScriptFunction getFunction(String name) { return null; }
    @Override public IAgent getAgent() { return this; }
    @Override public JSONObject getCurrentJson() { return currentJson; }
    @Override public DralatecConnector getConnector() { return connectorInfo; }
    @Override public Context getContext() { return null; }
    @Override public String getIntegrationName() { return "integration"; }

    // IAgent
    @Override public void replaceOnTouchListener(View view, View.OnTouchListener l) { replacement = l; }
    @Override public void replaceOnMediaInfoListener(MediaPlayer p, MediaPlayer.OnInfoListener l) { replacement = l; }
    @Override public void replaceOnMediaCompletionListener(MediaPlayer p, MediaPlayer.OnCompletionListener l) { replacement = l; }
    @Override public void replaceOnMediaCompletionListener(View v, MediaPlayer.OnCompletionListener l) { replacement = l; }
    @Override public void replaceOnMediaPreparedListener(MediaPlayer p, MediaPlayer.OnPreparedListener l) { replacement = l; }
    @Override public void replaceOnMediaPreparedListener(View v, MediaPlayer.OnPreparedListener l) { replacement = l; }
    @Override public Handler getConnectorHandler() { return connector; }
    @Override public <T> AdFactory<T> bind(Object root, BindingTarget target) { return null; }
    @Override public AgentBridge.FieldDefBuilder createFieldDefBuilder() { return fieldDefBuilder; }
    @Override public MethodDef.MethodDefBuilder createMethodDefBuilder() { return methodDefBuilder; }
    /**
     * True when the JSON has an imp key, whatever its value; a null extra throws
     * NullPointerException.
     */
    @Override public boolean hasImpExtra(JSONObject extra) { return extra.has("imp"); }
    /**
     * Fixed clock, so every timestamp in a test is 1234.
     */
    @Override public long currentTimeInMilis() { return 1234L; }
    @Override public JSONObject getLastTouch() { return lastTouch; }
    @Override public Activity getCurrentActivity() { return activity; }
    /**
     * Keeps only the message, prefixed with error.
     */
    @Override public void sendErrorForIntegration(String i, String m, String id, Throwable t, JSONObject e, boolean f) { calls.add("error " + m); }

    // EventBridge
    @Override public void postOnConnectorThread(Runnable task) { calls.add("post"); connector.post(task); }
    @Override public void runOnConnectorThread(Runnable task) { calls.add("run"); connector.post(task); }
    /**
     * Logs the event name with the payload's JSON text.
     */
    @Override public void sendEvent(String event, JSONObject payload) { calls.add(event + " " + payload); }
    @Override protected void dispatchWebEvent(String event, String name, JSONObject json, WebView w, Activity a) { calls.add(event + " " + name); }
    @Override protected void dispatchWebEventWithExtra(String event, String name, JSONObject json, WebView w, Object extra, Activity a) { calls.add(event + " " + name + " " + extra); }
    @Override protected JSONObject buildActivityPayload(Activity a) { return new JSONObject(); }
    @Override protected void reconnect() { calls.add("reconnect"); }
    @Override protected void onReconnectFailed() { calls.add("failed"); }
    /**
     * Ignores the retry number.
     */
    @Override protected boolean isRetryWithoutDelay(int retry) { return retryWithoutDelay; }
    @Override protected long getRetryDelay() { return 5000L; }
}
