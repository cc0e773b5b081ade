package com.dralatec.traceback.adapters;

import android.graphics.Rect;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.VideoView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Internal agent logic that injects listeners, enumerates fields,
 * and creates touch/click event wrappers.
 */
public final class ListenerInjector {

    /* Encoded character table and key used by decode() */
    private static char[] encodedChars = {};
    private static long charKey = 3142842649971961950L;

    /* Rect reused across hit-testing calls */
    private Rect hitRect = new Rect();

    /* Cached field list and filter reused across injection scans */
    private List<Field> cachedFields;
    private FieldFilter filter;
    private AgentBridge query;

    /** Scans the declared String fields of clazz for a static value matching pattern. */
    public static String findStaticStringField(Class<?> clazz, String pattern) {
        return findStringFieldValue(null, clazz, pattern);
    }

    /** Scans instance fields of obj for a String matching pattern. */
    public static String findStringFieldValue(Object obj, String pattern) {
        return findStringFieldValue(obj, obj.getClass(), pattern);
    }

    private static String findStringFieldValue(Object obj, Class<?> clazz, String pattern) {
        for (Field f : clazz.getDeclaredFields()) {
            if (f.getType().equals(String.class)) {
                f.setAccessible(true);
                try {
                    String val = (String) f.get(obj);
                    if (val != null && Pattern.compile(pattern).matcher(val).matches()) {
                        return val;
                    }
                } catch (Exception ignored) {}
            }
        }
        return null;
    }

    /** Finds the first field whose type name starts with the given prefix (case-insensitive). */
    public final Field findFieldByTypeName(Class<?> clazz, String name) {
        FieldFilter nameFilter = new FieldNamePrefixFilter(name);
        synchronized (ViewScraper.class) {
            if (cachedFields == null) cachedFields = new ArrayList<Field>();
            cachedFields.clear();
            collectFields(clazz, nameFilter, cachedFields);
            return cachedFields.isEmpty() ? null : cachedFields.get(0);
        }
    }

    /** Finds a field matching the given type, modifier, and visibility criteria. */
    public final <T> Field findFieldByCriteria(Class<?> clazz, Class<T> type,
            int requiredMods, boolean exactType, int excludedMods,
            int limit, boolean inherited, int maxDepth) {
        synchronized (ViewScraper.class) {
            if (query == null) query = new AgentBridge();
            query.configure(type, requiredMods, exactType, excludedMods, limit, inherited, maxDepth);
            return findFieldByQuery(clazz, query);
        }
    }

    /** Finds the first field matching the given agent query. */
    public final Field findFieldByQuery(Class<?> clazz, AgentBridge q) {
        synchronized (ViewScraper.class) {
            if (cachedFields == null) cachedFields = new ArrayList<Field>();
            cachedFields.clear();
            collectFieldsByQuery(clazz, q, cachedFields);
            return cachedFields.isEmpty() ? null : cachedFields.get(0);
        }
    }

    /** Returns all fields matching the given agent query. */
    public final List<Field> listFieldsByQuery(Class<?> clazz, AgentBridge q) {
        List<Field> result = new ArrayList<Field>();
        collectFieldsByQuery(clazz, q, result);
        return result;
    }

    private void collectFieldsByQuery(Class<?> clazz, AgentBridge q, List<Field> out) {
        synchronized (ViewScraper.class) {
            if (filter == null) filter = new FieldFilter();
            filter.setQuery(q);
            collectFields(clazz, filter, out);
        }
    }

    /** Creates a new AgentBridge builder. */
    public static AgentBridge.FieldDefBuilder newQueryBuilder() {
        return new AgentBridge.FieldDefBuilder();
    }

    /** Checks whether a view is at least partially visible on screen. */
    public final boolean isViewVisible(View v) {
        v.getHitRect(hitRect);
        return v.getGlobalVisibleRect(hitRect);
    }

    /** Wraps the view's click listener unless it is already wrapped or can't be read. */
    public static void setClickCallback(View v, OnClickWrapper.ClickCallback callback) {
        View.OnClickListener existing = ListenerReflector.getClickListener(v);
        if (existing instanceof OnClickWrapper || (existing == null && v.hasOnClickListeners())) {
            return;
        }
        v.setOnClickListener(new OnClickWrapper(existing, callback));
    }

    /** Wraps the view's touch listener unless it is already wrapped. */
    public static void setTouchCallback(View v, TouchWrapper.TouchCallback callback) {
        View.OnTouchListener existing = ListenerReflector.getTouchListener(v);
        if (!(existing instanceof TouchWrapper)) {
            v.setOnTouchListener(new TouchWrapper(existing, callback));
        }
    }

    /** Wraps the MediaPlayer completion listener stored in a field of the target. */
    public final void hookCompletionListener(Class<?> clazz, Object viewScraper,
                                             MediaPlayer.OnCompletionListener listener) {
        try {
            Field field = findFieldByCriteria(clazz, MediaPlayer.OnCompletionListener.class,
                    0, true, 0, 16, false, 0);
            if (field == null) {
                return;
            }
            MediaPlayer.OnCompletionListener current = (MediaPlayer.OnCompletionListener) field.get(viewScraper);
            if (!(current instanceof CompletionListenerWrapper)) {
                CompletionListenerWrapper.CompletionCallback adapter = new CompletionListenerAdapter(listener);
                field.set(viewScraper, new CompletionListenerWrapper(current, adapter));
            }
        } catch (Exception e) {
            TraceLogger.logDebug(decode(11, 0, '\0').intern(), decode(41, 11, '\u0c7a').intern(), e);
        }
    }


    /** Wraps the MediaPlayer prepared listener stored in the VideoView. */
    public final void hookPreparedListener(View v, MediaPlayer.OnPreparedListener listener) {
        try {
            Field field = findFieldByQuery(VideoView.class,
                    newQueryBuilder().type(MediaPlayer.OnPreparedListener.class).build());
            if (field == null) {
                return;
            }
            MediaPlayer.OnPreparedListener current = (MediaPlayer.OnPreparedListener) field.get(v);
            if (!(current instanceof PreparedWrapper)) {
                PreparedWrapper.PreparedCallback adapter = new PreparedListenerAdapter(listener);
                field.set(v, new PreparedWrapper(current, adapter));
            }
        } catch (Exception e) {
            TraceLogger.logDebug(decode(11, 0, '\0').intern(), decode(39, 52, '\ua644').intern(), e);
        }
    }

    /**
     * Walks up from clazz to the first class accepted by bootPkgs and returns its
     * declared and public fields, plus those of up to limit superclasses when inherited is set.
     */
    public static Field[] getInheritedFields(Class<?> clazz, boolean inherited, int limit, List<String> bootPkgs) {
        while (clazz != null && !ReflectionUtil.isInPackage(clazz, bootPkgs)) {
            clazz = clazz.getSuperclass();
        }
        Field[] result = new Field[0];
        if (clazz == null) return result;
        result = union(clazz.getDeclaredFields(), clazz.getFields());
        if (!inherited) return result;
        Class<?> supr = clazz.getSuperclass();
        for (int i = 0; supr != null; i++) {
            if (i == limit) break;
            result = union(result, supr.getDeclaredFields(), supr.getFields());
            supr = supr.getSuperclass();
        }
        return result;
    }

    /** The fields of the arrays in order, each once: a public field is both declared and public. */
    private static Field[] union(Field[]... arrays) {
        Set<Field> fields = new LinkedHashSet<Field>();
        for (Field[] array : arrays) {
            fields.addAll(Arrays.asList(array));
        }
        return fields.toArray(new Field[0]);
    }

    private static void collectFields(Class<?> clazz, FieldFilter filter, List<Field> out) {
        AgentBridge q = filter.getQuery();
        Field[] fields;
        if (q != null && q.isEnabled()) {
            fields = getInheritedFields(clazz, q.isEnabled(), q.getCount(), null);
        } else {
            fields = clazz.getDeclaredFields();
        }
        for (Field f : fields) {
            if (filter.matches(f)) {
                f.setAccessible(true);
                out.add(f);
            }
        }
    }

    /** Decodes a string from the encoded character table. */
    private static String decode(int length, int offset, char key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (int) (encodedChars[offset + i] ^ i * charKey ^ key);
        }
        return new String(chars);
    }

    static class FieldFilter {
        private AgentBridge query;
        private int remaining;

        public final void setQuery(AgentBridge q) {
            query = q;
            remaining = query.getMatchIndex();
        }

        public final AgentBridge getQuery() {
            return query;
        }

        public boolean matches(Field field) {
            if (query != null) {
                if ((field.getModifiers() & query.getKind()) == query.getKind()
                        && (field.getModifiers() & query.getSize()) == 0) {
                    if (query.getExcludedTypes().contains(field.getType()))
                        return false;
                    if ((query.isExactType()
                            ? field.getType().equals(query.getType())
                            : query.getType().isAssignableFrom(field.getType()))) {
                        // earlier matching fields are skipped until the countdown reaches zero
                        if (remaining == 0) {
                            return true;
                        }
                        remaining--;
                    }
                }
            }
            return false;
        }
    }
}
