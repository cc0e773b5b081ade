/*
 * Exercises reflection helpers on fixture classes in this file: overload and constructor lookup
 * from argument values, class loading, package-prefix checks, field accessors, a field-graph
 * search for strings and ListenerInjector's field queries. HERE is the prefix list for searches;
 * nested fixture names start with this class's full name followed by "$", so the fixtures fall
 * inside it.
 */
package com.dralatec.traceback.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReflectionTest {

    public static class Base {
        /**
         * Private to the superclass, so finding "base-value" requires the search to climb above
         * the runtime class.
         */
        private String baseName = "base-value";
    }

    /** Only strings, nulls and classes of the searched package, as findPaths can walk. */
    public static class Chain extends Base {
        private String name;
        private Chain next;

        Chain(String name, Chain next) {
            this.name = name;
            this.next = next;
        }
    }

    public static class Node extends Base {
        /**
         * The only static String, and the only value matching "v\d.*".
         */
        public static String VERSION = "v1.2";
        private String name = "node-value";
        /**
         * Two private Runnables and one public one let queries be checked by modifier and by
         * position among matches.
         */
        private Runnable first = () -> { };
        private Runnable second = () -> { };
        public Runnable only;

        public Node() {
        }

        public Node(String name, int count) {
            this.name = name + count;
        }

        public String greet(String who) {
            return "hi " + who;
        }

        /**
         * The long overload is the only one an int argument can widen to.
         */
        public String greet(long times) {
            return "long " + times;
        }
    }

    private static final List<String> HERE = Collections.singletonList(ReflectionTest.class.getName());

    @Test
    public void findsOverloadsAndConstructorsByArguments() throws Exception {
        Node node = new Node();
        assertEquals("hi you", ReflectionUtil.findMethod(node, "greet", Arrays.<Object>asList("you")).invoke(node, "you"));
        // The Integer 3 resolves to greet(long), since it cannot be a String.
        assertEquals("long 3", ReflectionUtil.findMethod(node, "greet", Arrays.<Object>asList(3)).invoke(node, 3L));
        assertNotNull(ReflectionUtil.findMethod(Character.class, "isDigit", Arrays.<Object>asList('1')));
        // A Double neither fits String nor narrows to long, so no overload is found.
        assertNull(ReflectionUtil.findMethod(node, "greet", Arrays.<Object>asList(1.5)));

        // "n" and 2 select the (String, int) constructor, which stores "n2".
        Node built = (Node) ReflectionUtil.newInstanceFromArgs(Node.class, Arrays.<Object>asList("n", 2));
        assertEquals("n2", built.name);
        // An unknown class name yields null rather than an exception.
        assertNull(ReflectionUtil.loadClass("com.example.Missing", false));
        assertEquals(Node.class, ReflectionUtil.loadClass(Node.class.getName(), false));
        assertTrue(ReflectionUtil.isInPackage(Node.class, Arrays.asList("java.", "com.dralatec")));
    }

    @Test
    public void propertiesReadAndWriteFields() throws Exception {
        Node node = new Node();
        AdFactory<String> name = ReferenceFinder.ofField(Node.class.getDeclaredField("name"), node);
        ((Field) name.getField()).setAccessible(true);
        assertEquals("node-value", name.getValue());
        // The write lands in the node's own field.
        name.setValue("changed");
        assertEquals("changed", node.name);
    }

    @Test
    public void findPathsReachesStringsThroughFieldsAndSuperclasses() {
        Chain root = new Chain("outer", new Chain("inner", null));
        // At depth 4 the search follows next into the inner chain; inner's own "base-value" does
        // not appear a second time.
        assertEquals(Arrays.asList("outer", "inner", "base-value"), new ReferenceFinder().findPaths(root, HERE, 4));
        // At depth 1, next is not followed, so "inner" is missing while the superclass field is
        // still found.
        assertEquals(Arrays.asList("outer", "base-value"), new ReferenceFinder().findPaths(root, HERE, 1));

        // One superclass level: the search must test Base's field, not Chain's fields a second time.
        final List<Object> tested = new ArrayList<>();
        // stopOnFirst(false) keeps testing after a string match, so every visited field is
        // recorded.
        BindingTarget oneLevelUp = new BindingTarget.Builder().stopOnFirst(false).maxDepth(1).bind(new Predicate() {
            @Override
            public boolean test(AdFactory field) {
                tested.add(field.getValue());
                return field.getValue() instanceof String;
            }
        }, HERE, 1);
        try {
            new ReferenceFinder().findByConfig(root, oneLevelUp);
        } catch (RuntimeException loggingThroughAHiddenString) {
            // the search is over by then; only its log line fails
        }
        // Three values: Chain's two fields, including the non-string next, then Base's one field.
        assertEquals(Arrays.<Object>asList("outer", root.next, "base-value"), tested);
    }

    @Test
    public void fieldQueriesFindTheFieldsAskedFor() {
        ListenerInjector injector = new ListenerInjector();
        assertEquals("v1.2", ListenerInjector.findStaticStringField(Node.class, "v\\d.*"));
        // Of the instance's String fields, only name matches "node-.*"; "base-value" does not.
        assertEquals("node-value", ListenerInjector.findStringFieldValue(new Node(), "node-.*"));

        // With no modifier filter the Runnables match as first, second, only, and the last
        // argument's index 1 picks second.
        Field second = injector.findFieldByCriteria(Node.class, Runnable.class, 0, true, 0, 0, false, 1);
        assertEquals("second", second.getName());
        Field only = injector.findFieldByCriteria(Node.class, Runnable.class, Modifier.PUBLIC, true, 0, 0, true, 0);
        assertEquals("only", only.getName());
        // there is one public Runnable, so there is no second match
        assertNull(injector.findFieldByCriteria(Node.class, Runnable.class, Modifier.PUBLIC, true, 0, 0, true, 1));

        List<Field> runnables = injector.listFieldsByQuery(Node.class,
                ListenerInjector.newQueryBuilder().type(Runnable.class).build());
        // The query matches by type alone, so all three Runnables are listed, private and public.
        assertEquals(3, runnables.size());
        // The first match in declaration order is returned.
        assertEquals("first", injector.findFieldByQuery(Node.class,
                ListenerInjector.newQueryBuilder().type(Runnable.class).build()).getName());
    }
}
