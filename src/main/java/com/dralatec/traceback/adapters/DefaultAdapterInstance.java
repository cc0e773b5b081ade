package com.dralatec.traceback.adapters;

import com.dralatec.traceback.IAgent;

// Built only from a hidden-string decode that always throws: shape only.
final class DefaultAdapterInstance extends AdAdapter {
    /**
     * Adds no state; version and agent are kept by AdAdapter.
     */
    DefaultAdapterInstance(String version, IAgent agent) {
        super(version, agent);
    }
}
