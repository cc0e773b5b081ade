/*
 * Groups five AdAdapter subclasses that add nothing to their base. Each constructor only hands its
 * version and agent to AdAdapter, which keeps them in protected final fields.
 */
package com.dralatec.traceback.adapters;

import com.dralatec.traceback.IAgent;

// Built only from a hidden-string decode that always throws: shape only. CharMath is a Vungle handler.
final class AdHandlers {
    /**
     * Private, so the holder itself is never instantiated; only its nested classes are.
     */
    private AdHandlers() {
    }

    /**
     * Package-private, so only code in this package can construct it.
     */
    static final class PlacementTypeHandler extends AdAdapter {
        PlacementTypeHandler(String version, IAgent agent) {
            super(version, agent);
        }
    }

    static final class OfferHandler extends AdAdapter {
        OfferHandler(String version, IAgent agent) {
            super(version, agent);
        }
    }

    static final class PublisherHandler extends AdAdapter {
        PublisherHandler(String version, IAgent agent) {
            super(version, agent);
        }
    }

    static final class NetworkClientHandler extends AdAdapter {
        NetworkClientHandler(String version, IAgent agent) {
            super(version, agent);
        }
    }

    static final class CharMath extends AdAdapter {
        CharMath(String version, IAgent agent) {
            super(version, agent);
        }
    }
}
