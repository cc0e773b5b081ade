package com.dralatec.traceback.adapters;

import java.util.Collection;
import java.util.Collections;

/** A field query: the type and modifiers that a field must have, and which match to take. */
public final class AgentBridge {
    /**
     * All fields keep Java defaults (null, 0, false) until configure is called.
     */
    private Class<?> type;
    private int requiredMods;
    private boolean exactType;
    private int excludedMods;
    private int superLimit;
    private boolean inherited;
    private int matchIndex;

    /**
     * Both modifier masks and superLimit are ints, so a swapped argument still compiles but
     * changes the query.
     */
    public void configure(Class<?> type, int requiredMods, boolean exactType, int excludedMods, int superLimit,
            boolean inherited, int matchIndex) {
        this.type = type;
        this.requiredMods = requiredMods;
        this.exactType = exactType;
        this.excludedMods = excludedMods;
        this.superLimit = superLimit;
        this.inherited = inherited;
        this.matchIndex = matchIndex;
    }

    public Class<?> getType() {
        return type;
    }

    public boolean isExactType() {
        return exactType;
    }

    /** Modifiers that a field must have. */
    public int getKind() {
        return requiredMods;
    }

    /** Modifiers that a field must not have. */
    public int getSize() {
        return excludedMods;
    }

    /** How many superclasses to search when inherited fields are asked for. */
    public int getCount() {
        return superLimit;
    }

    /** Whether superclasses are searched too. */
    public boolean isEnabled() {
        return inherited;
    }

    /** How many matching fields to skip. */
    public int getMatchIndex() {
        return matchIndex;
    }

    /**
     * Always empty, so no type is ever excluded; the list cannot be modified.
     */
    public Collection<Class<?>> getExcludedTypes() {
        return Collections.emptyList();
    }

    public static final class FieldDefBuilder {
        /**
         * Null until type() is called; build() then passes null as the type.
         */
        private Class<?> type;

        public FieldDefBuilder type(Class<?> type) {
            this.type = type;
            return this;
        }

        /** A query for fields of exactly the given type. */
        public AgentBridge build() {
            AgentBridge query = new AgentBridge();
            // No required or excluded modifiers, no superclasses, first match: with 0 and false
            // the query tests only the type.
            query.configure(type, 0, true, 0, 0, false, 0);
            return query;
        }
    }
}
