/*
 * Tests equality of two operands: numeric values match by BigDecimal value, so 2 and 2.0 are
 * equal, while unparsable ones fall back to reference identity; render rebuilds the operator text
 * from table-driven character deltas.
 */
package com.dralatec.traceback.adapters;

public final class EqualityExpression extends CompareExpression {

    private static short[] shortTable;
    private static int lengthBase = 85;
    private static byte[] byteTable = {-30, 0};
    private static int indexBase = 158644094;
    private static int charBase = 1259518499;

    public EqualityExpression(Expression left, Expression right, Token token) { super(left, right, token); }

    @Override final boolean test(int comparison) { return comparison == 0; }

    /**
     * Reference identity only, so two distinct but equal non-numeric strings compare false.
     */
    @Override final boolean compareFallback(Object left, Object right) { return left == right; }

    @Override
    public final String render() {
        return decode((byte) 0, -1259518438, (short) 30, -83, -158644094)
                .intern();
    }

    // Rebuilds an encoded literal from running character deltas stored in the tables
    private static String decode(byte xorKey, int firstChar, short delta, int lengthSeed, int indexSeed) {
        StringBuilder builder = new StringBuilder();
        int length = lengthSeed + lengthBase;
        // A computed length of exactly -1 means the real length is read from the table entry at
        // indexBase + indexSeed.
        boolean lengthFromTable = length == -1;
        if(lengthFromTable) {
            byte[] bytes = byteTable;
            if(bytes != null) length = (byte)(bytes[indexBase + indexSeed] + lengthBase);
            else length = (short)(shortTable[indexBase + indexSeed] + lengthBase);
        }
        if(length > 0) {
            // order starts at the last delta entry and walks backwards, consuming one entry per
            // character after the first.
            int order = indexSeed + length - 2 + indexBase + (lengthFromTable ? 1 : 0);
            char next = (char)(firstChar + charBase);
            builder.append(next);
            for(int i = 1; i < length; i++) {
                short value;
                if(byteTable != null) value = (byte)(byteTable[order--] + delta);
                else value = (short)(shortTable[order--] + delta);
                // Each delta is XORed with xorKey and added to the previous character, so each
                // character depends on all earlier ones.
                next += value ^ xorKey;
                builder.append(next);
            }
        }
        return builder.toString();
    }
}
