package com.dralatec.traceback.adapters;

// Placeholder of the hidden-string scheme: shape only, decodes nothing (the tables stay zero).
final class CipherTables {
    static final CipherTables INSTANCE = new CipherTables();

    /**
     * Four tables of 256 ints each, one entry for each byte value.
     */
    final int[][] sBoxes = new int[4][256];

    private CipherTables() {
    }
}
