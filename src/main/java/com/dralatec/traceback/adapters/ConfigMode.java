package com.dralatec.traceback.adapters;

// Reached only after a hidden-string decode that always throws: shape only.
enum ConfigMode {
    /**
     * Ordinals follow this order; reordering changes ordinal().
     */
    DEFAULT, KEYWORDS
}
