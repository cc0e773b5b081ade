/*
 * Holds one record of a name, path, hash, timestamp and owning KeyValuePairs. The full constructor
 * sets these once and plain getters read them; the no-argument constructor leaves every field null
 * or zero.
 */
package com.dralatec.traceback.adapters;

public final class Breadcrumb {

    private String name;
    private String path;
    private String hash;
    private long timestamp;
    private KeyValuePairs owner;

    @SuppressWarnings("unused")
    public Breadcrumb() {
    }

    public Breadcrumb(
            final String name, final String path, final String hash, final long timestamp,
            final KeyValuePairs owner) {
        this.name = name;
        this.path = path;
        this.hash = hash;
        this.timestamp = timestamp;
        this.owner = owner;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPath() {
        return this.path;
    }

    public final String getHash() {
        return this.hash;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final KeyValuePairs getOwner() {
        return this.owner;
    }
}
