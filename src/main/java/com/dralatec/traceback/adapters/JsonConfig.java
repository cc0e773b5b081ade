package com.dralatec.traceback.adapters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Configuration values read from a JSON object, with built-in defaults.
 */

public final class JsonConfig extends BaseConfig {

    public JsonConfig(ConfigSource source) {
        // Interns the default endpoint and token strings up front.
        decode(7,0,'\0').intern();
        decode(9,7,'\uadda').intern();
        init(source);
    }

    @Override public final int getTimeout() {
        return getJson().optInt(decode(3,16,'\u6b46').intern(), timeoutMillis);
    }

    @Override
    public final int getAttempts() {
        return getJson().optInt(decode(3,19,'\0').intern(), 40);
    }

    @Override
    public final int getLimit() {
        return getJson().optInt(decode(3,22,'\u772f').intern(), 9850);
    }

    @Override
    public final List<String> getWhitelist() {
        List<String> list = getDefaults().getWhitelist();
        List<String> fromServer = JsonHelper.getStringList(getJson(), decode(3,25,'\0').intern(), new ArrayList<>());
        list.addAll(fromServer);
        return list;
    }

    @Override
    public final List<String> getBlacklist() {
        List<String> list = getDefaults().getBlacklist();
        List<String> fromServer = JsonHelper.getStringList(getJson(), decode(3,28,'\0').intern(), new ArrayList<>());
        list.addAll(fromServer);
        return list;
    }

    @Override
    public final String getEndpoint() {
        JSONObject jsonObject = getJson().optJSONObject(decode(3,31,'\u5901').intern());
        return jsonObject == null ?
                decode(7,0,'\0').intern() :
                jsonObject.optString(decode(1,34,'\ub037').intern(), decode(7,0,'\0').intern());
    }

    @Override
    public final String getToken() {
        JSONObject jsonObject = getJson().optJSONObject(decode(3,31,'\u5901').intern());
        return jsonObject == null ?
                decode(9,7,'\uadda').intern() :
                jsonObject.optString(decode(1,35,'\ub89b').intern(), decode(9,7,'\uadda').intern());
    }

    @Override
    public final long getExpiry() {
        return getJson().optLong(decode(3, 36,'\0').intern(), 0);
    }

    @Override
    public final long getInterval() {
        return getJson().optLong(decode(2, 39,'\u2fc7').intern(), 0);
    }

    @Override
    public final long getMaxSize() {
        return getJson().optLong(decode(2, 41,'\u0172').intern(), 0);
    }

    private final int timeoutMillis = (int) TimeUnit.SECONDS.toMillis(120);

    static private long  seed = -5216568492599224683L;
    static private char[] keyChars = "".toCharArray();

    // Reads length chars from keyChars at offset, masking each with its index times the seed and the key.
    static private String decode(final int length, int offset, final char key) {
        char[] result = new char[length];
        for (int i = 0; i < length; i++)
            result[i] = (char) (int) (keyChars[offset + i] ^ i * seed ^ key);
        return new String(result);
    }
}
