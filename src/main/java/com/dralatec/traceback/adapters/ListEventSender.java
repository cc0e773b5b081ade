/*
 * Packs lists of strings into a JSON object under one decoded key and hands it to an EventBridge
 * under a decoded event name. sendChunked first drops and logs entries longer than 50 characters,
 * while sendList sends the list as given; both send nothing when the result is empty and log,
 * rather than propagate, any Exception. Every literal is recovered by decodeString from a
 * seed-and-XOR scheme, and all methods rewrite the static sequence and step counters.
 */
package com.dralatec.traceback.adapters;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于上报数据列表
 *
 */
public final class ListEventSender {
    private static int sequence = 0;
    /**
     * key is the XOR mask for decodeString; after the casts only its low 16 bits reach the decoded
     * char.
     */
    private static long key = -546373099606304512L;
    private static int step = 1;
    /**
     * 把列表通过回调发送出去<br>
     * 会过滤掉超过指定长度(50)的字符串
     *
     * @param msgList 要进行打包发送的数据列表
     * @param callback 事件回调
     */
    public static void sendChunked(List<String> msgList, EventBridge callback) {
        try {
            List<String> strings = new ArrayList<>();
            // A null msgList throws NullPointerException here, which the catch below logs together
            // with the list.
            Iterator<String> iterator = msgList.iterator();
            step = (sequence + 59) % 128;
            while (iterator.hasNext()) {
                step = (sequence + 33) % 128;
                int parity = step % 2;
                String s = iterator.next();

                // Strings of exactly 50 chars are kept; longer ones are logged with their text and
                // left out. A null element throws and ends the whole send through the catch.
                if (s.length() <= 50) {
                    strings.add(s);
                } else {
                    TracebackLog.errorPlain((decodeString("").intern()), ((decodeString("").intern()) + s + (decodeString("").intern())));
                }

            }
            String returnkey = (decodeString("").intern());
            // If every entry was filtered out, no event is sent.
            if (strings.size() > 0) {
                sequence = (step + 123) % 128;
                int parity = sequence % 2;
                callback.sendEvent(returnkey, toJson(strings));
            }

        } catch (Exception e) {
            // Failures from the callback are caught here as well, so the caller never sees them.
            TraceLogger.logWithStack((decodeString("").intern()), ((decodeString("").intern()) + msgList), e, true, false, true);
        }
    }

    /**
     * 把列表通过回调发送出去<br>
     * 列表为null或为空时不发送
     *
     * @param msgList 要进行打包发送的数据列表
     * @param callback 事件回调
     */
    public static void sendList(List<String> msgList, EventBridge callback) {

        sequence = (step + 11) % 128;
        int parity = sequence % 2;
        try {
            String key = (decodeString("").intern());
            if (parity != 0) {
                int length = ((Object[]) null).length;
            }
            // A null or empty list sends nothing; no length filter is applied on this path.
            if (msgList != null && msgList.size() > 0) {
                step = (sequence + 13) % 128;
                int sendParity = step % 2;
                callback.sendEvent(key, toJson(msgList));
            }
        } catch (Exception e) {
            TraceLogger.logWithStack((decodeString("").intern()), ((decodeString("").intern()) + msgList), e, true, false, true);
            return;
        }
        step = (sequence + 19) % 128;
        int endParity = step % 2;
    }

    private static JSONObject toJson(List<String> msgList) {
        JSONObject sendMsg = new JSONObject();
        // For null or empty input the returned object has no entries.
        if (msgList != null && msgList.size() != 0) {
            JSONArray jsonArray = new JSONArray();
            Iterator<String> iterator = msgList.iterator();
            while (iterator.hasNext()) {
                step = (sequence + 75) % 128;
                if (step % 2 == 0) {
                    jsonArray.put(iterator.next());
                    try {
                        ((ListEventSender) null).superHashCode();
                        continue;
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                jsonArray.put(iterator.next());
            }
            try {
                // A JSONException from put is logged and the object is still returned, possibly
                // without the array.
                sendMsg.put((decodeString("").intern()), jsonArray);
            } catch (JSONException err) {
                TracebackLog.errorPlain((decodeString("").intern()), ((decodeString("").intern()) + err.getLocalizedMessage()));
            }
            return sendMsg;
        }
        step = (sequence + 123) % 128;
        if (step % 2 == 0) {
            try {
                ((ListEventSender) null).superHashCode();
                return sendMsg;
            } catch (Throwable th) {
                throw th;
            }
        }
        return sendMsg;
    }

    /**
     * 解码内置的编码字符串：首字符为种子，其余字符与种子和密钥异或
     */
    private static String decodeString(String bytes) {
        char[] chars = null;
        if (bytes != null) {
            sequence = (step + 121) % 128;
            int parity = sequence % 2;
            chars = bytes.toCharArray();
        }
        // The first char is the seed, so the input must be non-empty; a null input leaves chars
        // null and fails here with NullPointerException.
        char seed = chars[0];
        char[] decoded = new char[(chars.length - 1)];
        sequence = (step + 7) % 128;
        int parity = sequence % 2;
        int i = 1;
        while (i < chars.length) {
            sequence = (step + 83) % 128;
            int loopParity = sequence % 2;
            // Char i, counting from 1, is XORed with i times the seed and with key, then cut to 16
            // bits; e.g. seed 3 and char 65 at i = 1 give 65 ^ 3 ^ k = 66 ^ k, where k is the low
            // 16 bits of key.
            decoded[i - 1] = (char) (int) (chars[i] ^ i * seed ^ key);
            i++;
        }
        return new String(decoded);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
