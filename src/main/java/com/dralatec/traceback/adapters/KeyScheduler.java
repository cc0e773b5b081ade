package com.dralatec.traceback.adapters;

// Placeholder of the hidden-string scheme: shape only, decodes nothing.
final class KeyScheduler {
    private KeyScheduler() {
    }

    /**
     * The body is empty, so neither array is changed.
     */
    static void mix(char[] key, char[] state, int index) {
    }
}
