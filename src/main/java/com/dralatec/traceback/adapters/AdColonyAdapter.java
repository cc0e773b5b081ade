package com.dralatec.traceback.adapters;

import com.dralatec.traceback.IAgent;

// Built only from a hidden-string decode that always throws: shape only.
final class AdColonyAdapter extends AdAdapter {
    /**
     * Adds no state of its own; version and agent go straight to AdAdapter.
     */
    AdColonyAdapter(String version, IAgent agent) {
        super(version, agent);
    }
}
