package com.dralatec.traceback.adapters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/** What one object-graph search has seen and found so far. */
final class SearchState<T> {
    private final BindingTarget config;
    /**
     * Identity, not equals, decides visits, so distinct but equal objects are each searched and
     * cycles still end.
     */
    private final Set<Object> visited = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
    private final List<T> results = new ArrayList<>();
    private FieldPath path = new FieldPath();

    SearchState(BindingTarget config) {
        this.config = config;
    }

    /**
     * Call before each search; the path is replaced, not cleared, so earlier holders keep their
     * old path.
     */
    void prepare() {
        visited.clear();
        results.clear();
        path = new FieldPath();
    }

    BindingTarget config() {
        return config;
    }

    Set<Object> visited() {
        return visited;
    }

    List<T> results() {
        return results;
    }

    @SuppressWarnings("unchecked")
    void record(Object value) {
        results.add((T) value);
    }

    FieldPath path() {
        return path;
    }

    /** True when the search goes on after a match and records it (the target collects all). */
    boolean stopOnFirst() {
        return config.collectAll();
    }
}
