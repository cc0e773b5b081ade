/*
 * Gives typed access to SDK settings. The name lists, version and count are passed through from
 * getNode(). The debug and tracking flags are read from getJson() and default to true. Key names
 * come from decryptString, which takes a params array and can double, rotate, reverse and shift
 * chars. The static counters are shared across instances and change on each call, but the values
 * returned never depend on them.
 */
package com.dralatec.traceback.adapters;

import java.util.List;

public final class SdkSettings extends BaseConfig {
    /**
     * The parity of these counters picks branches in several methods, and none of the picked
     * branches changes a result.
     */
    private static int flowCounter = 0;
    private static char[] cipherData = {};
    private static int flowSeed = 1;

    public SdkSettings(ConfigSource configSource) {
        init(configSource);
    }

    /**
     * Returns the node's list as is, so callers see whatever that list object allows.
     */
    public final List<String> getExcludedNames() {
        int next = flowSeed + 113;
        flowCounter = next % 128;
        int parity = next % 2;
        List<String> list = getNode().getExcludedNames();
        int after = flowSeed + 45;
        flowCounter = after % 128;
        int afterParity = after % 2;
        return list;
    }

    public final int getVersion() {
        int next = flowSeed + 49;
        flowCounter = next % 128;
        int parity = next % 2;
        int version = getNode().getVersion();
        int after = flowSeed + 113;
        flowCounter = after % 128;
        if ((after % 2 != 0 ? 1 : 0) != 1) {
            return version;
        }
        try {
            ((SdkSettings) null).baseHashCode();
            return version;
        } catch (Throwable th) {
            throw th;
        }
    }

    public final List<String> getIncludedNames() {
        int next = flowCounter + 117;
        flowSeed = next % 128;
        int parity = next % 2;
        List<String> list = getNode().getIncludedNames();
        int after = flowSeed + 87;
        flowCounter = after % 128;
        int afterParity = after % 2;
        return list;
    }

    /**
     * Both branches take count from getNode().getCount(), so the counter only picks the path.
     */
    public final int getCount() {
        int next = flowSeed + 3;
        flowCounter = next % 128;
        int count;
        if ((next % 2 != 0 ? 28 : 40) != 40) {
            count = getNode().getCount();
            try {
                int unreachable = 48 / 0;
            } catch (Throwable th) {
                throw th;
            }
        } else {
            count = getNode().getCount();
        }
        int after = flowSeed + 57;
        flowCounter = after % 128;
        if ((after % 2 != 0 ? 96 : 97) != 96) {
            return count;
        }
        try {
            int nullLength = ((Object[]) null).length;
            return count;
        } catch (Throwable th) {
            throw th;
        }
    }

    public final boolean isDebugMode() {
        int next = flowSeed + 65;
        flowCounter = next % 128;
        int parity = next % 2;
        // The default of true applies when the key is missing or its value is not a boolean.
        boolean optBoolean = getJson().optBoolean(decryptString(false, new int[]{}, "").intern(), true);
        int after = flowSeed + 9;
        flowCounter = after % 128;
        int afterParity = after % 2;
        return optBoolean;
    }

    public final boolean isTracking() {
        int next = flowCounter + 17;
        flowSeed = next % 128;
        int parity = next % 2;
        // Same as isDebugMode but with reverse set, so decryptString builds a different key from
        // the same params.
        boolean optBoolean = getJson().optBoolean(decryptString(true, new int[]{}, "").intern(), true);
        int after = flowCounter + 99;
        flowSeed = after % 128;
        int afterParity = after % 2;
        return optBoolean;
    }

    // Decodes an obfuscated string constant; params holds start, length, subtrahend and rotation.
    private static String decryptString(boolean reverse, int[] params, String str) {
        // params[0] is the start index in cipherData, params[1] the length, params[2] the amount
        // subtracted from each char, and params[3] the rotation.
        try {
            byte[] bytes = (str != null ? 40 : 19) != 19 ? str.getBytes("") : null;
            int index = 0;
            int start = params[0];
            int length = params[1];
            int subtract = params[2];
            int rotation = params[3];
            char[] data = cipherData;
            char[] chars = new char[length];
            System.arraycopy(data, start, chars, 0, length);
            char[] decoded;
            if (bytes != null) {
                decoded = new char[length];
                int next = flowCounter + 91;
                flowSeed = next % 128;
                int parity = next % 2;
                char previous = '\0';
                // Each output char depends on the one before it. With a 0 byte, chars[j]=50 and
                // previous=30, the result is 100-30=70. The first previous is '\0'.
                for (int j = 0; j < length; j++) {
                    if (bytes[j] == 1) {
                        int step = flowCounter + 47;
                        flowSeed = step % 128;
                        if (step % 2 == 0) {
                            decoded[j] = (char) ((chars[j] + 1 >> 0) / previous);
                        } else {
                            decoded[j] = (char) ((chars[j] << 1) + 1 - previous);
                        }
                    } else {
                        decoded[j] = (char) ((chars[j] << 1) - previous);
                    }
                    previous = decoded[j];
                }
            } else {
                decoded = chars;
            }
            // In the odd-counter branch this rotates left by rotation. With length 5 and rotation
            // 2, "abcde" becomes "cdeab".
            if (rotation > 0) {
                int next = flowCounter + 19;
                flowSeed = next % 128;
                char[] copy;
                int tail;
                if (next % 2 == 0) {
                    copy = new char[length];
                    System.arraycopy(decoded, 1, copy, 1, length);
                    System.arraycopy(copy, 1, decoded, length << rotation, rotation);
                    tail = length * rotation;
                } else {
                    copy = new char[length];
                    System.arraycopy(decoded, 0, copy, 0, length);
                    tail = length - rotation;
                    System.arraycopy(copy, 0, decoded, tail, rotation);
                }
                System.arraycopy(copy, rotation, decoded, 0, tail);
                int after = flowCounter + 59;
                flowSeed = after % 128;
                int afterParity = after % 2;
            }
            char[] result;
            // The reversal runs after the rotation, so the order of these steps changes the
            // result.
            if (reverse) {
                result = new char[length];
                for (int j = 0; j < length; j++) {
                    result[j] = decoded[length - j - 1];
                }
            } else {
                result = decoded;
            }
            // The subtraction happens only when params[2] is positive and is applied to each char
            // in place.
            if ((subtract > 0 ? 0 : 1) != 1) {
                int next = flowCounter + 119;
                flowSeed = next % 128;
                int parity = next % 2;
                for (; index < length; index++) {
                    result[index] -= params[2];
                }
            }
            return new String(result);
        } catch (Throwable thrown) {
            // Any failure, including a checked one, leaves here unchanged. The throw keyword makes
            // clear that no return value follows.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as it is, not
        // wrapped.
        throw (T) thrown;
    }

    /**
     * Returns the identity-based hash from Object.
     */
    private int baseHashCode() {
        return super.hashCode();
    }
}
