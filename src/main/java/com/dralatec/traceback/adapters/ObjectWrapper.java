/*
 * Holds one script value together with three completion flags that record whether evaluation
 * should continue, break or return. asBoolean and asNumber read the value under loose,
 * script-style conversion rules. markContinue, markBreak and setReturn change the flags and return
 * the same instance, so a result can be flagged in one expression. toString prints strings between
 * two copies of a decoded delimiter and prints everything else through String.valueOf. The private
 * decode routine and the rethrow helper are used only for that delimiter.
 */
package com.dralatec.traceback.adapters;

import android.text.TextUtils;

public final class ObjectWrapper {


    /**
     * Only the constructor assigns this field, so the wrapped value stays fixed for the life of
     * the instance while the flags can still change.
     */
    private Object value;

    public ObjectWrapper(Object value) {
        this.value = value;
    }

    private int superHashCode() {
        return super.hashCode();
    }

    // Obfuscation counters: evenCounter always stays even and oddCounter always stays odd.
    private static int evenCounter = 0;
    private static int oddCounter = 1;

    public final Object getValue() {
        int e = evenCounter + 85;
        oddCounter = e % 128;
        int n = e % 2;
        Object object = this.value;
        int o = evenCounter + 81;
        oddCounter = o % 128;
        int p = o % 2;
        return object;
    }

    /**
     * Truthiness rules, in the order they are checked: null is false, a Boolean gives its own
     * value, and an Integer or a Long is true when nonzero. A Double of 0.0 is false and an empty
     * String is false. Every other value is true, including a non-empty String such as "false" or
     * "0".
     */
    public final boolean asBoolean() {
        int o = oddCounter + 85;
        evenCounter = o % 128;
        int p = o % 2;
        if (this.value == null) {
            int q = oddCounter + 35;
            evenCounter = q % 128;
            int r = q % 2;
            return false;
        }
        if (this.value instanceof Boolean) {
            return ((Boolean) this.value).booleanValue();
        }
        // Example: an Integer 0 returns false here, while an Integer 7 returns true.
        if (this.value instanceof Integer) {
            if (((Integer) this.value).intValue() == 0) {
                return false;
            }
            int o2 = oddCounter + 105;
            evenCounter = o2 % 128;
            return true;
        }
        if (this.value instanceof Long) {
            return ((Long) this.value).longValue() != 0L;
        }
        if (this.value instanceof Double) {
            if (((Double) this.value).doubleValue() != 0.0d) {
                int r = oddCounter + 7;
                evenCounter = r % 128;
                return r % 2 == 0;
            }
            return false;
        }
        // The value is already known to be non-null here, so TextUtils.isEmpty matches only a
        // zero-length string. A string of spaces is not empty and falls through to the final true.
        if (this.value instanceof String && TextUtils.isEmpty((String) this.value)) {
            int o1 = evenCounter + 3;
            oddCounter = o1 % 128;
            if (o1 % 2 == 0) {
                Object[] objectArray = null;
                int length = objectArray.length;
            }
            return false;
        }
        return true;
    }

    /**
     * Returns the value unchanged when it is an Integer, Long or Double, keeping its boxed type.
     * Any other value, including null or a numeric String such as "5", yields null, so callers
     * must check for null before unboxing.
     */
    public final Number asNumber() {
        if (this.value instanceof Integer) {
            return (Integer) this.value;
        }
        if (this.value instanceof Long) {
            int k = oddCounter + 103;
            evenCounter = k % 128;
            Long number = (Long) this.value;
            if (k % 2 != 0) {
                Object[] objectArray = null;
                int length = objectArray.length;
            }
            return number;
        }
        if (this.value instanceof Double) {
            int o1 = evenCounter + 65;
            oddCounter = o1 % 128;
            int p1 = o1 % 2;
            Number number = (Double) this.value;
            int o2 = evenCounter + 103;
            oddCounter = o2 % 128;
            int p2 = o2 % 2;
            return number;
        }
        int o3 = oddCounter + 91;
        evenCounter = o3 % 128;
        if (o3 % 2 != 0) {
            Object[] objectArray = null;
            int length = objectArray.length;
        }
        return null;
    }

    /**
     * Continue flag read by isContinue. Only markContinue sets it and nothing in this class clears
     * it, so once set it stays set for this wrapper.
     */
    private boolean continues;

    public final boolean isContinue() {
        int pe = evenCounter + 65;
        oddCounter = pe % 128;
        boolean continues = this.continues;
        if (pe % 2 == 0) {
            Object[] objectArray = null;
            int length = objectArray.length;
        }
        return continues;
    }

    /**
     * Sets the continue flag and returns this same wrapper, so a value can be created and flagged
     * at once, as in new ObjectWrapper(x).markContinue().
     */
    public final ObjectWrapper markContinue() {
        int pe = evenCounter + 45;
        oddCounter = pe % 128;
        int pi = pe % 2;
        this.continues = true;
        int pe2 = oddCounter + 47;
        evenCounter = pe2 % 128;
        int pi2 = pe2 % 2;
        return this;
    }

    /**
     * Break flag read by isBreak. Like the continue flag, it can only be turned on, through
     * markBreak.
     */
    private boolean breaks;

    public final boolean isBreak() {
        int pe = evenCounter + 71;
        oddCounter = pe % 128;
        int pi = pe % 2;
        boolean breaks = this.breaks;
        int pe2 = oddCounter + 89;
        evenCounter = pe2 % 128;
        if (pe2 % 2 == 0) {
            return breaks;
        }
        int quotient = 61 / 0;
        return breaks;
    }

    public final ObjectWrapper markBreak() {
        int pe = oddCounter + 33;
        evenCounter = pe % 128;
        int pi = pe % 2;
        this.breaks = true;
        int pe2 = oddCounter + 121;
        evenCounter = pe2 % 128;
        int pi2 = pe2 % 2;
        return this;
    }

    /**
     * Return flag. Unlike the other two flags it can also be cleared, by passing false to
     * setReturn.
     */
    private boolean returns;

    public final boolean isReturn() {
        int pe = oddCounter + 43;
        evenCounter = pe % 128;
        int pi = pe % 2;
        boolean returns = this.returns;
        int pe2 = evenCounter + 119;
        oddCounter = pe2 % 128;
        int pi2 = pe2 % 2;
        return returns;
    }

    /**
     * Assigns the given flag instead of forcing it to true, then returns this wrapper for
     * chaining.
     */
    public final ObjectWrapper setReturn(boolean returns) {
        int pe = oddCounter + 109;
        evenCounter = pe % 128;
        int pi = pe % 2;
        this.returns = returns;
        int pe2 = oddCounter + 29;
        evenCounter = pe2 % 128;
        if (pe2 % 2 != 0) {
            Object[] objectArray = null;
            int length = objectArray.length;
        }
        return this;
    }

    /**
     * A String value comes back with the same decoded text before and after it, which sets it
     * apart from values rendered by String.valueOf. A null value gives "null".
     */
    @Override
    public final String toString() {
        int pe = evenCounter + 73;
        oddCounter = pe % 128;
        int pi = pe % 2;
        if (this.value instanceof String) {
            String quoted = new StringBuilder().append(decode(null, 127, null, "").intern()).append(this.value)
                    .append(decode(null, 127, null, "").intern()).toString();
            int pe2 = evenCounter + 47;
            oddCounter = pe2 % 128;
            int pi2 = pe2 % 2;
            return quoted;
        }
        return String.valueOf(this.value);
    }

    // Settings of the string decoder below.
    private static boolean decodeBytes = true;
    private static boolean decodeChars = true;
    /**
     * Subtracted from each looked-up alphabet entry in the byte path and the int path of decode.
     */
    private static int charOffset = 61;
    private static char[] alphabet = {'_'};

    /**
     * Picks its input by the static flags. With decodeBytes set, byteSource is converted to
     * ISO-8859-1 bytes and read from last to first: each byte plus shift selects an alphabet
     * entry, and charOffset is subtracted from that entry. decodeChars selects the char path
     * instead, and the int path runs only when both flags are false. Any throwable, including the
     * checked encoding exception that getBytes can throw, leaves the method unchanged through
     * rethrow.
     */
    private static String decode(String charSource, int shift, int[] intSource, String byteSource) {
        try {
            byte[] bytes = null;
            if (byteSource != null) {
                int pe = oddCounter + 9;
                evenCounter = pe % 128;
                bytes = byteSource.getBytes("ISO-8859-1");
                if (pe % 2 != 0) {
                    ((ObjectWrapper) null).superHashCode();
                }
            }
            char[] chars = null;
            if (charSource != null) {
                int pe = evenCounter + 69;
                oddCounter = pe % 128;
                int pi = pe % 2;
                chars = charSource.toCharArray();
            }
            // Copies the static settings into locals once, so each path uses one table and one
            // offset for its whole loop.
            char[] table = alphabet;
            int offset = charOffset;
            int index = 0;
            if (decodeBytes) {
                int pe = evenCounter + 121;
                oddCounter = pe % 128;
                int pi = pe % 2;
                int length = bytes.length;
                char[] result = new char[length];
                // Output position index takes its input from position length - 1 - index, so the
                // text comes out reversed. For 3 bytes, result[0] comes from bytes[2] and
                // result[2] from bytes[0].
                for (; index < length; index++) {
                    result[index] = (char) (table[bytes[length - 1 - index] + shift] - offset);
                }
                return new String(result);
            }
            if (decodeChars) {
                int length = chars.length;
                char[] result = new char[length];
                while (index < length) {
                    int pe = oddCounter + 27;
                    evenCounter = pe % 128;
                    if (pe % 2 != 0) {
                        result[index] = (char) (table[chars[(length >>> 1) / index] % shift] / offset);
                        index += 86;
                    } else {
                        result[index] = (char) (table[chars[length - 1 - index] - shift] - offset);
                        index++;
                    }
                    int pe2 = evenCounter + 27;
                    oddCounter = pe2 % 128;
                    int pi2 = pe2 % 2;
                }
                return new String(result);
            }
            // Reached only when both decodeBytes and decodeChars are false. It reads intSource
            // back to front and subtracts shift from each entry before the table lookup.
            int length = intSource.length;
            char[] result = new char[length];
            int position = 0;
            while (position < length) {
                int pe = oddCounter + 87;
                evenCounter = pe % 128;
                int pi = pe % 2;
                result[position] = (char) (table[intSource[length - 1 - position] - shift] - offset);
                position++;
                int pe2 = evenCounter + 7;
                oddCounter = pe2 % 128;
            }
            return new String(result);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


}
