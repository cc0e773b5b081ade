package com.dralatec.traceback.adapters;

/** Settings of the script runtime. */
public final class Environment {
    /**
     * Created when the class loads; getInstance always returns this one object.
     */
    private static final Environment INSTANCE = new Environment();

    private Environment() {
    }

    public static Environment getInstance() {
        return INSTANCE;
    }

    /** Whether scripts record their source positions; off: nothing here switches it on. */
    public boolean isEnabled() {
        return false;
    }
}
