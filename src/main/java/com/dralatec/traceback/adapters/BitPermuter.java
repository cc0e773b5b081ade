package com.dralatec.traceback.adapters;

/**
 * Reorders characters so that up to four chosen by bits of x come first, while the rest keep their
 * relative order.
 */
public final class BitPermuter {
    /**
     * Permute a char array based on a specified long
     *
     * @param x Long to use
     * @param input Input data
     */
    public static char[] permute(long x,char[] input) {
        char[] newIn = new char[input.length];
        int fLoc = 0;
        int sLoc = 4;
        for( int i=0;i<input.length;i++ ) {
            // When bit i of x is set, character i goes to the first four slots; once the tail
            // fills, the remaining characters also go there. Only the low 64 bits can select,
            // because a long shift uses i mod 64.
            if ((((x >>> i) & 1)==1 && fLoc<4) || sLoc>=newIn.length) {
                newIn[fLoc]=input[i];
                fLoc++;
            } else {
                newIn[sLoc]=input[i];
                sLoc++;
            }
        }
        return newIn;
    }
}
