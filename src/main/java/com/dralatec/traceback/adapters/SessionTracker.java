package com.dralatec.traceback.adapters;

// Reached only after a hidden-string decode that always throws: shape only.
/** Follows the app's session while activities come and go. */
abstract class SessionTracker {
    /**
     * Both methods do nothing here unless a subclass overrides them.
     */
    void refresh() {
    }

    void onPause() {
    }
}
