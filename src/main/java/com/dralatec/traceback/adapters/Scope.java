package com.dralatec.traceback.adapters;

import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

/** A script scope: names bound to values, inside a parent scope. */
public final class Scope {
    private final Map<String, Object> values = new HashMap<>();
    private final Scope parent;

    public Scope(Scope parent) {
        this(null, parent);
    }

    public Scope(Map<String, Object> initial, Scope parent) {
        if (initial != null) {
            values.putAll(initial);
        }
        this.parent = parent;
    }

    /**
     * Walks up to the outermost scope; a scope with no parent is its own root.
     */
    public Scope getRoot() {
        Scope root = this;
        while (root.parent != null) {
            root = root.parent;
        }
        return root;
    }

    /** Updates the nearest scope that binds the name, else binds it here. */
    public void bind(String name, Object value) {
        // containsKey, not get, decides, so a name bound to null still counts as bound and is
        // updated in place.
        for (Scope s = this; s != null; s = s.parent) {
            if (s.values.containsKey(name)) {
                s.values.put(name, value);
                return;
            }
        }
        values.put(name, value);
    }

    /** Throws NoSuchElementException for a name that no scope binds. */
    public Object lookup(String name) {
        for (Scope s = this; s != null; s = s.parent) {
            if (s.values.containsKey(name)) {
                return s.values.get(name);
            }
        }
        throw new NoSuchElementException(name);
    }
}
