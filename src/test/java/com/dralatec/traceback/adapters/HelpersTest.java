/*
 * Exercises the adapter package's small helpers: JSON copying, merging and conversion, regex and
 * URL helpers, clock wrappers and background task launch, settings loading, record equality and
 * the logger's listener forwarding. Each test builds its input inline and checks returned values,
 * so a failing assertion points at one helper.
 */
package com.dralatec.traceback.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;
import android.os.SystemClock;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void jsonHelpersCopyMergeAndConvert() throws Exception {
        JSONObject source = new JSONObject("{\"a\":1,\"b\":\"x\"}");
        // The copy must not share top-level values with its source: setting "a" to 2 on the copy
        // leaves the source at 1.
        JSONObject copy = JsonHelper.copy(source);
        copy.put("a", 2);
        assertEquals(1, source.get("a"));

        JSONObject target = new JSONObject("{\"a\":0,\"c\":true}");
        // Source keys overwrite target keys ("a" goes from 0 to 1), target-only keys stay ("c"),
        // and new keys are appended after the existing ones, which the exact string compares.
        assertEquals("{\"a\":1,\"c\":true,\"b\":\"x\"}", JsonHelper.merge(target, source).toString());
        // A null source leaves the target as it was, so "a" stays 9.
        assertEquals(9, JsonHelper.mergeInto(new JSONObject("{\"a\":9}"), null, false).get("a"));

        JSONArray array = new JSONArray("[\"p\",\"q\"]");
        assertEquals(Arrays.asList("p", "q"), JsonHelper.toList(array));
        // an extractor's null is left out
        assertEquals(Arrays.asList(1), JsonHelper.toList(array, (a, i) -> i == 0 ? null : i));
        // The default list is ignored when the key holds an array.
        assertEquals(Arrays.asList("p", "q"), JsonHelper.getStringList(new JSONObject().put("k", array), "k", null));
        assertEquals(Collections.singletonList("d"), JsonHelper.getStringList(new JSONObject(), "k", Collections.singletonList("d")));

        // Every value becomes its string form, so the number 1 reads back as "1"; toMap with
        // JSONObject::opt keeps the raw Integer instead.
        Map<String, String> strings = JsonHelper.toStringMap(source);
        assertEquals("1", strings.get("a"));
        assertEquals("x", strings.get("b"));
        assertEquals(1, JsonHelper.toMap(source, JSONObject::opt).get("a"));

        // Each Java "\\\\" becomes "\\" in the JSON text and "\" in the parsed string, so the
        // first pattern needs a literal dot after "ads".
        JSONArray patterns = new JSONArray("[\"https://ads\\\\..*\", \".*/track\"]");
        // Only the second pattern matches here; the host has no "ads." prefix.
        assertTrue(JsonHelper.matchesAny("https://cdn.example/track", patterns));
        assertFalse(JsonHelper.matchesAny("https://cdn.example/page", patterns));
        // Candidates are tried in array order: "z" is absent, "c" is present and returned, so "d"
        // is never reached.
        assertEquals("c", JsonHelper.findKey(new JSONObject("{\"c\":1,\"d\":2}"), new JSONArray("[\"z\",\"c\",\"d\"]")));
        assertNull(JsonHelper.findKey(new JSONObject(), new JSONArray("[\"z\"]")));

        JSONObject texts = new JSONObject("{\"empty\":\"\",\"short\":\"abc\",\"n\":5}");
        // With a limit of 10, the empty string is removed, "abc" is kept and the number 5 is left
        // alone, as the expected text shows.
        JsonHelper.truncateStrings(texts, 10);
        assertEquals("{\"short\":\"abc\",\"n\":5}", texts.toString());

        String key = new String("key");
        // Distinct String instances with equal text must normalize to the very same instance,
        // hence the identity comparison.
        assertTrue(KeyNormalizer.normalize(key) == KeyNormalizer.normalize(new String("key")));
    }

    @Test
    public void urlHelpersMatchTrimAndRun() throws Exception {
        // Group 1 of every match is returned in text order.
        assertEquals(Arrays.asList("12", "34"), NetUtils.findMatches("id=12&id=34", "id=(\\d+)"));
        // Matches are collected pattern by pattern: the id pattern yields 12 and 34, then the v
        // pattern yields 7.
        assertEquals(Arrays.asList("12", "34", "7"),
                NetUtils.findAllInArray("id=12&id=34&v=7", new JSONArray("[\"id=(\\\\d+)\", \"v=(\\\\d+)\"]")));
        // Patterns are tried in array order, not text order: "w" fails, "v" yields 7, so the id
        // value 12 is never returned though it comes first in the text.
        assertEquals("7", NetUtils.firstMatchInArray("id=12&v=7", new JSONArray("[\"w=(\\\\d+)\", \"v=(\\\\d+)\", \"id=(\\\\d+)\"]")));
        assertNull(NetUtils.firstMatchInArray("id=12", new JSONArray("[\"w=(\\\\d+)\"]")));
        assertEquals("https://host/click", NetUtils.trimSuffix("https://host/click?x=1", "?x=1"));

        SystemClock.setCurrentTimeMillis(50_000L);
        // The one-second tolerance lets the two clock reads differ slightly.
        assertEquals(System.currentTimeMillis(), NetUtils.getCalendarTimeMillis(), 1000);
        // Exact equality relies on Robolectric's fake clock not advancing between the two reads.
        assertEquals(SystemClock.elapsedRealtime(), NetUtils.getElapsedRealtime());

        final List<Object> ran = new ArrayList<>();
        // The latch both waits for the background thread and makes its writes to ran visible here
        // after await returns.
        final CountDownLatch done = new CountDownLatch(1);
        NetUtils.executeTask(new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object... params) {
                ran.addAll(Arrays.asList(params));
                done.countDown();
                return null;
            }
        }, "a", 1);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // The varargs reach doInBackground unchanged and in order.
        assertEquals(Arrays.<Object>asList("a", 1), ran);
    }

    @Test
    public void settingsReadTheLoadedSection() throws Exception {
        // Before any load, the getters answer zero and an empty list rather than failing.
        SdkSettings settings = new SdkSettings(null);
        assertEquals(0, settings.getVersion());
        assertEquals(0, settings.getCount());
        assertTrue(settings.getExcludedNames().isEmpty());

        settings.load(new JSONObject("{\"version\":3,\"count\":2,\"excludedNames\":[\"a\"],\"includedNames\":[\"b\",\"c\"]}"));
        assertEquals(3, settings.getVersion());
        assertEquals(2, settings.getCount());
        assertEquals(Collections.singletonList("a"), settings.getExcludedNames());
        assertEquals(Arrays.asList("b", "c"), settings.getIncludedNames());

        // The section is the nested object under "s"; a missing section still yields a node, whose
        // version reads 0.
        ConfigNode node = (ConfigNode) new SectionFactory().extract(new JSONObject("{\"s\":{\"version\":7}}"), "s");
        assertEquals(7, node.getVersion());
        assertEquals(0, ((ConfigNode) new SectionFactory().extract(new JSONObject(), "s")).getVersion());
    }

    /** A source that parses its data anew on each read. */
    static final class ParsingSource implements JsonSource {
        /**
         * Raw JSON text that getObject parses on every call.
         */
        private final String data;

        ParsingSource(String data) {
            this.data = data;
        }

        @Override public JSONObject getObject() {
            // Each call builds a fresh JSONObject, so two sources never hand out the same
            // instance.
            try {
                return new JSONObject(data);
            } catch (Exception e) {
                // The override declares no checked exception, so the parse failure is rethrown
                // unchecked.
                throw new IllegalStateException(e);
            }
        }

        @Override public Object getData() { return data; }
    }

    @Test
    public void recordsWithEqualDataAreOneInAHashedSet() {
        TimestampedRecord first = new TimestampedRecord(new ParsingSource("{\"id\":1}"));
        TimestampedRecord second = new TimestampedRecord(new ParsingSource("{\"id\":1}"));
        // The two records wrap different sources and different parsed objects, so equality and
        // hashing must depend on the data's content.
        assertEquals(first, second);
        assertEquals(1, new HashSet<>(Arrays.asList(first, second)).size());
        assertFalse(first.equals(new TimestampedRecord(new ParsingSource("{\"id\":2}"))));
    }

    @Test
    public void loggerReachesItsListener() throws Exception {
        final List<Object> lines = new ArrayList<>();
        LogListener listener = new LogListener() {
            @Override
            public void log(String tag, String category, String message, String exception) {
                lines.add(message);
            }

            @Override
            public void log(String tag, String category, String message, String stack, JSONObject details, boolean isError) {
                // Each call adds five entries: tag, category, message, whether the stack text
                // names the exception, and the details.
                lines.addAll(Arrays.asList(tag, category, message, stack.contains("IllegalStateException: boom"), details));
            }
        };
        TraceLogger.setListener(listener);
        Exception error = new IllegalStateException("boom");
        TraceLogger.logInfo("tag", "info", "hello", error);
        JSONObject details = new JSONObject().put("k", 1);
        TraceLogger.logWithJson("tag", "warn", "with json", error, details, false);
        // Ten entries means two five-entry calls: logInfo arrives at the six-argument overload
        // with null details, and the four-argument overload is not called.
        assertEquals(Arrays.asList("tag", "info", "hello", true, null, "tag", "warn", "with json", true, details), lines);

        Throwable root = new RuntimeException("root");
        // The cause chain is followed through both wrappers to its deepest throwable, checked by
        // identity.
        assertTrue(TraceLogger.rootCause(new Exception(new Exception(root))) == root);
    }
}
