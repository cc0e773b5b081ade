/*
 * Reports one numeric metric by putting a name, a double value and an extra string into a
 * JSONObject under decoded field names, then sending it through an EventBridge under a decoded
 * event name. Only JSONException is caught, and it is logged with the exception rather than
 * rethrown; anything else reaches the caller. Every literal comes from decodeString, which reads
 * the static cipherTable and, like reportEvent, rewrites the static counters.
 */
package com.dralatec.traceback.adapters;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于上报数值统计数据
 *
 */
public final class MetricEventSender {
    private static int sequence = 0;
    private static int step = 1;
    private static char[] cipherTable = "".toCharArray();

    /**
     * 上报结构化日志中的数值字段
     *
     * @param metricName 字段名
     * @param metricValue 字段值
     * @param args 附加的字符串字段
     * @param callback 事件回调
     */
    public static void reportEvent(String metricName, double metricValue, String args, EventBridge callback) {
        JSONObject msgJson = new JSONObject();
        try {
            msgJson.put((decodeString(true, new int[]{}, null).intern()), metricName);
            // JSONObject.put with a double throws JSONException for NaN or infinite values, which
            // lands in the catch and skips the send.
            msgJson.put((decodeString(true, new int[]{}, "").intern()), metricValue);
            // In org.json a null value removes the mapping instead of storing null, so a null args
            // simply leaves the field out.
            msgJson.put((decodeString(false, new int[]{}, "").intern()), args);

            // The event goes out only after all three puts succeed.
            callback.sendEvent((decodeString(true, new int[]{}, "").intern()), msgJson);
            sequence = (step + 65) % 128;
            int parity = sequence % 2;
        } catch (JSONException e) {
            TracebackLog.error((decodeString(false, new int[]{}, "").intern()), (decodeString(false, new int[]{}, "").intern()), e);

        }
    }

    /**
     * 解码内置的编码字符串：按掩码还原字符，再按参数轮转、反转和偏移
     */
    private static String decodeString(boolean reverse, int[] params, String mask) {
        try {
            byte[] maskBytes = mask != null ? mask.getBytes("") : null;
            int index = 0;
            // params needs at least four entries, read as start offset into cipherTable, char
            // count, amount to subtract and rotation count.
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
                decoded = new char[length];
                char previous = '\0';
                for (int i = 0; i < length; i++) {
                    if (maskBytes[i] == 1) {
                        step = (sequence + 59) % 128;
                        if (step % 2 == 0) {
                            decoded[i] = (char) (source[i] >>> 0 >>> 0 >> previous);
                        } else {
                            decoded[i] = (char) ((source[i] << 1) + 1 - previous);
                        }
                    } else {
                        // A mask byte other than 1 gives twice the table char minus the previous
                        // result; previous carries into the next position, so order matters.
                        decoded[i] = (char) ((source[i] << 1) - previous);
                    }
                    previous = decoded[i];
                }
            }
            // Left rotation: length 4 with rotation 1 turns abcd into bcda.
            if (rotation > 0) {
                step = (sequence + 55) % 128;
                int parity = step % 2;
                char[] copy = new char[length];
                System.arraycopy(decoded, 0, copy, 0, length);
                int tail = length - rotation;
                System.arraycopy(copy, 0, decoded, tail, rotation);
                System.arraycopy(copy, rotation, decoded, 0, tail);
            }
            char[] result;
            // Reversal here fills every position: result[i] takes decoded[length - 1 - i], so abc
            // becomes cba.
            if (reverse) {
                result = new char[length];
                for (int i = 0; i < length; i++) {
                    result[i] = decoded[length - i - 1];
                }
            } else {
                result = decoded;
            }
            // A positive delta is subtracted from every result char; e.g. delta 2 turns c into a.
            if (delta > 0) {
                for (; index < length; index++) {
                    result[index] -= params[2];
                }
            }
            return new String(result);
        } catch (Throwable thrown) {
            // Failures, checked ones included, leave unchanged through rethrow.
            throw rethrow(thrown);
        }
    }

    /**
     * 不经声明地重新抛出任意异常
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast throws the original exception without declaring it; the return type
        // only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

}
