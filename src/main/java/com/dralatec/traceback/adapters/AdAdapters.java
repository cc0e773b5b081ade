package com.dralatec.traceback.adapters;

import com.dralatec.traceback.IAgent;

// Built only from a hidden-string decode that always throws: shape only.
final class AdAdapters {
    private AdAdapters() {
    }

    /**
     * Each nested adapter only forwards version and agent to AdAdapter and adds no state.
     */
    static final class InterstitialAdapter extends AdAdapter {
        InterstitialAdapter(String version, IAgent agent) {
            super(version, agent);
        }
    }

    static final class BannerAdapter extends AdAdapter {
        BannerAdapter(String version, IAgent agent) {
            super(version, agent);
        }
    }
}
