/*
 * Static helpers for pulling values out of request URLs and JSON payloads: query parameters, the
 * host behind nested redirect parameters, and regex matches over repeatedly URL-decoded text.
 * Regex lists arrive as JSONArray entries and all go through matchPattern, which returns capturing
 * groups when a pattern has them and whole matches otherwise. A fixed set of tracked JSON keys,
 * plus two extra keys, can be tested, copied or stripped. The separators, charset and algorithm
 * names used here are rebuilt at call time by decodeChars from the shared decodeTable and
 * decodeSeed, so every call's offsets depend on that table. Password-based decryption, version
 * comparison and clock and preferences accessors round it out.
 */
package com.dralatec.traceback.adapters;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.UrlQuerySanitizer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetUtils {
    @TargetApi(3)
    public static void executeTask(AsyncTask<Object, Object, Object> task, Object... params) {
        // From Honeycomb on, plain execute() runs tasks one after another, so the thread pool
        // executor is named explicitly to let tasks run in parallel; older releases fall back to
        // execute().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        else
            task.execute(params);
    }

    public static String getQueryParameter(String requestUrl, String paramName) {
        String result = null;
        try {
            // One sequence is rewritten to the same one-character separator that unwrapRedirectUrl
            // splits pairs on, before UrlQuerySanitizer parses the URL.
            String urlString = requestUrl.replace(decodeChars(5, 0, '\ua270').intern(), decodeChars(1, 5, '\0').intern());
            UrlQuerySanitizer uqs = new UrlQuerySanitizer(urlString);
            if (uqs.hasParameter(paramName)) {
                result = uqs.getValue(paramName);
            }
        } catch (Exception e) {
        }
        // Null both when the parameter is absent and when anything throws, including a null
        // requestUrl.
        return result;
    }

    /**
     * Keeps only the text after each match of regex, prefixing each piece with the regex text
     * itself; that equals the matched text only when the regex is a literal.
     */
    public static List<String> splitKeepingDelimiter(String str, String regex) {
        List<String> splitRequestUrl = new ArrayList<String>();
        try {
            String[] parts = str.split(regex);
            // Starts at 1 so the text before the first match is dropped, e.g. "x id=1 id=2" split
            // on "id=" yields "id=1 " and "id=2".
            for (int i = 1; i < parts.length; i++) {
                // A piece made only of the second pattern's matches splits to an empty array, so
                // [0] throws and the pieces collected so far are returned after logging.
                splitRequestUrl.add(regex + parts[i].split(decodeChars(5, 6, '\u922a').intern())[0]);
            }
        }
        catch (Exception e) {
            TraceLogger.logDebug(decodeChars(14, 11, '\u5fe7').intern(),
                    decodeChars(14, 25, '\0').intern() + regex + decodeChars(15, 39, '\0').intern(), e);
        }
        return splitRequestUrl;
    }

    private static String unwrapRedirectUrl(String url) {
        // Without the marker the URL has no parameters to look inside and is returned untouched.
        if (!(url.contains(decodeChars(1, 54, '\u4699').intern()))) {
            return url;
        }

        try {
            String params = url.substring(url.indexOf(decodeChars(1, 54, '\u4699').intern()) + 1);
            String[] searchPairs = params.split(decodeChars(1, 5, '\0').intern());
            for (String searchPair : searchPairs) {
                String[] paramKeyValue = searchPair.split(decodeChars(1, 55, '\0').intern());

                if (paramKeyValue.length > 1) {
                    String value = URLDecoder.decode(paramKeyValue[1], decodeChars(5, 56, '\0').intern());

                    // A decoded value with either prefix is itself a URL, so recursion peels off
                    // every nesting level and returns the innermost one; each level works on a
                    // shorter substring, so the recursion ends.
                    if (value.startsWith(decodeChars(7, 61, '\0').intern()) || value.startsWith(decodeChars(8, 68, '\0').intern())) {
                        return unwrapRedirectUrl(value);
                    }
                }
            }
        }
        catch (Exception e) {
            TraceLogger.logDebug(decodeChars(14, 11, '\u5fe7').intern(), decodeChars(29, 76, '\ubf63').intern() + url, e);
        }
        // Reached when no value qualifies or parsing throws; the caller then gets the URL it
        // passed in.
        return url;
    }

    /**
     * Equal leading parts are skipped, the first differing part is compared as an integer, and if
     * one list runs out the longer list is greater: parts [1,2,10] vs [1,2,9] give 1, [1,2] vs
     * [1,2,0] give -1. A non-numeric differing part throws NumberFormatException.
     */
    public static int compareVersions(String s1, String s2) {
        String[] s1Split = s1.replaceAll(decodeChars(7, 105, '\0').intern(), "").split(decodeChars(2, 112, '\0').intern());
        String[] s2Split = s2.replaceAll(decodeChars(7, 105, '\0').intern(), "").split(decodeChars(2, 112, '\0').intern());

        int count = 0;
        while(count< s1Split.length && count< s2Split.length && s1Split[count].equals(s2Split[count])){
            count++;
        }
        return count< s1Split.length && count< s2Split.length ? Integer.signum(Integer.valueOf(s1Split[count]).compareTo(Integer.valueOf(s2Split[count]))) : Integer.signum(s1Split.length- s2Split.length);
    }

    /**
     * Wall-clock time, which can jump when the user or network changes the clock;
     * getElapsedRealtime below counts from boot, includes deep sleep and only moves forward.
     */
    public static long getCalendarTimeMillis() {
        return Calendar.getInstance().getTimeInMillis();
    }

    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public static void removeTrackedKeys(JSONObject data) {
        for (String key: _getTrackedKeys()) {
            data.remove(key);
        }
        // The two extra keys are removed and copied alongside the tracked keys but are not checked
        // by hasTrackedValue.
        data.remove(Tokens.EXTRA_KEY_1);
        data.remove(Tokens.EXTRA_KEY_2);
    }

    public static JSONObject copyTrackedKeys(JSONObject data) {
        JSONObject jsonCopy = new JSONObject();

        // A null input gives an empty object rather than null.
        if (null != data) {
            for (String key: _getTrackedKeys()) {
                try {
                    // org.json drops a key put with a null value, so keys missing from data stay
                    // missing from the copy.
                    jsonCopy.put(key, data.opt(key));
                } catch (JSONException e) {}
            }
            try {
                jsonCopy.put(Tokens.EXTRA_KEY_1, data.opt(Tokens.EXTRA_KEY_1));
            } catch (JSONException e) {}
            try {
                jsonCopy.put(Tokens.EXTRA_KEY_2, data.opt(Tokens.EXTRA_KEY_2));
            } catch (JSONException e) {}
        }
        return jsonCopy;
    }

    /**
     * Checks if the JSON object has a non-empty value for any of the
     * tracked keys.
     */
    public static boolean hasTrackedValue(JSONObject data) {
        if (null == data) { return false; }
        List<String> trackedKeys = _getTrackedKeys();
        for (String key: trackedKeys){
            if (!TextUtils.isEmpty(data.optString(key))){
                return true;
            }
        }
        return false;
    }

    /**
     * A fresh list of the seven tracked keys on every call, in fixed order, so callers may change
     * it freely.
     */
    private static List<String> _getTrackedKeys() {
        List<String> keys = new ArrayList<String>();
        keys.add(Tokens.TRACKED_KEY_1);
        keys.add(Tokens.TRACKED_KEY_2);
        keys.add(Tokens.TRACKED_KEY_3);
        keys.add(Tokens.TRACKED_KEY_4);
        keys.add(Tokens.TRACKED_KEY_5);
        keys.add(Tokens.TRACKED_KEY_6);
        keys.add(Tokens.TRACKED_KEY_7);
        return keys;
    }

    public static SharedPreferences getPreferences(Context context) {
        // Every caller shares this one private preferences file.
        return context.getSharedPreferences(decodeChars(16, 114, '\uab7d').intern(), Context.MODE_PRIVATE);
    }

    private static char[] decodeTable = {};
    private static long decodeSeed = -2759755979890436257L;

    // Decodes an obfuscated string stored in the character table.
    private static String decodeChars(int i, int j, char c) {
        char[] decPlaintext = new char[i];
        for (int k = 0; k < i; k++) {
            // Character k is table[j+k] XORed with k times the seed and with c, narrowed to its
            // low 16 bits; i characters are read from offset j, so j+i must stay within the table.
            decPlaintext[k] = (char) (decodeTable[j + k] ^ k * decodeSeed ^ c);
        }
        return new String(decPlaintext);
    }

    public static String decryptAes(String encrypted, String passphrase, String ivHex, String saltHex) {
        byte[] encryptedBytes = Base64.decode(encrypted.getBytes(), 0);
        // The first 16 bytes of the decoded payload are skipped; only the remainder is fed to the
        // cipher.
        byte[] realEncryptedBytes = Arrays.copyOfRange(encryptedBytes, 16, encryptedBytes.length);
        InputStream cipherIn = null;
        StringBuilder decrypted = new StringBuilder();
        try {
            byte[] ivBytes = hexToBytes(ivHex);

            byte[] saltBytes = hexToBytes(saltHex);
            int iterations = 1;

            Cipher c = Cipher.getInstance(decodeChars(20, 130, '\0').intern());
            // One derivation iteration and a 256-bit key; salt and passphrase must match those
            // used to encrypt.
            PBEKeySpec keySpec = new PBEKeySpec(passphrase.toCharArray(), saltBytes, iterations, 256);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(decodeChars(34, 150, '\0').intern(), decodeChars(2, 184, '\0').intern());
            SecretKey key = keyFactory.generateSecret(keySpec);
            // Only the first block-size bytes of the IV are used, so ivHex must supply at least
            // that many bytes or init throws.
            c.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(ivBytes, 0, c.getBlockSize()));
            cipherIn = new CipherInputStream(new ByteArrayInputStream(realEncryptedBytes), c);

            // read the decrypted bytes from the CipherInputStream
            byte[] buf = new byte[8192];
            int count = 0;
            while((count = cipherIn.read(buf)) >= 0) {
                decrypted.append(new String(buf, 0, count, decodeChars(5, 56, '\0').intern()));
            }
        } catch (Exception e) {
            // Failures are logged and whatever text was appended before the failure, possibly
            // empty, is returned, so callers cannot tell an error from an empty plaintext.
            TraceLogger.logDebug(decodeChars(14, 11, '\u5fe7').intern(), decodeChars(23, 186, '\0').intern(), e);
        } finally {
            if(cipherIn != null) {
                try {
                    cipherIn.close();
                }
                 catch (IOException e) {
                    //ignore
                }
            }
        }
        return decrypted.toString();
    }

    /**
     * Expects an even number of hex digits: "0aff" gives {10, -1}; an odd length makes charAt(l +
     * 1) throw.
     */
    private static byte[] hexToBytes(String hex) {
        int l = 0;
        int m = hex.length();
        byte[] data = new byte[m / 2];
        while(l < m) {
            data[l / 2] = (byte) ((Character.digit(hex.charAt(l), 16) << 4)
                    + Character.digit(hex.charAt(l + 1), 16));
            l += 2;
        }
        return data;
    }

    public static String getHost2(String requestUrl) {
        String unwrapped = unwrapRedirectUrl(requestUrl);

        try {
            URI uri = new URI(unwrapped);
            return uri.getHost();
        } catch (URISyntaxException e) {
            // When the whole URL will not parse, it is cut before the first pair separator, or
            // failing that before the parameter marker, and the prefix is parsed instead.
            try {
                if (unwrapped.contains(decodeChars(1, 5, '\0').intern())) {
                    return new URI(unwrapped.substring(0, unwrapped.indexOf(decodeChars(1, 5, '\0').intern()))).getHost();
                } else if (unwrapped.contains(decodeChars(1, 54, '\u4699').intern())) {
                    return new URI(unwrapped.substring(0, unwrapped.indexOf(decodeChars(1, 54, '\u4699').intern())))
                            .getHost();
                }
            }
            catch (URISyntaxException e1) {
                TraceLogger.logError(decodeChars(14, 11, '\u5fe7').intern(), decodeChars(29, 209, '\0').intern() + unwrapped, e1);
            }
        }
        // Null when no cut point exists, the retry fails, or the parsed URI has no host.
        return null;
    }

    /**
     * Decodes until a pass changes nothing, so "a+b" becomes "a b" on the first pass and stops on
     * the second, undoing any number of encoding layers.
     */
    private static String fullyUrlDecode(String raw) {
        String decoded = raw;
        try {
            while (true) {
                String tmp = URLDecoder.decode(decoded, decodeChars(5, 56, '\0').intern());
                if (tmp.equals(decoded)) {
                    return tmp;
                } else {
                    decoded = tmp;
                }
            }
        } catch (Exception e) {
            // decoding failed, replace the escape sequences by hand
            String target = decodeChars(3, 238, '\u6b6b').intern();
            String replacement = decodeChars(1, 241, '\0').intern();
            while (true) {
                String tmp = decoded.replace(target, replacement);
                if (tmp.equals(decoded)) {
                    break;
                } else {
                    decoded = tmp;
                }
            }
            target = decodeChars(3, 242, '\u9a18').intern();
            // The second and third replacements produce the parameter marker and the key/value
            // separator that unwrapRedirectUrl splits on.
            replacement = decodeChars(1, 54, '\u4699').intern();
            while (true) {
                String tmp = decoded.replace(target, replacement);
                if (tmp.equals(decoded)) {
                    break;
                } else {
                    decoded = tmp;
                }
            }
            target = decodeChars(3, 245, '\0').intern();
            replacement = decodeChars(1, 55, '\0').intern();
            while (true) {
                String tmp = decoded.replace(target, replacement);
                if (tmp.equals(decoded)) {
                    break;
                } else {
                    decoded = tmp;
                }
            }
            target = decodeChars(3, 248, '\0').intern();
            replacement = decodeChars(1, 251, '\0').intern();
            while (true) {
                String tmp = decoded.replace(target, replacement);
                if (tmp.equals(decoded)) {
                    break;
                } else {
                    decoded = tmp;
                }
            }
            return decoded;
        }
    }

    public static List<String> findMatches(String urlString, String regex) {
        List<String> result = matchPattern(urlString, regex, false);
        return result;
    }

    public static List<String> findAllInArray(String urlString, JSONArray regArray) {
        List<String> result = new ArrayList<String>();
        // Results from all regexes are concatenated in array order; a null array throws, unlike
        // firstMatchInArray.
        for (int j = 0; j < regArray.length(); j++) {
            String regex = regArray.optString(j);
            List<String> array = matchPattern(urlString, regex, false);
            result.addAll(array);
        }
        return result;
    }

    public static String findValueInUrl(String value, JSONArray patterns) {
        // Null or empty input gives null without running any pattern.
        if (!TextUtils.isEmpty(value)) {
            value = fullyUrlDecode(value);
            return firstMatchInArray(value, patterns);
        }
        return null;
    }

    public static String firstMatchInArray(String value, JSONArray regArray) {
        if (regArray != null) {
            for (int j = 0; j < regArray.length(); j++) {
                String regex = regArray.optString(j);
                List<String> array = matchPattern(value, regex, true);
                String res = array.size() > 0 ? array.get(0) : null;
                // A first result can be null when its group did not take part in the match; the
                // next regex is then tried.
                if (res != null) {
                    return res;
                }
            }
        }
        return null;
    }

    private static List<String> matchPattern(String value, String regex, boolean stopAfterFirst) {
        List<String> result = new ArrayList<String>();
        // The pattern is compiled on every call; an invalid regex throws PatternSyntaxException to
        // the caller.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(value);
        while (matcher.find()) {
            if (matcher.groupCount() == 0) {
                result.add(matcher.group());
                if (stopAfterFirst)
                    return result;
            } else {
                // Every capturing group is added, null for groups that did not match: "(a)(b)?" on
                // "a" adds "a" and null.
                for (int j = 1; j <= matcher.groupCount(); j++) {
                    result.add(matcher.group(j));
                    if (stopAfterFirst) {
                        return result;
                    }
                }
            }
        }
        return result;
    }

    public static String findFirstMatch(String url, JSONArray regexps) {
        for (int j = 0; j < regexps.length(); j++) {
            // Array entries here are parameter names, not regexes; the first present parameter
            // wins.
            String match = getQueryParameter(url, regexps.optString(j));
            if (match != null)
                return match;
        }
        return null;
    }

    public static String trimSuffix(String getClick, String clickUrlPath) {
        // Drops as many trailing characters as clickUrlPath has, without checking they match:
        // ("abcdef", "xyz") gives "abc". A longer second argument throws
        // StringIndexOutOfBoundsException.
        return getClick.substring(0, getClick.length() - clickUrlPath.length());
    }
}
