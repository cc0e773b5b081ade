/*
 * Decodes a fixed character table into the public static token strings once, when the class is
 * first initialised. The static block loads the table and a long seed, then calls decodeString
 * with a length, a start offset and a char key for each slice, interning the result. Each call
 * also advances two shared static counters, which pick the per-character branch inside
 * decodeString. The table and seed must be set before the first decode, so the static block keeps
 * that order.
 */
package com.dralatec.traceback.adapters;

import java.nio.ByteBuffer;

/**
 * Holds strings decoded from an obfuscated character table.
 * Each field is named after its offset in the table.
 */
public final class Tokens {
    /**
     * Mixed into every decoded char as index times seed; assigned in loadCharTable after the table
     * read succeeds.
     */
    private static long seed;
    /**
     * Holds 1776 chars; the last decode reads offsets 1769 to 1775, the final slot, so every slice
     * stays inside the array.
     */
    private static char[] charTable;
    // Counters that only drive opaque branch conditions
    private static int primaryCounter = 1;
    /**
     * Each field is named after the table offset where its slice starts. For example, token0 takes
     * 47 chars (0 to 46) and token47 takes 48 chars (47 to 94), so token95 begins right after.
     */
    public static String token0;
    public static String token47;
    public static String token95;
    public static String token143;
    public static String token191;
    public static String token239;
    public static String token289;
    public static String token347;
    public static String token391;
    public static String token440;
    public static String token483;
    public static String token525;
    public static String token566;
    public static String token614;
    public static String token662;
    public static String token710;
    public static String token723;
    public static String token731;
    public static String token741;
    public static String token749;
    public static String token760;
    public static String token764;
    public static String token768;
    public static String token772;
    public static String token774;
    public static String token776;
    public static String token779;
    public static String token792;
    public static String token805;
    public static String token814;
    public static String token822;
    public static String token829;
    public static String token837;
    public static String token845;
    public static String token854;
    public static String token860;
    public static String token867;
    public static String token873;
    public static String token880;
    public static String token886;
    public static String token893;
    public static String token899;
    public static String token906;
    public static String token912;
    public static String token918;
    public static String token924;
    public static String token930;
    public static String token944;
    public static String token958;
    public static String token969;
    public static String token971;
    public static String token977;
    public static String token983;
    public static String token991;
    public static String token1000;
    public static String token1006;
    public static String token1012;
    public static String token1017;
    public static String token1022;
    public static String token1027;
    public static String token1032;
    public static String token1041;
    public static String token1048;
    public static String token1054;
    public static String token1058;
    public static String token1062;
    public static String token1072;
    public static String token1077;
    public static String token1084;
    public static String token1091;
    public static String token1094;
    public static String token1099;
    public static String token1116;
    public static String token1139;
    public static String token1156;
    public static String token1179;
    public static String token1201;
    public static String token1215;
    public static String token1230;
    public static String token1248;
    public static String token1265;
    public static String token1281;
    public static String token1308;
    public static String token1324;
    public static String token1338;
    public static String token1354;
    public static String token1406;
    public static String token1424;
    public static String token1442;
    public static String token1462;
    public static String token1478;
    public static String token1499;
    /**
     * Filled with the same length, offset and key as token1442.
     */
    public static String token1442Repeat;
    public static String token1517;
    public static String token1539;
    public static String token1559;
    public static String token1578;
    public static String token1588;
    public static String token1599;
    public static String token1610;
    public static String token1621;
    public static String token1632;
    public static String token1645;
    public static String token1659;
    public static String token1664;
    public static String token1765;
    /**
     * Has no initialiser, so it is 0 when the static block starts; together with primaryCounter,
     * each decodeString call rewrites it.
     */
    private static int secondaryCounter;

    static {
        // Must come first, since decodeString reads charTable and seed and would fail on a null
        // table.
        loadCharTable();
        // intern returns the canonical instance, so equal decoded strings are one object; a key of
        // '\0' leaves the XOR with the key a no-op.
        token0 = decodeString(47, 0, '\0').intern();
        token47 = decodeString(48, 47, '\u8542').intern();
        token95 = decodeString(48, 95, '\u88a8').intern();
        token143 = decodeString(48, 143, '\u40a4').intern();
        token191 = decodeString(48, 191, '\ua628').intern();
        token239 = decodeString(50, 239, '\0').intern();
        token289 = decodeString(58, 289, '\0').intern();
        token347 = decodeString(44, 347, '\u194c').intern();
        token391 = decodeString(49, 391, '\0').intern();
        token440 = decodeString(43, 440, '\0').intern();
        token483 = decodeString(42, 483, '\uc7e6').intern();
        token525 = decodeString(41, 525, '\0').intern();
        token566 = decodeString(48, 566, '\u47d2').intern();
        token614 = decodeString(48, 614, '\0').intern();
        token662 = decodeString(48, 662, '\0').intern();
        token710 = decodeString(13, 710, '\u6aa9').intern();
        token723 = decodeString(8, 723, '\u12c5').intern();
        token731 = decodeString(10, 731, '\u36a6').intern();
        token741 = decodeString(8, 741, '\u9f9b').intern();
        token749 = decodeString(11, 749, '\u5316').intern();
        token760 = decodeString(4, 760, '\ufa62').intern();
        token764 = decodeString(4, 764, '\u6526').intern();
        token768 = decodeString(4, 768, '\0').intern();
        token772 = decodeString(2, 772, '\0').intern();
        token774 = decodeString(2, 774, '\ue3cd').intern();
        token776 = decodeString(3, 776, '\0').intern();
        token779 = decodeString(13, 779, '\u9cc2').intern();
        token792 = decodeString(13, 792, '\u3849').intern();
        token805 = decodeString(9, 805, '\u18d5').intern();
        token814 = decodeString(8, 814, '\0').intern();
        token822 = decodeString(7, 822, '\uaca8').intern();
        token829 = decodeString(8, 829, '\u7c25').intern();
        token837 = decodeString(8, 837, '\0').intern();
        token845 = decodeString(9, 845, '\u8d4b').intern();
        token854 = decodeString(6, 854, '\0').intern();
        token860 = decodeString(7, 860, '\0').intern();
        token867 = decodeString(6, 867, '\udd08').intern();
        token873 = decodeString(7, 873, '\0').intern();
        token880 = decodeString(6, 880, '\0').intern();
        token886 = decodeString(7, 886, '\0').intern();
        token893 = decodeString(6, 893, '\ua513').intern();
        token899 = decodeString(7, 899, '\0').intern();
        token906 = decodeString(6, 906, '\uadf6').intern();
        token912 = decodeString(6, 912, '\0').intern();
        token918 = decodeString(6, 918, '\uf2ce').intern();
        token924 = decodeString(6, 924, '\0').intern();
        token930 = decodeString(14, 930, '\0').intern();
        token944 = decodeString(14, 944, '\u22da').intern();
        token958 = decodeString(11, 958, '\u8425').intern();
        token969 = decodeString(2, 969, '\0').intern();
        token971 = decodeString(6, 971, '\0').intern();
        token977 = decodeString(6, 977, '\0').intern();
        token983 = decodeString(8, 983, '\u3b2f').intern();
        token991 = decodeString(9, 991, '\uacfd').intern();
        token1000 = decodeString(6, 1000, '\0').intern();
        token1006 = decodeString(6, 1006, '\ua9cb').intern();
        token1012 = decodeString(5, 1012, '\0').intern();
        token1017 = decodeString(5, 1017, '\0').intern();
        token1022 = decodeString(5, 1022, '\u3ffd').intern();
        token1027 = decodeString(5, 1027, '\uca62').intern();
        token1032 = decodeString(9, 1032, '\u2930').intern();
        token1041 = decodeString(7, 1041, '\uef08').intern();
        token1048 = decodeString(6, 1048, '\0').intern();
        token1054 = decodeString(4, 1054, '\0').intern();
        token1058 = decodeString(4, 1058, '\0').intern();
        token1062 = decodeString(10, 1062, '\uf86e').intern();
        token1072 = decodeString(5, 1072, '\u67fe').intern();
        token1077 = decodeString(7, 1077, '\0').intern();
        token1084 = decodeString(7, 1084, '\u7ce2').intern();
        token1091 = decodeString(3, 1091, '\u2df6').intern();
        token1094 = decodeString(5, 1094, '\0').intern();
        token1099 = decodeString(17, 1099, '\u7307').intern();
        token1116 = decodeString(23, 1116, '\u5c9e').intern();
        token1139 = decodeString(17, 1139, '\0').intern();
        token1156 = decodeString(23, 1156, '\0').intern();
        token1179 = decodeString(22, 1179, '\u8564').intern();
        token1201 = decodeString(14, 1201, '\0').intern();
        token1215 = decodeString(15, 1215, '\0').intern();
        token1230 = decodeString(18, 1230, '\0').intern();
        token1248 = decodeString(17, 1248, '\0').intern();
        token1265 = decodeString(16, 1265, '\u1282').intern();
        token1281 = decodeString(14, 1281, '\ubedb').intern();
        // Decoded and interned but not stored; the call still advances both counters, so later
        // calls see the same counter values as if it were kept.
        decodeString(13, 1295, '\0').intern();
        token1308 = decodeString(16, 1308, '\0').intern();
        token1324 = decodeString(14, 1324, '\0').intern();
        token1338 = decodeString(16, 1338, '\0').intern();
        token1354 = decodeString(16, 1354, '\u8ea1').intern();
        decodeString(18, 1370, '\u05bf').intern();
        decodeString(18, 1388, '\ue6f7').intern();
        token1406 = decodeString(18, 1406, '\0').intern();
        token1424 = decodeString(18, 1424, '\0').intern();
        token1442 = decodeString(20, 1442, '\ufd13').intern();
        token1462 = decodeString(16, 1462, '\0').intern();
        token1478 = decodeString(21, 1478, '\uff8b').intern();
        token1499 = decodeString(18, 1499, '\0').intern();
        // The XOR path depends only on length, offset, key, table and seed, so this yields the
        // same text as token1442, and intern gives back the same instance.
        token1442Repeat = decodeString(20, 1442, '\ufd13').intern();
        token1517 = decodeString(22, 1517, '\ubb1e').intern();
        token1539 = decodeString(20, 1539, '\0').intern();
        token1559 = decodeString(19, 1559, '\u8bd2').intern();
        token1578 = decodeString(10, 1578, '\u4d54').intern();
        token1588 = decodeString(11, 1588, '\u21e0').intern();
        token1599 = decodeString(11, 1599, '\0').intern();
        token1610 = decodeString(11, 1610, '\0').intern();
        token1621 = decodeString(11, 1621, '\0').intern();
        token1632 = decodeString(13, 1632, '\ua4ab').intern();
        token1645 = decodeString(14, 1645, '\0').intern();
        token1659 = decodeString(5, 1659, '\0').intern();
        token1664 = decodeString(12, 1664, '\u4765').intern();
        decodeString(3, 1676, '\0').intern();
        decodeString(8, 1679, '\0').intern();
        decodeString(19, 1687, '\0').intern();
        decodeString(9, 1706, '\uc3a9').intern();
        decodeString(20, 1715, '\u10c5').intern();
        decodeString(4, 1735, '\0').intern();
        decodeString(5, 1739, '\u2613').intern();
        decodeString(4, 1744, '\0').intern();
        decodeString(5, 1748, '\ub797').intern();
        decodeString(12, 1753, '\u8951').intern();
        token1765 = decodeString(4, 1765, '\u81f9').intern();
        decodeString(7, 1769, '\0').intern();
        // Derives secondaryCounter from primaryCounter as left by the last decode; the parity of
        // counter decides whether the following block runs.
        int counter = primaryCounter + 11;
        secondaryCounter = counter % 128;
        if ((counter % 2 != 0 ? 68 : 87) != 87) {
            try {
                ((Tokens) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Builds a string of length chars from charTable starting at offset, combining each char with
     * its index, the seed and key; a length of 0 yields an empty string.
     */
    private static String decodeString(int length, int offset, char key) {
        // Net effect of this step and the next two: secondaryCounter becomes (secondaryCounter +
        // 170) % 128, i.e. +42 mod 128. Starting from 0, the first call gives 83, then 42.
        int step = secondaryCounter + 83;
        primaryCounter = step % 128;
        char[] chars = new char[length];
        int index = 0;
        int next = primaryCounter + 87;
        secondaryCounter = next % 128;
        // Loops while index is below length; the 67/43 values only encode that test.
        while ((index < length ? 67 : 43) != 43) {
            // secondaryCounter does not change inside the loop, so branch has the same value on
            // every iteration of one call. On the first call it is 42 + 23 = 65, which is odd.
            int branch = secondaryCounter + 23;
            primaryCounter = branch % 128;
            // An odd branch takes the XOR path below; 65 % 2 is 1, so 87 is compared with 72 and
            // the test holds.
            if ((branch % 2 == 0 ? 72 : 87) != 72) {
                // Multiplication binds before XOR, and the char is widened to long because seed is
                // long; the cast keeps the low 16 bits. At index 0 with key '\0', the result
                // equals charTable[offset].
                chars[index] = (char) (charTable[offset + index] ^ index * seed ^ key);
                index++;
                continue;
            }
            chars[index] = (char) ((charTable[offset % index] ^ (index ^ seed)) * key);
            index += 125;
        }
        // Copies the filled array into a new String, so the local buffer is not shared.
        return new String(chars);
    }

    /**
     * Fills charTable from a byte string; any failure, checked or not, propagates out of class
     * initialisation unchanged.
     */
    static void loadCharTable() {
        try {
            char[] chars = new char[1776];
            // ISO-8859-1 maps each char up to U+00FF to one byte, and asCharBuffer reads
            // big-endian byte pairs. Filling 1776 chars therefore needs 3552 bytes, otherwise get
            // throws.
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 1776);
            charTable = chars;
            seed = 5954223974671260103L;
        } catch (Throwable e) {
            // rethrow never returns normally; writing throw here tells the compiler the block
            // ends, so the method needs no return path.
            throw rethrow(e);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable, checked or not, is thrown
        // without wrapping or a throws clause at call sites.
        throw (T) thrown;
    }

    /**
     * Returns Object's identity hash for this instance; the static block holds its only call in
     * this class.
     */
    private int superHashCode() {
        return super.hashCode();
    }
    // Keys read from the hidden table, whose entries the first commit left out: assigned nothing.
    static String OBJECT_ID, SOURCE, ORIGIN, AD_TYPE, ADVERTISER_ID, ADVERTISER_ID_TYPE, excludedKey, EXTRA_KEY_1, EXTRA_KEY_2, TRACKED_KEY_1, TRACKED_KEY_2, TRACKED_KEY_3, TRACKED_KEY_4, TRACKED_KEY_5, TRACKED_KEY_6, TRACKED_KEY_7;
}
