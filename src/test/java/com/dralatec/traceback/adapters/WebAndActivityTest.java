/*
 * Drives the adapters that turn web-view and activity callbacks into calls on a recording Caller,
 * checking the names they report and the thread they report on. Handlers, forwarders and the
 * composite listener are called directly. Whatever they post only runs when the Robolectric main
 * looper idles, so assertions made before an idle see only the synchronous effects. The lifecycle
 * tests share the ActivityTracker singleton. The last test reads installed-package data through
 * the shadow PackageManager and runs item tasks against a local sink.
 */
package com.dralatec.traceback.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.dralatec.traceback.LocalEvent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebAndActivityTest {
    /**
     * Its calls list is what most of these tests assert on.
     */
    private final Caller bridge = new Caller();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void webEventsAreDispatchedUnderTheirNames() {
        // page is the name that follows each event label in the report.
        ActivityEventHandler handler = new ActivityEventHandler(bridge, "page");
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        WebView web = new WebView(app);
        JSONObject json = new JSONObject();
        handler.trackSwipe(json, web, activity);
        handler.trackTap(json, (Object) web, activity);
        handler.trackTapAt(json, web, "xy", activity);
        handler.trackHover(json, web, activity);
        handler.trackHoverAt(json, (Object) web, "xy", activity);
        handler.trackFocus(json, web, activity);
        handler.trackInput(json, (Object) web, activity);
        handler.trackInputAt(json, web, "xy", activity);
        // Tap-at and hover-at both report as position, and input-at reports as input_at; the xy
        // argument follows the name.
        assertEquals(Arrays.asList("swipe page", "tap page", "position page xy", "hover page", "position page xy",
                "focus page", "input page", "input_at page xy"), bridge.calls);
        // A target that is not a WebView fails with ClassCastException before anything is
        // reported, so the count stays at 8.
        try {
            handler.trackTap(json, "not a web view", activity);
            fail();
        } catch (ClassCastException expected) {
            assertEquals(8, bridge.calls.size());
        }
    }

    /** Records each typed call. */
    static final class Recorder extends WebViewTraceListener {
        final List<String> calls = new ArrayList<>();

        private void add(String what) {
            calls.add(what);
        }

        @Override public void trackSwipe(JSONObject j, WebView w, View c) { add("swipe"); }
        @Override public void trackTap(JSONObject j, WebView w, View c) { add("tap"); }
        @Override public void trackHover(JSONObject j, WebView w, View c) { add("hover"); }
        @Override public void trackFocus(JSONObject j, WebView w, View c) { add("focus"); }
        @Override public void trackInput(JSONObject j, WebView w, View c) { add("input"); }
        @Override public void trackTapAt(JSONObject j, WebView w, Object e, View c) { add("tapAt " + e); }
        @Override public void trackHoverAt(JSONObject j, WebView w, Object e, View c) { add("hoverAt " + e); }
        @Override public void trackInputAt(JSONObject j, WebView w, Object e, View c) { add("inputAt " + e); }
        /**
         * The Object-typed overloads do nothing, so calls holds only what arrived through the
         * WebView-typed ones.
         */
        @Override public void trackSwipe(JSONObject j, Object w, Object c) { }
        @Override public void trackTap(JSONObject j, Object w, Object c) { }
        @Override public void trackHover(JSONObject j, Object w, Object c) { }
        @Override public void trackFocus(JSONObject j, Object w, Object c) { }
        @Override public void trackTapAt(JSONObject j, Object w, Object e, Object c) { }
        @Override public void trackHoverAt(JSONObject j, Object w, Object e, Object c) { }
        @Override public void trackInputAt(JSONObject j, Object w, Object e, Object c) { }
    }

    @Test
    public void compositeListenerRelaysToTheSecondOnTheConnectorThread() {
        Recorder primary = new Recorder();
        Recorder secondary = new Recorder();
        // primary is called directly, and secondary is reached through work posted on the bridge's
        // thread.
        CompositeTraceListener composite = new CompositeTraceListener(bridge, primary, secondary);
        WebView web = new WebView(app);
        JSONObject json = new JSONObject();
        // Calls made with an Object-typed target still reach the recorders' WebView overloads.
        composite.trackSwipe(json, (Object) web, web);
        composite.trackTap(json, web, web);
        composite.trackHover(json, web, web);
        composite.trackFocus(json, web, web);
        composite.trackInput(json, web, web);
        composite.trackTapAt(json, web, 1, web);
        composite.trackHoverAt(json, (Object) web, 2, web);
        composite.trackInputAt(json, web, 3, web);
        List<String> all = Arrays.asList("swipe", "tap", "hover", "focus", "input", "tapAt 1", "hoverAt 2", "inputAt 3");
        assertEquals(all, primary.calls);
        // Nothing reaches secondary until the main looper runs the posted work.
        assertEquals(0, secondary.calls.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(all, secondary.calls);
        // There is one run per relayed call: eight calls make eight posts.
        assertEquals(8, bridge.calls.stream().filter("run"::equals).count());
    }

    @Test
    public void localEventIsRepostedWithItsReceiver() {
        final List<Object> seen = new ArrayList<>();
        LocalEvent wrapped = new LocalEvent() {
            @Override
            public void onEvent(JSONObject json, Object... args) {
                seen.add(json);
                seen.addAll(Arrays.asList(args));
                seen.add(getBroadcastReceiver());
            }
        };
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
            }
        };
        // onEvent on the forwarder reaches wrapped later, on the main looper.
        LocalEventForwarder forwarder = new LocalEventForwarder(bridge, wrapped);
        forwarder.setBroadcastReceiver(receiver);
        JSONObject json = new JSONObject();
        forwarder.onEvent(json, "a", 1);
        assertEquals(0, seen.size());
        shadowOf(Looper.getMainLooper()).idle();
        // wrapped received the same JSON and arguments, and its getBroadcastReceiver returns the
        // receiver that was set on the forwarder.
        assertEquals(Arrays.<Object>asList(json, "a", 1, receiver), seen);
    }

    @Test
    public void activityChangesAreReportedAndTracked() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        ActivityLifecycleForwarder forwarder = new ActivityLifecycleForwarder(bridge);
        forwarder.onActivityResumed(activity);
        forwarder.onActivityPaused(activity);
        // Each change is reported with an empty JSON object.
        assertEquals(Arrays.asList("activity_resumed {}", "activity_paused {}"), bridge.calls);

        ActivityTracker tracker = ActivityTracker.getInstance();
        // getInstance returns one shared tracker on every call.
        assertSame(tracker, ActivityTracker.getInstance());
        tracker.init(app, activity);
        assertSame(activity, tracker.getCurrentActivity());
        // init with a live activity makes it the current activity and marks the app as in the
        // foreground.
        assertTrue(tracker.isAppInForeground());
    }

    @Test
    public void resumeWatcherReportsIdleHalfASecondAfterAPauseAndThenTheResume() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        final List<String> seen = new ArrayList<>();
        ActivityTracker tracker = ActivityTracker.getInstance();
        // Listeners that were registered before the watcher was built are removed from the later
        // snapshot, which leaves the watcher's own callbacks at index 0.
        List<LifecycleListener> before = tracker.getListeners();
        ActivityResumeWatcher watcher = new ActivityResumeWatcher(new ActivityStateListener() {
            @Override public void onActivityResumed(Activity a) { seen.add("resumed"); }
            @Override public void onActivityIdle(Activity a) { seen.add("idle"); }
        });
        List<LifecycleListener> added = tracker.getListeners();
        added.removeAll(before);
        LifecycleListener callbacks = added.get(0);

        // A pause followed at once by a resume produces nothing, even after 500 ms pass.
        callbacks.onActivityPaused(activity);
        callbacks.onActivityResumed(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, seen.size());

        // Going to the background: the activity stops and saves its state within the half second.
        callbacks.onActivityPaused(activity);
        callbacks.onActivitySaveInstanceState(activity, new Bundle());
        callbacks.onActivityStopped(activity);
        // After a pause, a save and a stop, 500 ms bring the idle report, and the following resume
        // is reported after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        callbacks.onActivityResumed(activity);
        assertEquals(Arrays.asList("idle", "resumed"), seen);
        // The tracker outlives this test, so the watcher is stopped here.
        watcher.stop();
    }

    @Test
    public void installedAppsAndItemsAreAnswered() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.installed";
        info.firstInstallTime = 100L;
        info.lastUpdateTime = 200L;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        // The package has to exist in the shadow PackageManager before the reader queries it.
        shadowOf(app.getPackageManager()).installPackage(info);
        InstalledAppsReader reader = new InstalledAppsReader(app);
        assertEquals(100L, reader.getFirstInstallTime("com.example.installed"));
        assertEquals(200L, reader.getLastUpdateTime("com.example.installed"));
        // An unknown package reads as 0 rather than failing.
        assertEquals(0L, reader.getFirstInstallTime("com.example.unknown"));
        assertTrue(reader.isPackageInstalled("com.example.installed"));
        assertTrue(!reader.isPackageInstalled("com.example.unknown"));

        final List<Object> sent = new ArrayList<>();
        ItemDispatcher.Sink sink = new ItemDispatcher.Sink() {
            @Override
            public void send(EventRecord record, String key) {
                sent.add(key);
                sent.add(record);
            }

            @Override
            public void flush(EventRecord record) {
                sent.add("flush");
                sent.add(record);
            }
        };
        // Empty anonymous subclasses are enough to build a dispatcher around the sink.
        ItemDispatcher dispatcher = new ItemDispatcher(new ItemDispatcher.Outer(sink) { }) { };
        EventRecord record = new EventRecord() { };
        // The forward task sends the record with its key and the notify task flushes it; the list
        // shows that order.
        new ItemForwardTask(dispatcher, record, "key").run();
        new ItemNotifyTask(dispatcher, record).run();
        assertEquals(Arrays.<Object>asList("key", record, "flush", record), sent);
    }
}
