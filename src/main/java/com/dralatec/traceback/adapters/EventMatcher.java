package com.dralatec.traceback.adapters;

import java.util.List;

/**
 * Script-side filter of search results. Only reached after a hidden-string decode that always throws
 * (QueryBuilder.Dispatcher.invoke), so it has shape only.
 */
public final class EventMatcher {
    public boolean matches(AdFactory factory, Scope scope, AdRequestHandler handler, List extras) {
        // Rejects every factory, so a search filtered by this matcher keeps nothing.
        return false;
    }

    public static final class Builder {
        /**
         * Builder settings are dropped; build always gives a matcher that matches nothing.
         */
        public Builder withAssignableType(Class type) {
            return this;
        }

        public Builder withType(Class type) {
            return this;
        }

        public Builder withInstanceOf(Class type) {
            return this;
        }

        public Builder withTag(String tag) {
            return this;
        }

        public EventMatcher build() {
            return new EventMatcher();
        }
    }
}
