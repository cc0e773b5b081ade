package com.dralatec.traceback.adapters;

// Reached only after a hidden-string decode that always throws: shape only.
public final class Endpoint {
    private Endpoint() {
    }

    /** An ad network's settings, built from two decoded strings. */
    public static final class DecodedEndpoint {
        private final String first;
        private final String second;

        /**
         * Both strings are stored as given, with no null check.
         */
        public DecodedEndpoint(String first, String second) {
            this.first = first;
            this.second = second;
        }
    }
}
