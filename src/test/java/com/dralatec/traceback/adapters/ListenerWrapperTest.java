/*
 * Checks the wrappers that put an SDK callback in front of an app's view and media listeners: the
 * callback runs first, then the original once, and the original's return value is passed back.
 * Further tests cover wrappers with no original, ListenerInjector.setClickCallback on views with
 * and without a listener, and reflective hooking of a listener held in a private field.
 */
package com.dralatec.traceback.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListenerWrapperTest {
    /**
     * JUnit makes a new instance for each test method, so every test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void sdkCallbackSeesEachEventBeforeTheOriginalRunsOnce() {
        View view = new View(RuntimeEnvironment.getApplication());
        MediaPlayer player = new MediaPlayer();
        // Down event at time 0, at x 1 and y 1, with no meta state.
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);

        new OnClickWrapper(v -> events.add("click"), (w, v) -> events.add("sdk click")).onClick(view);
        // The original returns add's result, true, and the wrapper must return it.
        assertTrue(new TouchWrapper((v, e) -> events.add("touch"), (w, v, e) -> events.add("sdk touch")).onTouch(view, touch));
        // This original returns false, so a false answer shows the wrapper forwards the original's
        // result instead of a fixed value.
        assertFalse(new InfoWrapper((p, what, extra) -> !events.add("info"), (w, p, what, extra) -> events.add("sdk info")).onInfo(player, 1, 2));
        new PreparedWrapper(p -> events.add("prepared"), (w, p) -> events.add("sdk prepared")).onPrepared(player);
        new SeekCompleteWrapper(p -> events.add("seek"), (w, p) -> events.add("sdk seek")).onSeekComplete(player);
        new CompletionListenerWrapper(p -> events.add("completion"), (w, p) -> events.add("sdk completion")).onCompletion(player);

        assertEquals(List.of("sdk click", "click", "sdk touch", "touch", "sdk info", "info", "sdk prepared", "prepared",
                "sdk seek", "seek", "sdk completion", "completion"), events);
    }

    @Test
    public void wrappersWithoutAnOriginalAnswerFalse() {
        View view = new View(RuntimeEnvironment.getApplication());
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        // With no original, touch and info answer false yet still run the SDK callback.
        assertFalse(new TouchWrapper(null, (w, v, e) -> events.add("sdk touch")).onTouch(view, touch));
        assertFalse(new InfoWrapper(null, (w, p, what, extra) -> events.add("sdk info")).onInfo(new MediaPlayer(), 1, 2));
        assertEquals(List.of("sdk touch", "sdk info"), events);
    }

    @Test
    public void clickCallbackNeverDropsTheAppsListener() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setOnClickListener(v -> events.add("app click"));
        ListenerInjector.setClickCallback(view, (w, v) -> events.add("sdk click"));
        view.performClick();
        View bare = new View(RuntimeEnvironment.getApplication());
        ListenerInjector.setClickCallback(bare, (w, v) -> events.add("sdk click"));
        bare.performClick();
        // The app's listener still fires after the callback is set, and the two clicks leave
        // exactly two entries, so nothing runs twice.
        assertEquals(List.of("app click", "sdk click"), events);
    }

    /** An object that keeps its completion listener in a field, as a player view does. */
    static final class Holder {
        /**
         * Starts as a no-op and is replaced before hooking, so the wrapper must wrap whatever the
         * field holds at hook time.
         */
        private MediaPlayer.OnCompletionListener completion = p -> { };
    }

    @Test
    public void hookedCompletionListenerReachesTheSdkFirst() throws Exception {
        Holder holder = new Holder();
        holder.completion = p -> events.add("original");
        new ListenerInjector().hookCompletionListener(Holder.class, holder, p -> events.add("sdk"));
        // The hook writes the wrapper back into the same field.
        assertTrue(holder.completion instanceof CompletionListenerWrapper);
        holder.completion.onCompletion(new MediaPlayer());
        assertEquals(List.of("sdk", "original"), events);

        // Robolectric's VideoView keeps setOnPreparedListener's listener to itself, so the field is set directly.
        VideoView video = new VideoView(RuntimeEnvironment.getApplication());
        java.lang.reflect.Field field = VideoView.class.getDeclaredField("mOnPreparedListener");
        // The field is private to the framework class, so access must be granted before it can be
        // set or read.
        field.setAccessible(true);
        field.set(video, (MediaPlayer.OnPreparedListener) p -> events.add("prepared"));
        new ListenerInjector().hookPreparedListener(video, p -> events.add("sdk prepared"));
        ((MediaPlayer.OnPreparedListener) field.get(video)).onPrepared(new MediaPlayer());
        // Events accumulate across both halves of the test.
        assertEquals(List.of("sdk", "original", "sdk prepared", "prepared"), events);
    }
}
