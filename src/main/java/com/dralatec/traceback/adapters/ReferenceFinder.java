/*
 * Searches an object graph by reflection for a value a Predicate accepts. It walks declared fields
 * depth-first and descends into WeakReference referents, into objects whose class is in the
 * target's key packages, and into the elements, keys and values of collections and maps.
 * findByConfig runs a full search through searchObject and searchValue, which share one
 * SearchState holding visited objects, recorded results and the FieldPath being built; on success
 * that path is cached per instance under the root's ClassKey. Later calls with the same key first
 * replay the path through searchFrom, traverseFields and followFieldChain, and fall back to a full
 * search, dropping the entry, when the replay fails or its result no longer matches. Results come
 * back as AdFactory chains of ReflectiveProperty links leading back to the root.
 */
package com.dralatec.traceback.adapters;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Searches object graphs by walking declared fields via reflection.
 * <p>
 * A search is described by a {@link BindingTarget}: which classes to track,
 * what to collect and how deep to go. The {@code find*} methods then run the
 * traversal; {@link #findByConfig} caches the discovered field path between calls.
 */
public final class ReferenceFinder {

    /**
     * Shared static counters, each kept in 0..127 by taking sums modulo 128; several methods
     * branch on their parity.
     */
    private static int guard;
    private static int cursor = 1;
    private static char[] keyChars = {};
    /**
     * Seed that decodeString multiplies by each character index before XOR-ing.
     */
    private static long xorSeed = -3155385633564187770L;

    /**
     * Maps the key that target.keyOf derives from a root's class to the field path of the last
     * successful full search; it belongs to one finder instance and is not synchronized.
     */
    private Map<ClassKey, FieldPath> cache = new HashMap<>();

    // ---- searches --------------------------------------------------------------

    /** Search for a value matching {@code predicate}, building the target from the given settings. */
    public final <T> AdFactory<T> findInObject(Object root, Predicate predicate, FieldReader fieldReader, List<String> classes, int maxDepth, boolean stopOnFirst) {
        // Only stopOnFirst is set explicitly here; everything else comes from bind, and the result
        // then goes through the same cached lookup as findByConfig.
        BindingTarget target = new BindingTarget.Builder()
                .stopOnFirst(stopOnFirst)
                .bind(predicate, fieldReader, classes, maxDepth);
        AdFactory<T> found = findByConfig(root, target);
        int step = guard + 49;
        cursor = step % 128;
        if ((step % 2 == 0 ? 64 : 52) != 64) {
            return found;
        }
        // always throws NullPointerException
        ((ReferenceFinder) null).superHashCode();
        return found;
    }

    /** Search with a fully configured {@link BindingTarget}, caching the discovered path. */
    public final <T> AdFactory<T> findByConfig(Object root, BindingTarget target) {
        int step = cursor + 13;
        guard = step % 128;
        int i = step % 2;
        // The start time is taken before the cache lookup, so logged durations include a failed
        // replay as well as the full search that follows it.
        long started = System.currentTimeMillis();

        ClassKey cacheKey = target.keyOf(root.getClass());
        FieldPath cached = cache.get(cacheKey);

        // True exactly when a path is cached for this key.
        if ((cached != null ? 7 : '4') == 7) {
            AdFactory<T> hit = searchFrom(root, cached);
            if ((hit != null ? '8' : 'I') == '8') {
                int next = cursor + 99;
                guard = next % 128;
                int j = next % 2;
                // A replayed value is accepted only if the predicate still holds, because the same
                // field route can lead to a different value in a new graph.
                if (matches(target.predicate(), hit)) {
                    logResult(hit, root, new StringBuilder()
                            .append(decodeString(19, 0, '\0').intern())
                            .append(System.currentTimeMillis() - started)
                            .append(decodeString(2, 19, '\0').intern())
                            .toString());
                    return hit;
                }
            }
            TracebackLog.errorNoTrace(decodeString(12, 21, '\0').intern(), new StringBuilder().append(root).append(decodeString(11, 33, '\0').intern()).toString());
            // Whether replay returned null or a non-matching value, the stale entry is dropped and
            // the full search below rebuilds it.
            cache.remove(cacheKey);
        }

        SearchState<T> state = new SearchState<>(target);
        // Depth starts at 0 with no parent, so the first property in any returned chain has no
        // parent link.
        AdFactory<T> found = searchObject(root, state, 0, null);

        if (found != null) {
            logResult(found, root, new StringBuilder()
                    .append(decodeString(9, 44, '\u0a04').intern())
                    .append(System.currentTimeMillis() - started)
                    .append(decodeString(4, 53, '\ud01d').intern())
                    .append(state.visited().size())
                    .append(decodeString(15, 57, '\0').intern())
                    .toString());
            // searchObject and searchValue return before popping or exiting their frames, so
            // state.path() still holds the route to the match when it is stored here.
            cache.put(cacheKey, state.path());
            return found;
        }

        logResult(null, root, new StringBuilder()
                .append(decodeString(13, 72, '\u2e38').intern())
                .append(System.currentTimeMillis() - started)
                .append(decodeString(4, 53, '\ud01d').intern())
                .append(state.visited().size())
                .append(decodeString(15, 57, '\0').intern())
                .toString());
        return null;
    }

    /** Collect every string value reachable from {@code root}. */
    public final List<String> findPaths(Object root, List<String> classes, int maxDepth) {
        // The StringMatcher passed to bind accepts any property whose value is a String.
        StringMatcher stringMatcher = new StringMatcher();
        BindingTarget target = new BindingTarget.Builder()
                .collectPaths(true)
                .collectMatches(true)
                .maxDepth(-1)
                .bind(stringMatcher, classes, maxDepth);
        SearchState<String> state = new SearchState<>(target);
        // findPaths calls prepare() before searching; findByConfig does not.
        state.prepare();

        searchObject(root, state, 0, null);

        // Results are copied, so the returned list is independent of the search state.
        ArrayList<String> results = new ArrayList<>(state.results());
        int a = cursor + 17;
        guard = a % 128;
        int k = a % 2;
        return results;
    }

    // ---- traversal -------------------------------------------------------------

    /** Replay a remembered field path against a fresh object graph. */
    private <T> AdFactory<T> searchFrom(Object root, FieldPath path) {
        int step = cursor + 41;
        guard = step % 128;
        int i = step % 2;
        AdFactory<T> found;
        try {
            // Frame 0 is the field chain applied directly to the root. A path with no frames makes
            // get(0) throw, which the catch below turns into null.
            AdFactory<?> start = followFieldChain(root, path.paths().get(0), null);
            found = traverseFields(start, path, 1);
        } catch (Exception e) {
            // Any failure during replay yields null, which findByConfig treats as a cache miss.
            TraceLogger.logError(decodeString(12, 21, '\0').intern(), decodeString(35, 85, '\0').intern(), e);
            return null;
        }
        int next = guard + 111;
        cursor = next % 128;
        int j = next % 2;
        return found;
    }

    /**
     * Follows a cached field path from {@code step} onwards. Each frame is a chain of fields
     * applied to the elements of the current container; elements are tried until one resolves.
     */
    private <T> AdFactory<T> traverseFields(AdFactory<?> current, FieldPath path, int step) {
        int next = guard + 41;
        cursor = next % 128;
        int i = next % 2;

        // Recursion ends once every frame has been applied; the current property is then the
        // result.
        if (step < path.paths().size()) {
            List<Field> alternatives = path.paths().get(step);
            Object nextRoot = current.getValue();

            // Collections contribute their elements, and maps their values followed by their keys;
            // any other value yields null.
            List<?> candidates = expandCollection(nextRoot, true, true);
            if (candidates == null) {
                TracebackLog.errorNoTrace(decodeString(12, 21, '\0').intern(),
                        new StringBuilder().append(decodeString(37, 120, '\u9396').intern()).append(nextRoot.getClass()).toString());
                return null;
            }

            // The first element whose chain resolves decides the outcome. If a later frame then
            // fails, null is returned without trying the remaining elements.
            for (Object candidate : candidates) {
                try {
                    AdFactory<?> start = wrapContainer(nextRoot, candidate, current);
                    AdFactory<?> resolved = followFieldChain(candidate, alternatives, start);
                    if (resolved != null) {
                        return traverseFields(resolved, path, step + 1);
                    }
                } catch (Exception ignored) {
                    continue;
                }
                int skip = guard + 33;
                cursor = skip % 128;
                int j = skip % 2;
            }
            return null;
        }

        return (AdFactory<T>) current;
    }

    /**
     * Applies each field in order, reading it from the value produced by the previous field and
     * linking a ReflectiveProperty to the one before it. An empty list returns current unchanged.
     * The fields must already be accessible; searchObject sets that flag on the same Field objects
     * before they are cached.
     */
    private static <T> AdFactory<T> followFieldChain(Object candidate, List<Field> fields, AdFactory<?> current) throws IllegalAccessException {
        int step = guard + 73;
        cursor = step % 128;
        int i = step % 2;

        Object node = candidate;
        AdFactory<?> factory = current;

        for (Field field : fields) {
            int next = cursor + 19;
            guard = next % 128;
            int j = next % 2;

            Object value;
            // A field declared as a WeakReference is dereferenced, so the walk continues with the
            // referent rather than the reference.
            if (!WeakReference.class.isAssignableFrom(field.getType())) {
                value = field.get(node);
            } else {
                value = ((WeakReference<?>) field.get(node)).get();
                int weak = guard + 5;
                cursor = weak % 128;
            }
            // the property refers to the field's owner, the walk continues with its value
            ReflectiveProperty<?> property = new ReflectiveProperty(field, node, factory);
            node = value;
            factory = property;
        }
        return (AdFactory<T>) factory;
    }

    /** Depth-first walk across the declared fields of {@code root}. */
    private <T> AdFactory<T> searchObject(Object root, SearchState<T> state, int depth, AdFactory<?> parent) {
        // Depth equal to maxDepth stops the walk, so maxDepth 3 visits depths 0, 1 and 2. Objects
        // already visited are skipped, which breaks cycles.
        if (depth == state.config().maxDepth() || root == null || state.visited().contains(root)) {
            return null;
        }

        if (depth > 0) {
            int step = cursor + 85;
            guard = step % 128;
            if (step % 2 == 0) {
                // Activity instances are searched only when they are the root itself.
                if (root instanceof Activity) {
                    return null;
                }
            } else {
                boolean isActivity = root instanceof Activity;
                // always throws NullPointerException
                int length = ((Object[]) null).length;
                if (isActivity) {
                    return null;
                }
            }
        }

        // The object is marked visited before its fields are read, so a field pointing back to it
        // is not re-entered.
        state.visited().add(root);

        try {
            Field[] fields;
            if (state.config().fieldReader() == null) {
                Class<?> cls = root.getClass();
                // superCount(depth) limits how many superclasses add their fields. With C extends
                // B extends A and a count of 2, fields of C, B and A are used. A negative count
                // never reaches 0, so every class up to Object is included.
                int remaining = state.config().superCount(depth);
                fields = cls.getDeclaredFields();
                cls = cls.getSuperclass();
                while ((cls != null ? '+' : 'P') == '+' && remaining != 0) {
                    fields = ReflectionUtil.concatFields(fields, cls.getDeclaredFields());
                    cls = cls.getSuperclass();
                    remaining--;
                }
            } else {
                fields = state.config().fieldReader().getDeclaredFields(root);
            }

            FieldPath path = state.path();
            for (Field field : fields) {
                field.setAccessible(true);
                // The field is pushed before descending and popped only when no match is returned,
                // so an early return leaves the route on the path.
                path.push(field);

                ReflectiveProperty<?> property = new ReflectiveProperty(field, root, parent);
                AdFactory<?> match = searchValue(property, state, depth);

                // When stopOnFirst() is false the first match is returned at once; when it is
                // true, searchValue records matches and the loop continues over the remaining
                // fields.
                if ((match != null ? '2' : '*') == '2' && !state.stopOnFirst()) {
                    int next = guard + 119;
                    cursor = next % 128;
                    int k = next % 2;
                    return (AdFactory<T>) match;
                }
                path.pop(field);
            }
        } catch (Throwable error) {
            // Any failure while reading this object's fields ends its search with null instead of
            // aborting the whole walk.
            TraceLogger.logError(decodeString(12, 21, '\0').intern(), decodeString(25, 157, '\u4e60').intern(), error);
        }
        return null;
    }

    /** Test a single field value: predicate match, descend into WeakReference, a class or a container. */
    private AdFactory searchValue(AdFactory field, SearchState state, int depth) {
        int step = guard + 109;
        cursor = step % 128;
        int i = step % 2;

        AdFactory match = null;
        Object value;
        if (i == 0) {
            value = field.getValue();
            boolean seen = state.visited().contains(value);
            // always throws NullPointerException
            ((ReferenceFinder) null).superHashCode();
            if (seen) {
                return match;
            }
        } else {
            value = field.getValue();
            if (state.visited().contains(value)) {
                return match;
            }
        }

        // A value already recorded as a result is not matched or searched again.
        if (state.results().contains(value)) {
            return match;
        }

        if (state.config().isDepthAllowed(depth) && matches(state.config().predicate(), field)) {
            if (state.stopOnFirst()) {
                int next = cursor + 19;
                guard = next % 128;
                int k = next % 2;
                // Recorded values fill state.results(), which findPaths returns and which the
                // check above uses to skip duplicates.
                state.record(value);
            }
            return field;
        }

        if (value instanceof WeakReference) {
            WeakReference<?> weak = (WeakReference<?>) value;
            // The referent is searched only if it has not been cleared, descending is allowed at
            // this depth and its class lies in one of the key packages.
            if ((weak.get() == null ? '-' : 'Y') == 'Y'
                    && state.config().descend(depth)
                    && classMatches(weak.get(), state.config().keys())) {
                return searchObject(weak.get(), state, depth + 1, field);
            }
        }

        int classGate = classMatches(value, state.config().keys()) ? 0 : 1;
        if ((classGate != 0 ? 'm' : '\b') == '\b') {
            int next = guard + 25;
            cursor = next % 128;
            // Objects whose class lies in a key package are searched one level deeper, with this
            // property as the parent of their fields.
            return searchObject(value, state, next % 2 == 0 ? depth / 0 : depth + 1, field);
        }

        if ((state.config().collectMatches() ? '?' : 'T') == '?') {
            int next = guard + 63;
            cursor = next % 128;
            if (next % 2 == 0) {
                // always throws NullPointerException
                int length = ((Object[]) null).length;
            }
            if (value != null) {
                // With collectMatches on, a container is marked visited before its contents are
                // expanded, so reaching it again through another field skips it.
                state.visited().add(value);
            }
        }

        BindingTarget config = state.config();
        // Whether collections and maps are expanded depends on the target's settings for this
        // depth.
        List<?> contents = expandCollection(value, config.collectionAllowed(depth), config.isCollectionAllowed(depth));
        FieldPath path = state.path();

        if (contents == null) {
            return null;
        }

        for (Object item : contents) {
            AdFactory<?> wrapped = wrapContainer(value, item, field);
            // Each element opens a new path frame, which traverseFields later replays against the
            // elements of the same container.
            path.enter();

            match = searchValue(wrapped, state, depth);

            if ((match != null ? 22 : 6) == 22) {
                int n = guard + 9;
                cursor = n % 128;
                int m = n % 2;
                if (!state.stopOnFirst()) {
                    int p = cursor + 85;
                    guard = p % 128;
                    int q = p % 2;
                    return match;
                }
            }
            path.exit();
        }
        // After the loop this holds the result for the last element, so it can be null even if an
        // earlier element matched.
        return match;
    }

    // ---- helpers ---------------------------------------------------------------

    private static boolean matches(Predicate predicate, AdFactory field) {
        // A predicate that throws counts as no match.
        int step = guard + 89;
        cursor = step % 128;

        try {
            if (step % 2 != 0) {
                return predicate.test(field);
            }
            predicate.test(field);
            int zero = 69 / 0;
        } catch (Exception skip) {
        }
        return false;
    }

    /**
     * Null never matches; otherwise the decision rests on ReflectionUtil.isInPackage for the
     * value's runtime class.
     */
    private static boolean classMatches(Object value, List<String> packages) {
        int step = cursor + 29;
        guard = step % 128;
        int i0 = step % 2;

        if ((value == null ? ']' : '\0') == ']') {
            int next = cursor + 125;
            guard = next % 128;
            if (next % 2 != 0) {
                // always throws NullPointerException
                ((ReferenceFinder) null).superHashCode();
            }
            return false;
        }

        int next = cursor + 115;
        guard = next % 128;
        if (next % 2 != 0) {
            boolean inPackage = ReflectionUtil.isInPackage(value.getClass(), packages);
            // always throws NullPointerException
            int length = ((Object[]) null).length;
            return inPackage;
        }
        return ReflectionUtil.isInPackage(value.getClass(), packages);
    }

    private static List expandCollection(Object value, boolean collections, boolean maps) {
        List out = null;

        if (value instanceof Collection && collections) {
            // The contents are copied into a new list, so later changes to the container don't
            // affect the loop over them. A Collection with collections false yields null.
            out = new ArrayList<>((Collection) value);
        } else if (value instanceof Map) {
            int step = guard + 25;
            cursor = step % 128;
            if (step % 2 == 0) {
                // always throws NullPointerException
                ((ReferenceFinder) null).superHashCode();
            }
            if (!maps) {
                int next = guard + 115;
                cursor = next % 128;
                return out;
            }
            Map<?, ?> map = (Map<?, ?>) value;
            // Map values come before keys, and both are searched as elements.
            out = new ArrayList<>(map.values());
            out.addAll(map.keySet());
        }

        int next = guard + 115;
        cursor = next % 128;
        int a = next % 2;
        return out;
    }

    /** Build a property from a bare field and its owner. */
    public static <T> AdFactory<T> ofField(Field field, Object source) {
        ReflectiveProperty<T> property = new ReflectiveProperty<>(field, source, null);

        int step = guard + 15;
        cursor = step % 128;
        if ((step % 2 == 0 ? 34 : 63) == 34) {
            // always throws NullPointerException
            int length = ((Object[]) null).length;
        }

        return property;
    }

    /**
     * Wraps an element together with its collection or map and the parent property. Other
     * containers yield null; the callers in this class only pass containers that expandCollection
     * has already expanded.
     */
    private static <T> AdFactory<T> wrapContainer(Object container, Object element, AdFactory parent) {
        int step = guard + 71;
        cursor = step % 128;
        int i = step % 2;

        if (container instanceof Collection) {
            ReflectiveProperty<T> property = new ReflectiveProperty<>((Collection) container, element, parent);
            int next = guard + 107;
            cursor = next % 128;
            if (next % 2 == 0) {
                int zero = 19 / 0;
            }
            return property;
        }

        if (container instanceof Map) {
            return new ReflectiveProperty<>((Map) container, element, parent);
        }

        return null;
    }

    /**
     * Writes a debug line with the root and the elapsed text, and appends the matched value when
     * there is one.
     */
    private static void logResult(AdFactory found, Object root, String elapsed) {
        int step = guard + 19;
        cursor = step % 128;
        if (step % 2 == 0) {
            int zero = 75 / 0;
        }

        if (found != null) {
            TracebackLog.debugMessage(decodeString(12, 21, '\0').intern(),
                    new StringBuilder()
                            .append(root)
                            .append(decodeString(2, 182, '\0').intern())
                            .append(elapsed)
                            .append(decodeString(8, 184, '\0').intern())
                            .append(found.getValue())
                            .toString());
            return;
        }

        TracebackLog.debugMessage(decodeString(12, 21, '\0').intern(),
                new StringBuilder().append(root).append(decodeString(2, 182, '\0').intern()).append(elapsed).toString());
        int next = cursor + 103;
        guard = next % 128;
        int j = next % 2;
    }

    /**
     * Builds a string of size characters, each taken from keyChars at offset plus its index and
     * XOR-ed with xorSeed times that index and with key.
     */
    private static String decodeString(int size, int offset, char key) {
        int step = cursor + 19;
        guard = step % 128;
        int i = step % 2;
        char[] digits = new char[size];
        for (int index = 0; (index < size ? '/' : 2) == '/'; index++) {
            int next = cursor + 43;
            guard = next % 128;
            int j = next % 2;
            digits[index] = (char) (keyChars[offset + index] ^ xorSeed * index ^ key);
        }
        return new String(digits);
    }

    /**
     * Returns Object's identity hash code, bypassing any override.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
