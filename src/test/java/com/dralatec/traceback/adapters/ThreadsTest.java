/*
 * Checks the main-looper helpers under Robolectric. runOnUiThread runs at once on the main thread
 * but queues its task when called from another thread, and the post methods always queue.
 * RetryScheduler waits on the Caller's connector before it records a reconnect.
 */
package com.dralatec.traceback.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dralatec.traceback.SafeRunnable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThreadsTest {
    /**
     * Synchronized because a second thread takes part in the first test.
     */
    private final List<String> ran = Collections.synchronizedList(new ArrayList<String>());

    @Test
    public void uiThreadRunsNowOrLater() throws Exception {
        ThreadUtils.runOnUiThread(() -> ran.add("now"));
        // The test thread is the main looper's thread, so this call ran inline.
        assertEquals(Arrays.asList("now"), ran);

        Thread other = new Thread(() -> ThreadUtils.runOnUiThread(() -> ran.add("from other thread")));
        other.start();
        other.join();
        ThreadUtils.postOnUiThread(() -> ran.add("posted"));
        ThreadUtils.postDelayedOnUiThread(new SafeRunnable() {
            @Override
            public void safeRun() {
                ran.add("delayed");
            }
        }, 1000);
        // Only the inline call has run so far; the other three wait on the looper.
        assertEquals(1, ran.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("now", "from other thread", "posted"), ran);
        // The delayed task runs only once the clock has moved its full 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("delayed", ran.get(3));
    }

    @Test
    public void retryReconnectsAfterTheBridgesDelayUnlessNoneIsNeeded() {
        Caller bridge = new Caller();
        // This task is due at 100 ms, well before the reconnect, yet it never runs, so the retry
        // drops whatever was pending on the connector.
        bridge.connector.postDelayed(() -> ran.add("stale"), 100);
        new RetryScheduler(bridge, false).onRetry(2);
        // For retry 2 the reconnect lands at exactly 5000 ms: nothing has happened at 4999, and
        // one call appears at 5000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4999));
        assertEquals(Collections.emptyList(), bridge.calls);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(Arrays.asList("reconnect"), bridge.calls);
        assertTrue(ran.isEmpty());

        // Both the constructor flag and the bridge's retryWithoutDelay give a reconnect with no
        // wait, so idle without moving the clock is enough.
        new RetryScheduler(bridge, true).onRetry(3);
        shadowOf(Looper.getMainLooper()).idle();
        bridge.retryWithoutDelay = true;
        new RetryScheduler(bridge, false).onRetry(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("reconnect", "reconnect", "reconnect"), bridge.calls);
    }
}
