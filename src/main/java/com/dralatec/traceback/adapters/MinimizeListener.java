package com.dralatec.traceback.adapters;

/**
 * Told when something is minimized or expanded again, one call each.
 */
public interface MinimizeListener {
    void minimize();

    void expand();
}
