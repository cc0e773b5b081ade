package com.dralatec.traceback.adapters;

import com.dralatec.traceback.IAgent;

// Created only in CheckRegistry's static initialiser, which dies at a hidden-string decode first: shape only.
final class ExtraNetworkB implements NetworkAdapter {
    /**
     * Every getter here returns null, so callers get no SDK class, name, settings or version from
     * this adapter.
     */
    @Override
    public AdAdapter createHandler(IAgent agent) {
        // Callers receive no handler object from this method.
        return null;
    }

    @Override
    public Class getSdkClass() {
        return null;
    }

    @Override
    public String getSdkName() {
        return null;
    }

    @Override
    public Endpoint.DecodedEndpoint getSettings() {
        return null;
    }

    @Override
    public String getVersion() {
        return null;
    }
}
