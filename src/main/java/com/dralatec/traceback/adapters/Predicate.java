package com.dralatec.traceback.adapters;

/**
 * Decides yes or no for a given AdFactory, taking nothing else.
 */
public interface Predicate {
    boolean test(AdFactory factory);
}
