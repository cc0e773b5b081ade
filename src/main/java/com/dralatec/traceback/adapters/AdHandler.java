package com.dralatec.traceback.adapters;

import com.dralatec.traceback.IAgent;

// Built only from a hidden-string decode that always throws: shape only.
class AdHandler extends AdAdapter {
    AdHandler(String version, IAgent agent) {
        super(version, agent);
    }

    /**
     * Extends AdAdapter directly, not AdHandler, so it shares nothing with the outer class.
     */
    static final class AltHandler extends AdAdapter {
        AltHandler(String version, IAgent agent) {
            super(version, agent);
        }
    }
}
