package com.dralatec.traceback.adapters;

/** Accepts only string values. Used by {@link ReferenceFinder#findPaths} to collect string values. */
final class StringMatcher implements Predicate {

    @Override
    public final boolean test(AdFactory candidate) {
        return candidate.getValue() instanceof String;
    }
}
