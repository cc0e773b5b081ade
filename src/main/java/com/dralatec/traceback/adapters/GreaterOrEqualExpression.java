/*
 * Greater-or-equal comparison that accepts a non-negative comparison sign, with operator text
 * rebuilt by the equality operator's scheme: length from seeds, first character from firstChar
 * plus charBase, and later characters accumulated from XORed table deltas.
 */
package com.dralatec.traceback.adapters;

public final class GreaterOrEqualExpression extends AbstractComparison {

    private static short[] shortTable;
    private static int lengthBase = 119;
    private static byte[] byteTable = {-117, 113};
    private static int indexBase = -1845934818;
    private static int charBase = -1710526175;

    public GreaterOrEqualExpression (Expression left, Expression right, Token token) { super(left, right, token); }

    /**
     * A sign of zero counts as a match, so equal operands pass.
     */
    @Override final boolean test(int comparison) { return comparison >= 0; }

    @Override
    public final String render() {
        return decode((byte) -114, 1710526237, (short) 0, -120, 1845934818).intern();
    }

    // Rebuilds an encoded literal from running character deltas stored in the tables
    private static String decode(byte xorKey, int firstChar, short delta, int lengthSeed, int indexSeed) {
        StringBuilder builder = new StringBuilder();
        int length = lengthSeed + lengthBase;
        boolean lengthFromTable = length == -1;
        if(lengthFromTable) {
            byte[] bytes = byteTable;
            if(bytes != null) length = (byte)(bytes[indexBase + indexSeed] + lengthBase);
            else length = (short)(shortTable[indexBase + indexSeed] + lengthBase);
        }
        if(length > 0)  {
            int order = indexSeed + length - 2 + indexBase + (lengthFromTable ? 1 : 0);
            // The first character needs no table entry; the loop then appends length minus one
            // more, reading entries from order downward.
            char next = (char)(firstChar + charBase);
            builder.append(next);
            for(int i = 1; i < length; i++) {
                byte[] pairs = byteTable;
                short value;
                if(pairs != null) value = (byte)(pairs[order--] + delta);
                else value = (short)(shortTable[order--] + delta);
                // The addition runs in char arithmetic, so the running character wraps modulo
                // 65536.
                next += value ^ xorKey;
                builder.append(next);
            }
        }
        return builder.toString();
    }
}
