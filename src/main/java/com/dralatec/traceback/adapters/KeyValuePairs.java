/*
 * Holds two parallel string lists, keys and values, matched by index, and renders them as text by
 * appending each key, a decoded string, its value and another decoded string in turn. The getters
 * return the stored lists themselves. The getters, toString and the private decoder all overwrite
 * the static sequence and step counters, which every instance shares without synchronization.
 * Decoding rebuilds a string from the static cipherTable using an offset, a length, a subtracted
 * amount and a rotation.
 */
package com.dralatec.traceback.adapters;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * 表示相匹配的KV数组对象
 *
 */
public final class KeyValuePairs {
    /**
     * sequence and step are static scratch counters kept in 0..127 by the modulo 128 at every
     * write; they hold none of the pair data.
     */
    private static int sequence = 1;
    private static int step = 0;
    private static char[] cipherTable = "".toCharArray();
    /**
     * keys and values are stored as given, not copied, so later changes by the caller show through
     * here.
     */
    private ArrayList<String> keys;
    private ArrayList<String> values;

    public KeyValuePairs(ArrayList<String> keys, ArrayList<String> values) {
        this.keys = keys;
        this.values = values;
    }

    public final ArrayList<String> getKeys() {
        step = (sequence + 43) % 128;
        if (step % 2 == 0) {
            return this.keys;
        }
        try {
            int trap = 97 / 0;
            return this.keys;
        } catch (Throwable th) {
            throw th;
        }
    }

    public final ArrayList<String> getValues() {
        step = (sequence + 21) % 128;
        int parity = step % 2;
        ArrayList<String> arrayList = this.values;
        step = (sequence + 45) % 128;
        int nextParity = step % 2;
        return arrayList;
    }

    @Override
    @NonNull
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        sequence = (step + 61) % 128;
        int parity = sequence % 2;
        int i = 0;
        // The loop runs by the size of keys alone: extra values are ignored, a missing value makes
        // values.get throw IndexOutOfBoundsException, and an empty keys list yields an empty
        // string.
        while (i < this.keys.size()) {
            builder.append(this.keys.get(i));
            // The decoded string is rebuilt on each iteration; intern makes repeated results share
            // one String instance.
            builder.append((decodeString(false, new int[]{}, "").intern()));
            builder.append(this.values.get(i));
            builder.append((decodeString(false, new int[]{}, "").intern()));
            i++;
            sequence = (step + 83) % 128;
            int loopParity = sequence % 2;
        }
        return builder.toString();
    }

    /**
     * 解码内置的编码字符串：按掩码还原字符，再按参数轮转、反转和偏移
     */
    private static String decodeString(boolean reverse, int[] params, String mask) {
        try {
            byte[] maskBytes = null;
            if (mask != null) {
                sequence = (step + 67) % 128;
                int parity = sequence % 2;
                // ISO-8859-1 maps each char to exactly one byte, so mask byte i lines up with
                // table char i.
                maskBytes = mask.getBytes("ISO-8859-1");
            }
            int index = 0;
            // params needs at least four entries: start offset into cipherTable, number of chars,
            // amount to subtract and rotation count; arraycopy throws if offset plus length passes
            // the table end.
            int offset = params[0];
            int length = params[1];
            int delta = params[2];
            int rotation = params[3];
            char[] table = cipherTable;
            char[] source = new char[length];
            System.arraycopy(table, offset, source, 0, length);
            char[] decoded;
            if (maskBytes == null) {
                decoded = source;
            } else {
                sequence = (step + 37) % 128;
                int parity = sequence % 2;
                decoded = new char[length];
                char previous = '\0';
                // Each output char is twice the table char, plus one where the mask byte is 1,
                // minus the previous output char, so decoding must run left to right; e.g. table
                // chars 50, 40 with mask 1, 0 give 101, then 80 - 101 = -21, which wraps to char
                // 65515.
                for (int i = 0; i < length; i++) {
                    if (maskBytes[i] == 1) {
                        sequence = (step + 41) % 128;
                        int bitParity = sequence % 2;
                        decoded[i] = (char) ((source[i] << 1) + 1 - previous);
                    } else {
                        decoded[i] = (char) ((source[i] << 1) - previous);
                    }
                    previous = decoded[i];
                }
            }
            // Rotates left by rotation places: with length 5 and rotation 2, tail is 3 and abcde
            // becomes cdeab; a rotation above length makes tail negative and arraycopy throws.
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(decoded, 0, copy, 0, length);
                int tail = length - rotation;
                System.arraycopy(copy, 0, decoded, tail, rotation);
                System.arraycopy(copy, rotation, decoded, 0, tail);
            }
            char[] result;
            if (!reverse) {
                result = decoded;
            } else {
                sequence = (step + 37) % 128;
                int start;
                if (sequence % 2 == 0) {
                    result = new char[length];
                    start = 1;
                } else {
                    result = new char[length];
                    start = 0;
                }
                for (; start < length; start++) {
                    result[start] = decoded[length - start - 1];
                }
            }
            // A positive delta is taken off every char after rotation and reversal; zero or
            // negative leaves the chars as they are.
            if (delta > 0) {
                for (; index < length; index++) {
                    step = (sequence + 123) % 128;
                    int loopParity = step % 2;
                    result[index] -= params[2];
                }
            }
            return new String(result);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * 不经声明地重新抛出任意异常
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception escape without a throws clause; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
