/*
 * Runs a block: its queries execute in order against one child Scope built from the caller's
 * scope, and the block stops at the first result flagged return, break or continue, handing that
 * wrapper back. The constructor copies the list into an array, so later changes to the list do not
 * affect the block. toString surrounds each query with decoded separators, and equals and hashCode
 * delegate to Arrays over the query array.
 */
package com.dralatec.traceback.adapters;

import java.util.Arrays;
import java.util.List;

/**
 * A class which represents a sequence of {@link com.dralatec.traceback.adapters.Query}. Those {@link Query}s are
 * evaluated one after the other in a new scope nested in the surrounding one.
 *
 */
public final class SequenceQuery extends Query {
    private static int tick = 1;
    private static int tock;
    private static int[] keyTable = {};
    /**
     * The array is set only in the constructor and is owned by this block.
     */
    private Query[] queries;

    /**
     * @param queries A {@link java.util.List} of {@link com.dralatec.traceback.adapters.Query} which are evaluated in this
     *                sequence.
     */
    public SequenceQuery(List<Query> queries) {
        // Sizing the array exactly lets toArray fill it in place, and a null list fails here with
        // a NullPointerException.
        this.queries = new Query[queries.size()];
        queries.toArray(this.queries);
    }

    @Override
    public final ObjectWrapper evaluate(Scope scope, AdRequestHandler runner) {
        // An empty sequence returns this fresh wrapper unchanged.
        ObjectWrapper objectWrapper = new ObjectWrapper(null);
        // The same child scope object is passed to every query, so whatever one query leaves in it
        // is there for the next.
        Scope blockScope = new Scope(scope);
        int t = tick + 49;
        tock = t % 128;
        for (int i = 0; i < queries.length; i++) {
            objectWrapper = queries[i].evaluate(blockScope, runner);
            // Return and break leave the block at once; ForQuery consumes a break, while a return
            // keeps travelling up.
            if (objectWrapper.isReturn() || objectWrapper.isBreak()) {
                return objectWrapper;
            }
            int t2 = tock + 77;
            tick = t2 % 128;
            if (t2 % 2 != 0) {
                // A continue also ends the block early with the flagged wrapper as its result.
                if (objectWrapper.isContinue()) {
                    return objectWrapper;
                }
            } else {
                boolean continues = objectWrapper.isContinue();
                int fault = 29 / 0;
                if (continues) {
                    return objectWrapper;
                }
            }
        }
        // Without an early exit, the last query's wrapper is the block's value, so queries
        // yielding 1, 2 and 3 give 3.
        return objectWrapper;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // Each decode call gets a pair of ints and the number of chars to keep; an opening and a
        // closing separator frame the text, with one separator on each side of every query.
        sb.append(decode(new int[]{-13756292, -1992556823}, 2).intern());
        int i = 0;
        while (i < queries.length) {
            int t = tock + 121;
            tick = t % 128;
            Query query = queries[i];
            sb.append(decode(new int[]{-1816863305, -1191744801}, 4).intern());
            sb.append(query.toString());
            sb.append(decode(new int[]{-1357937694, -1223216814}, 1).intern());
            i++;
            int t2 = tick + 25;
            tock = t2 % 128;
        }
        return sb.append(decode(new int[]{-882344700, -1454242598}, 1).intern()).toString();
    }

    @Override
    public final boolean equals(Object obj) {
        int t = tock + 85;
        tick = t % 128;
        if (t % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            int t2 = tick + 121;
            tock = t2 % 128;
            if (t2 % 2 != 0) {
                int length = ((Object[]) null).length;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            SequenceQuery sequenceQuery = (SequenceQuery) obj;
            if (this.queries != null) {
                int t3 = tick + 101;
                tock = t3 % 128;
                // Arrays.equals compares elements in order using each query's equals, so two
                // blocks are equal only when they have the same length and pairwise equal queries.
                return Arrays.equals(this.queries, sequenceQuery.queries);
            }
            if (sequenceQuery.queries == null) {
                int t4 = tock + 5;
                tick = t4 % 128;
                int t5 = tock + 107;
                tick = t5 % 128;
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int t = tick + 113;
        tock = t % 128;
        if (this.queries != null) {
            int t2 = tick + 21;
            tock = t2 % 128;
            if (t2 % 2 != 0) {
                int hashCode = Arrays.hashCode(this.queries);
                int fault = 99 / 0;
                return hashCode;
            }
            // Arrays.hashCode combines element hashes in order, which keeps it consistent with the
            // Arrays.equals above.
            return Arrays.hashCode(this.queries);
        }
        int t3 = tick + 17;
        tock = t3 % 128;
        return 0;
    }

    /**
     * Decodes a string constant of the given length from pairs of ints, block by block.
     */
    private static String decode(int[] iArr, int length) {
        // Each pair of ints is split into four 16-bit chars, high half first, decrypted as one
        // block by XxteaCipher with a copy of keyTable, and stored at twice the pair index; iArr
        // must have even length, and only the first length chars are returned.
        int t = tick + 57;
        tock = t % 128;
        char[] cArr = new char[4];
        char[] cArr2 = new char[iArr.length << 1];
        int[] iArr2 = keyTable.clone();
        for (int i2 = 0; i2 < iArr.length; i2 += 2) {
            int t2 = tick + 29;
            tock = t2 % 128;
            // Shifting right by 16 and casting keeps the high half and then the low half, so
            // 0x00410042 yields the chars 0x0041 and 0x0042.
            cArr[0] = (char) (iArr[i2] >> 16);
            cArr[1] = (char) iArr[i2];
            int i3 = i2 + 1;
            cArr[2] = (char) (iArr[i3] >> 16);
            cArr[3] = (char) iArr[i3];
            XxteaCipher.crypt(cArr, iArr2, false);
            int i4 = i2 << 1;
            cArr2[i4] = cArr[0];
            cArr2[i4 + 1] = cArr[1];
            cArr2[i4 + 2] = cArr[2];
            cArr2[i4 + 3] = cArr[3];
        }
        String str = new String(cArr2, 0, length);
        int t3 = tock + 73;
        tick = t3 % 128;
        if (t3 % 2 == 0) {
            ((SequenceQuery) null).superHashCode();
            return str;
        }
        return str;
    }

    /**
     * Returns Object's identity hash rather than the array-based hash above.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
