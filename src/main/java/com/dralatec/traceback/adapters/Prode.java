package com.dralatec.traceback.adapters;

/** Tells whether SDK detection is on. SDKs are detected by their compiled class references. */
final class Prode {
    private Prode() {
    }

    static boolean isActive() {
        return true;
    }
}
