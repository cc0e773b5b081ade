/*
 * Robolectric tests of the library's connector-thread forwarding and of its static accessors that
 * read from the agent. The first test runs each replace task against Caller, takes the forwarder
 * that was handed to the agent, fires it, and checks that the original listener runs only after
 * the main looper idles, exactly once, with the right arguments. The second test checks that each
 * accessor returns what Caller supplies.
 */
package com.dralatec.traceback.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConnectorThreadTest {
    /**
     * JUnit creates a new instance for each test method, so the calls log starts empty in each
     * test.
     */
    private final Caller caller = new Caller();
    /**
     * Holds what the original listeners saw; every step shares it and clears it first.
     */
    private final List<Object> received = new ArrayList<>();

    /** Runs the task; the forwarder that it hands the agent must only post, and the original then runs once. */
    private void replaceThenFire(Runnable task, Runnable fire, Object... expected) {
        received.clear();
        task.run();
        fire.run();
        // An empty list here shows that the forwarder posted rather than calling through.
        assertEquals(0, received.size());
        // Runs every queued task, including the forwarded call to the original.
        shadowOf(Looper.getMainLooper()).idle();
        // Order and count must match exactly, so a second delivery fails the test.
        assertEquals(Arrays.asList(expected), received);
    }

    @Test
    public void replacedListenersRunTheOriginalOnTheConnectorThread() {
        View view = new View(RuntimeEnvironment.getApplication());
        MediaPlayer player = new MediaPlayer();
        // ACTION_DOWN at (1, 1), which the touch step expects to arrive as getX() equal to 1f.
        MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        MediaPlayer.OnCompletionListener completion = p -> received.add(p);
        MediaPlayer.OnPreparedListener prepared = p -> received.add(p);

        replaceThenFire(new ReplaceCompletionMediaTask(caller, player, completion),
                () -> ((MediaPlayer.OnCompletionListener) caller.replacement).onCompletion(player), player);
        replaceThenFire(new ReplaceCompletionViewTask(caller, view, completion),
                () -> ((MediaPlayer.OnCompletionListener) caller.replacement).onCompletion(player), player);
        replaceThenFire(new ReplaceMediaPreparedTask(caller, player, prepared),
                () -> ((MediaPlayer.OnPreparedListener) caller.replacement).onPrepared(player), player);
        replaceThenFire(new ReplacePreparedViewTask(caller, view, prepared),
                () -> ((MediaPlayer.OnPreparedListener) caller.replacement).onPrepared(player), player);
        replaceThenFire(new ReplaceMediaInfoListenerTask(caller, player, (p, what, extra) -> received.add(what + "/" + extra)),
                () -> assertFalse(((MediaPlayer.OnInfoListener) caller.replacement).onInfo(player, 3, 4)), "3/4");
        // The framework recycles the event once onTouch returns, and a later event may reuse it.
        replaceThenFire(new ReplaceTouchListenerTask(caller, view, (v, e) -> received.add(e.getX())),
                () -> {
                    // The forwarder must answer false before the original has run.
                    assertFalse(((View.OnTouchListener) caller.replacement).onTouch(view, event));
                    event.recycle();
                    // This may hand back the same pooled object, now at (9, 9); the original must
                    // still see 1f, so the forwarder cannot simply keep the event it was given.
                    MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 9, 9, 0);
                }, 1f);
        // Across the six steps there must be exactly six posts in all.
        assertEquals(6, caller.calls.stream().filter("post"::equals).count());
    }

    @Test
    public void hostFunctionsAnswerFromTheAgent() throws Exception {
        // A real activity, so the accessor's answer can be checked by identity.
        caller.activity = Robolectric.buildActivity(Activity.class).get();
        caller.lastTouch.put("x", 1);
        assertEquals(1234L, AgentAccessor.currentTimeMillis(caller));
        assertSame(caller.lastTouch, AgentAccessor.getLastTouch(caller));
        assertSame(caller.activity, AgentAccessor.getCurrentActivity(caller));
        assertEquals("5.1", AgentAccessor.getSdkVersion(caller));
        assertEquals("5.1.0-full", AgentAccessor.getFullSdkVersion(caller));
        // Takes no agent; the registry is expected to be empty here.
        assertEquals(0, AgentAccessor.getRegistryJson().length());
        // True because the single JSON in the list has an imp key.
        assertEquals(true, ExtraUtil.hasImpExtra2(caller, Arrays.<Object>asList(new JSONObject().put("imp", 1))));
        assertSame(caller.currentJson, ExtraUtil.currentJsonOf(caller));
        assertSame(caller.fieldDefBuilder, FieldDefinitions.createFieldDefBuilder(caller));
        assertSame(caller.methodDefBuilder, MethodDefinitions.createMethodDefBuilder(caller));
        // Expected to return null for this argument list with an empty root scope.
        assertNull(AsyncCalls.invokeSync(new Scope(null), caller, Arrays.<Object>asList(new Object(), null)));
    }
}
