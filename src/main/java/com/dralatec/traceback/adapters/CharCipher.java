package com.dralatec.traceback.adapters;

// Placeholder of the hidden-string scheme: shape only, decodes nothing.
final class CharCipher {
    private CharCipher() {
    }

    /**
     * Returns 0 for every char and key.
     */
    static int rowOf(char c, char key) {
        return 0;
    }

    static int colOf(char c, char key) {
        return 0;
    }

    static int mapIndex(int index, char key) {
        return 0;
    }

    static int mapIndex(int row, int column, char key) {
        return 0;
    }
}
