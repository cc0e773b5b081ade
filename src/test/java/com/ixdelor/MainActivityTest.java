/*
 * Launches MainActivity under Robolectric and checks the banner, the native-ad fallback and
 * deep-link logging, mostly through log lines tagged ixdelor. logs and count read those lines,
 * goOffline removes the active network so that ad loads fail, and bannerContainer takes the last
 * view added to the content area. Time is moved with idleFor on the main looper, which is what
 * drives the banner's periodic reload.
 */
package com.ixdelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Collects only the messages tagged ixdelor, in log order.
     */
    static List<String> logs() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ixdelor")) {
            lines.add(item.msg);
        }
        return lines;
    }

    /**
     * Matches by prefix, so a message with extra detail after the prefix still counts.
     */
    static int count(String prefix) {
        int n = 0;
        for (String line : logs()) {
            if (line.startsWith(prefix)) {
                n++;
            }
        }
        return n;
    }

    static void goOffline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to code that checks connectivity.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    private static FrameLayout bannerContainer(MainActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner container is expected to be the last child added to android.R.id.content.
        return (FrameLayout) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void launchShowsButtonBannerAndInitialisesUnity() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Button button = activity.findViewById(R.id.show_ad);
        assertEquals("Show ad", button.getText().toString());
        FrameLayout container = bannerContainer(activity);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        assertEquals(Gravity.BOTTOM, params.gravity);
        // This is 50 dp in pixels: at density 1.0 it is 50, and at 2.0 it is 100.
        assertEquals(Math.round(50 * activity.getResources().getDisplayMetrics().density), params.height);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof AdView);
        // The expected line starts with a space, matching how the app logs it.
        assertTrue(logs().contains(" UnityAds onInitializationComplete"));
    }

    @Test
    public void bannerIsReplacedEvery61SecondsAndKeptWhenOffline() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout container = bannerContainer(activity);
        Object first = container.getChildAt(0);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // At 60 s the first banner is still there; one more second crosses the 61 s period and
        // swaps it.
        assertSame(first, container.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Object second = container.getChildAt(0);
        assertNotSame(first, second);
        // One load at launch plus one after the period.
        assertEquals(2, count("fb Banner onAdLoaded"));

        goOffline(activity);
        // While offline the reload fails, and the previous banner stays as the only child.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(logs().contains("fb Banner onError: Network Error"));
        assertEquals(1, container.getChildCount());
        assertSame(second, container.getChildAt(0));
    }

    @Test
    public void bannerPollingEndsWhenItsActivityIsReplacedOrDestroyed() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowLog.clear();
        // With the logs cleared, only the second activity's banner can still log a load after the
        // first activity is destroyed.
        first.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // There is one load in 61 s, from the activity that is still alive.
        assertEquals(1, count("fb Banner onAdLoaded"));

        second.pause().stop().destroy();
        // Two full periods with no live activity bring no new load, so the count stays at the
        // earlier one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(122));
        assertEquals(1, count("fb Banner onAdLoaded"));
    }

    @Test
    public void nativeAdErrorFallsBackToUnityOnceReady() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        goOffline(activity);

        // Offline, the native ad fails and the flow falls back to the Unity full-screen ad instead
        // of starting LevelAdAct.
        activity.findViewById(R.id.show_ad).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logs().contains("NativeAd onError Network Error"));
        assertTrue(count(" UnityAds onUnityAdsStart") > 0);
        assertTrue(count(" UnityAds onUnityAdsFinish") > 0);
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);

        ShadowLog.clear();
        // A fresh init followed by show logs neither a start nor an error.
        Unity.init(activity);
        Unity.show();
        assertEquals(0, count(" UnityAds onUnityAdsStart"));
        assertEquals(0, count(" UnityAds onUnityAdsError"));
    }

    @Test
    public void deepLinksAreLoggedAtStartAndWhileRunning() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ixdelor://level/1"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, link).setup();
        // The link's URI is logged when the activity starts with it.
        assertTrue(logs().contains("data= ixdelor://level/1"));

        // newIntent on the running activity logs the new URI as well.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("ixdelor://level/2")));
        assertTrue(logs().contains("data= ixdelor://level/2"));

        ShadowLog.clear();
        Robolectric.buildActivity(MainActivity.class).setup();
        // A launch without data logs no data= line.
        assertEquals(0, count("data="));
    }
}
