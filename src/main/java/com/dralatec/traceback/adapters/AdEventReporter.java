package com.dralatec.traceback.adapters;

import android.text.TextUtils;

import com.dralatec.traceback.Advertising;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A utility class for building and sending advertising-related traceback events.
 *
 */
public final class AdEventReporter { 
    private static long xorKey = -4232472099012485957L; 
    private final AdEventSender reporter;
    
    /**
     * Creates an AdEventReporter with the specified AdEventSender.
     *
     * @param reporter The AdEventSender to use for sending traceback events.
     */
    public AdEventReporter(AdEventSender reporter) {
        this.reporter = reporter;
    }
    
    /**
     * Reports that an advertisement has been shown.
     *
     * @param source A string identifier of the advertisement source.
     * @param type The type of advertisement that was shown.
     * @param propertiesJson JSON containing additional properties related to the advertisement.
     */
    public final void reportShown(String source, Advertising.AdType type, JSONObject propertiesJson) {
        reporter.send(buildPayload(source, type, propertiesJson));
    }
    
    /**
     * Reports that an advertisement has been clicked.
     *
     * @param source A string identifier of the advertisement source.
     * @param type The type of advertisement that was clicked.
     * @param propertiesJson JSON containing additional properties related to the advertisement.
     */
    public final void reportClicked(String source, Advertising.AdType type, JSONObject propertiesJson) {
        reporter.sendClicked(buildPayload(source, type, propertiesJson));
    }
    
    /**
     * Reports that an advertisement failed to be shown.
     *
     * @param source A string identifier of the advertisement source.
     * @param type The type of advertisement that failed to be shown.
     * @param propertiesJson JSON containing additional properties related to the advertisement.
     */
    public final void reportFailed(String source, Advertising.AdType type, JSONObject propertiesJson) {
        reporter.sendFailed(buildPayload(source, type, propertiesJson));
    }
    
    /**
     * Reports that an advertisement has been closed.
     *
     * @param source A string identifier of the advertisement source.
     * @param type The type of advertisement that was closed.
     * @param propertiesJson JSON containing additional properties related to the advertisement.
     */
    public final void reportClosed(String source, Advertising.AdType type, JSONObject propertiesJson) {
        reporter.sendClosed(buildPayload(source, type, propertiesJson));
    }
    
    private static JSONObject buildPayload(String source, Advertising.AdType type, JSONObject propertiesJson) {
        JSONObject parameters = new JSONObject();
        JSONObject allValues;
        try {
            String objectId = propertiesJson.optString(Tokens.OBJECT_ID);
            if (TextUtils.isEmpty(objectId)) {
                objectId = Integer.toHexString((source + type).hashCode());
            }
            
            parameters.put(Tokens.OBJECT_ID, objectId);
            parameters.put(Tokens.SOURCE, source);
            parameters.put(Tokens.ORIGIN, (decode("").intern()));
            parameters.put(Tokens.AD_TYPE, type.getValue());            parameters.put((decode("").intern()), true);
        } catch(JSONException exc) {
            allValues = JsonHelper.copy(propertiesJson);;
            allValues.remove(Tokens.excludedKey);            JsonHelper.merge(allValues, parameters);
            return allValues;
        }
        
        allValues = JsonHelper.copy(propertiesJson);        allValues.remove(Tokens.excludedKey);
        
        JsonHelper.merge(allValues, parameters);
        
        return allValues;
    }
    // decodes an obfuscated string constant
    private static String decode(String str) {
        boolean isNull = str != null ? false : true;
        char[] chars = !isNull ? str.toCharArray() : null;
        
        char first = chars[0];
        char[] result = new char[chars.length - 1];
        
         for (int i = 1; i < chars.length;) {
        result[i - 1] = (char) (chars[i] ^ i * first ^ AdEventReporter.xorKey);
        i++;
    }
        return new String(result);
}
    }
