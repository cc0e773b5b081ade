/*
 * Describes one object-graph search, with every field final once built. Builder.bind takes the
 * predicate, an optional field reader, the package prefixes and the depth limit as arguments, and
 * copies the builder's flags. The search reads it through package-private accessors, and keyOf
 * pairs it with a root class as a cache key. Several accessors take a depth yet ignore it, so they
 * give the same answer at every level.
 */
package com.dralatec.traceback.adapters;

import java.util.List;

/** Describes an object-graph search: what matches, which classes to enter and how deep to go. */
public final class BindingTarget {
    private final Predicate predicate;
    private final FieldReader fieldReader;
    private final List<String> keys;
    /**
     * Set only by bind's depth argument; Builder.maxDepth writes superLevels instead.
     */
    private final int maxDepth;
    private final int superLevels;
    private final boolean collectAll;
    private final boolean collectMatches;

    /**
     * Copies the builder's three settings now, so later builder calls leave this target unchanged;
     * the keys list is stored as passed, not copied.
     */
    private BindingTarget(Builder builder, Predicate predicate, FieldReader fieldReader, List<String> keys, int maxDepth) {
        this.predicate = predicate;
        this.fieldReader = fieldReader;
        this.keys = keys;
        this.maxDepth = maxDepth;
        this.superLevels = builder.superLevels;
        this.collectAll = builder.collectAll;
        this.collectMatches = builder.collectMatches;
    }

    /**
     * BindingTarget keeps Object's equals and hashCode, so two targets built from the same
     * arguments still give unequal keys.
     */
    ClassKey keyOf(Class<?> cls) {
        return new ClassKey(this, cls);
    }

    Predicate predicate() {
        return predicate;
    }

    /** Null: the search walks the declared fields. */
    FieldReader fieldReader() {
        return fieldReader;
    }

    /** Package prefixes of the classes whose fields the search enters. */
    List<String> keys() {
        return keys;
    }

    int maxDepth() {
        return maxDepth;
    }

    /** How many superclasses to search beside the class itself; -1 for all. */
    int superCount(int depth) {
        // Ignores depth. With the builder's default of 0, only the root object's own class is
        // searched, at every depth.
        return superLevels;
    }

    /** Whether the search goes on after a match and records it. */
    boolean collectAll() {
        return collectAll;
    }

    boolean collectMatches() {
        return collectMatches;
    }

    boolean isDepthAllowed(int depth) {
        // Returns true for any depth, as do descend and the two collection checks, so none of
        // these four checks ever stops a search.
        return true;
    }

    boolean descend(int depth) {
        return true;
    }

    boolean collectionAllowed(int depth) {
        return true;
    }

    boolean isCollectionAllowed(int depth) {
        return true;
    }

    public static final class Builder {
        private boolean collectAll;
        private boolean collectMatches;
        private int superLevels;

        /**
         * Writes the same flag as collectPaths, so the later call wins: stopOnFirst(false) then
         * collectPaths(false) leaves collectAll false.
         */
        public Builder stopOnFirst(boolean stopOnFirst) {
            collectAll = !stopOnFirst;
            return this;
        }

        public Builder collectPaths(boolean collectPaths) {
            collectAll = collectPaths;
            return this;
        }

        public Builder collectMatches(boolean collectMatches) {
            this.collectMatches = collectMatches;
            return this;
        }

        /**
         * Sets superLevels, which superCount returns, rather than the depth limit that is passed
         * to bind.
         */
        public Builder maxDepth(int superLevels) {
            this.superLevels = superLevels;
            return this;
        }

        public BindingTarget bind(Predicate predicate, FieldReader fieldReader, List<String> keys, int depth) {
            return new BindingTarget(this, predicate, fieldReader, keys, depth);
        }

        /**
         * Shorthand for the four-argument bind with a null FieldReader.
         */
        public BindingTarget bind(Predicate predicate, List<String> keys, int depth) {
            return bind(predicate, null, keys, depth);
        }

        // The script-side tuning calls below are taken and have no effect on a search.
        public Builder include(int value) {
            return this;
        }

        public Builder include(boolean value) {
            return this;
        }

        public Builder include(String value) {
            return this;
        }

        public Builder exclude(int value) {
            return this;
        }

        public Builder exclude(boolean value) {
            return this;
        }

        public Builder require(int value) {
            return this;
        }

        public Builder require(boolean value) {
            return this;
        }

        public Builder prefer(int value) {
            return this;
        }

        public Builder prefer(boolean value) {
            return this;
        }

        public Builder allow(int value) {
            return this;
        }

        public Builder allow(boolean value) {
            return this;
        }

        public Builder depth(int value) {
            return this;
        }
    }
}
