package com.dralatec.traceback.adapters;

// Placeholder of the hidden-string scheme: shape only, decodes nothing.
final class BlockCipher {
    private BlockCipher() {
    }

    /**
     * The block keeps its two chars; the four key chars are not read.
     */
    static void transform(char[] block, char first, char second, char third, char fourth) {
    }
}
