package com.dralatec.traceback.adapters;

import com.dralatec.traceback.IAgent;

// Built only from a hidden-string decode that always throws: shape only.
final class InneractiveHandlers {
    private InneractiveHandlers() {
    }

    /**
     * Passes version and agent to AdAdapter unchanged and adds no state.
     */
    static final class AltHandler extends AdAdapter {
        AltHandler(String version, IAgent agent) {
            super(version, agent);
        }
    }

    /**
     * Same constructor shape as AltHandler, and it adds no state beyond AdAdapter.
     */
    static final class Handler extends AdAdapter {
        Handler(String version, IAgent agent) {
            super(version, agent);
        }
    }
}
