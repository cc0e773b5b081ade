/*
 * Drives the library as a caller would: builds a script as a tree of query and expression objects,
 * evaluates it in a top-level Scope with a minimal handler and prints the result, then hooks a
 * completion listener on a plain object and fires it. It prints and asserts nothing.
 */
package com.dralatec.traceback.adapters;

import android.content.Context;
import android.media.MediaPlayer;

import com.dralatec.traceback.DralatecConnector;
import com.dralatec.traceback.IAgent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The library used as a caller uses it; runs only when named: mvn -q test -Dtest=LibraryExample
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {

    /** The caller's request handler: scripts log under its tag; this example needs nothing else of it. */
    static final class ExampleHandler implements AdRequestHandler {
        @Override public String getLogTag() { return "example"; }
        @Override public Scope getEnvironment() { return new Scope(null); }
        @Override public ScriptFunction getFunction(String name) { return null; }
        @Override public IAgent getAgent() { return null; }
        @Override public JSONObject getCurrentJson() { return new JSONObject(); }
        @Override public DralatecConnector getConnector() { return null; }
        @Override public Context getContext() { return null; }
        @Override public String getIntegrationName() { return "example"; }
    }

    /** The object whose listener gets hooked, as a media view holds one. */
    static final class Player {
        /**
         * Private and without a setter, so the injector can only reach it through reflection on
         * Player.class.
         */
        private MediaPlayer.OnCompletionListener onCompletion;
    }

    @Test
    public void run() {
        // sum = 0; for (n = 1; n <= 10; n = n + 1) { sum = sum + n; }
        Query program = new SequenceQuery(Arrays.<Query>asList(
                new ExpressionQuery(new AssignExpression(new IdentifierExpression("sum", null), new IntegerValue(0, null), null)),
                new ForQuery(
                        new AssignExpression(new IdentifierExpression("n", null), new IntegerValue(1, null), null),
                        new LessOrEqualExpression(new IdentifierExpression("n", null), new IntegerValue(10, null), null),
                        new AssignExpression(new IdentifierExpression("n", null),
                                new AddOperation(new IdentifierExpression("n", null), new IntegerValue(1, null), null), null),
                        new ExpressionQuery(new AssignExpression(new IdentifierExpression("sum", null),
                                new AddOperation(new IdentifierExpression("sum", null), new IdentifierExpression("n", null), null), null))),
                new ExpressionQuery(new IdentifierExpression("sum", null))));
        // The root scope that the assignments to sum and n write into.
        Scope globals = new Scope(null);
        // The loop adds n for n = 1 through 10, so the final read of sum gives 55.
        System.out.println("sum of 1 to 10 = " + program.evaluate(globals, new ExampleHandler()).getValue());

        Player player = new Player();
        player.onCompletion = mp -> System.out.println("2. the original listener ran");
        // Replaces the field's listener with a wrapper around it, so the firing below prints the
        // monitoring line before the original one.
        new ListenerInjector().hookCompletionListener(Player.class, player,
                mp -> System.out.println("1. the monitoring callback saw the completion"));
        player.onCompletion.onCompletion(new MediaPlayer());
    }
}
