package com.dralatec.traceback.adapters;

import com.dralatec.traceback.IAgent;

// Built only from a hidden-string decode that always throws: shape only.
final class VerizonAdapter extends AdAdapter {
    /**
     * This adds nothing: version and agent go straight to AdAdapter.
     */
    VerizonAdapter(String version, IAgent agent) {
        super(version, agent);
    }
}
