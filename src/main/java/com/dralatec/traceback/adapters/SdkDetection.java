package com.dralatec.traceback.adapters;

/** Tells whether SDK detection is on. SDKs are detected by their compiled class references. */
final class SdkDetection {
    private SdkDetection() {
    }

    /**
     * Always true, so there is no switch that turns detection off.
     */
    static boolean isActive() {
        return true;
    }
}
