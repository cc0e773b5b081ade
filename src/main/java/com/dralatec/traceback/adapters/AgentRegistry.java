package com.dralatec.traceback.adapters;

import org.json.JSONObject;

/** What agents have registered; nothing in this library registers, so it stays empty. */
final class AgentRegistry {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final AgentRegistry INSTANCE = new AgentRegistry();

    private AgentRegistry() {
    }

    static AgentRegistry getInstance() {
        return INSTANCE;
    }

    /** A copy of the registered content. */
    JSONObject getJson() {
        // A new empty object on every call, so a caller's changes never reach the registry.
        return new JSONObject();
    }
}
