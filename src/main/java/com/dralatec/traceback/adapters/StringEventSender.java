/*
 * Wraps one string in a JSONObject under a decoded field name and sends it through an EventBridge
 * under a decoded event name. A JSONException is logged and ends the call before the static
 * counters are updated; other exceptions reach the caller. The private decoder rebuilds each name
 * from the static cipherTable with mask, rotation, reversal and subtraction steps, rewriting the
 * sequence and step counters as it goes.
 */
package com.dralatec.traceback.adapters;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于上报String片段
 *
 */
public final class StringEventSender {
    private static int sequence = 1;
    private static int step = 0;
    private static char[] cipherTable = "".toCharArray();
    /**
     * 打包一个字符串，通过回调发送出去
     *
     * @param traceStr 要进行打包发送的字符串
     * @param callback 事件回调
     */
    public static void sendString(String traceStr, EventBridge callback) {

        JSONObject sendMsg = new JSONObject();
        try {
            // In org.json a null traceStr removes the mapping, so the event can go out with an
            // empty object.
            sendMsg.put((decodeString(true, new int[]{}, "").intern()), traceStr);
            callback.sendEvent((decodeString(false, new int[]{}, "").intern()), sendMsg);
        } catch (JSONException e) {
            // The failure is logged with the exception and the method returns without sending.
            TracebackLog.error((decodeString(true, new int[]{}, "").intern()), (decodeString(true, new int[]{}, "").intern()), e);
            return;
        }
        sequence = (step + 105) % 128;
        if (sequence % 2 == 0) {
            try {
                int length = ((Object[]) null).length;
                return;
            } catch (Throwable th) {
                throw th;
            }
        }

    }

    /**
     * 解码内置的编码字符串：按掩码还原字符，再按参数轮转、反转和偏移
     */
    private static String decodeString(boolean reverse, int[] params, String mask) {
        try {
            byte[] maskBytes = mask != null ? mask.getBytes("") : null;
            // params must hold at least four entries: table offset, char count, amount to subtract
            // and rotation count; arraycopy throws if offset plus length passes the table end.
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
                step = (sequence + 117) % 128;
                int parity = step % 2;
                decoded = new char[length];
                step = (sequence + 125) % 128;
                int nextParity = step % 2;
                char previous = '\0';
                for (int i = 0; i < length; i++) {
                    if (maskBytes[i] == 1) {
                        step = (sequence + 33) % 128;
                        if (step % 2 != 0) {
                            decoded[i] = (char) ((source[i] >>> 0 >> 1) - previous);
                        } else {
                            decoded[i] = (char) ((source[i] << 1) + 1 - previous);
                        }
                    } else {
                        // With mask byte 0 the char is twice the table char minus the previous
                        // result; e.g. table char 40 after a previous 101 gives 80 - 101 = -21,
                        // which wraps to char 65515.
                        decoded[i] = (char) ((source[i] << 1) - previous);
                        step = (sequence + 85) % 128;
                        int bitParity = step % 2;
                    }
                    previous = decoded[i];
                }
            }
            // Rotates left by rotation places: length 5 and rotation 2 give tail 3 and turn abcde
            // into cdeab.
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(decoded, 0, copy, 0, length);
                int tail = length - rotation;
                System.arraycopy(copy, 0, decoded, tail, rotation);
                System.arraycopy(copy, rotation, decoded, 0, tail);
            }
            char[] result;
            // Every position is filled in reverse order, so abc becomes cba.
            if (reverse) {
                result = new char[length];
                for (int i = 0; i < length; i++) {
                    result[i] = decoded[length - i - 1];
                }
                sequence = (step + 57) % 128;
                int parity = sequence % 2;
            } else {
                result = decoded;
            }
            // A positive delta is subtracted from each char, e.g. delta 3 turns d into a; zero or
            // negative leaves the chars unchanged.
            if (delta > 0) {
                for (int i = 0; i < length; i++) {
                    result[i] -= params[2];
                }
            }
            return new String(result);
        } catch (Throwable thrown) {
            // Any failure, checked ones included, is passed on through rethrow without wrapping.
            throw rethrow(thrown);
        }
    }

    /**
     * 不经声明地重新抛出任意异常
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast throws the original exception undeclared; the RuntimeException return
        // type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
