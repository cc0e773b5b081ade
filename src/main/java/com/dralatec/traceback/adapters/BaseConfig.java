package com.dralatec.traceback.adapters;

import org.json.JSONObject;

import java.util.List;

/** A section of the remote configuration: the JSON last loaded for it. */
public abstract class BaseConfig {
    private ConfigSource source;
    /**
     * Starts as an empty object, so getJson has a value before the first load.
     */
    private JSONObject json = new JSONObject();

    protected final void init(ConfigSource source) {
        this.source = source;
    }

    public synchronized void load(JSONObject json) {
        // Keeps the caller's object, not a copy; a null stored here makes getNode fall back to an
        // empty node.
        this.json = json;
    }

    /** The loaded section; empty before any load. */
    public synchronized JSONObject getJson() {
        return json;
    }

    /**
     * A new node on every call; it holds the object loaded at the time, so a later load does not
     * change it.
     */
    public ConfigNode getNode() {
        return new ConfigNode(getJson());
    }

    // Only JsonConfig overrides these, and it cannot be built (its constructor runs into a hidden string).
    public BaseConfig getDefaults() {
        return null;
    }

    /**
     * Defaults here are 0 for numbers and null for strings and lists; callers must accept both.
     */
    public int getTimeout() {
        return 0;
    }

    public int getAttempts() {
        return 0;
    }

    public int getLimit() {
        return 0;
    }

    public List<String> getWhitelist() {
        return null;
    }

    public List<String> getBlacklist() {
        return null;
    }

    public String getEndpoint() {
        return null;
    }

    public String getToken() {
        return null;
    }

    public long getExpiry() {
        return 0;
    }

    public long getInterval() {
        return 0;
    }

    public long getMaxSize() {
        return 0;
    }
}
