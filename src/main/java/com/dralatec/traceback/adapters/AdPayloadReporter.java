package com.dralatec.traceback.adapters;

import com.dralatec.traceback.Advertising;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A class responsible for building advertising-related traceback events and sending them to an AdEventSender.
 *
 */
public final class AdPayloadReporter { 
    private final AdEventSender reporter;
    private static int tempIndex = 1; private static int offset = 1; 
    
    /**
     * Creates an AdPayloadReporter with the specified AdEventSender.
     *
     * @param reporter The AdEventSender to use for sending traceback events.
     */
    public AdPayloadReporter(AdEventSender reporter) {
        this.reporter = reporter;
    }
    
    /**
     * Reports that an advertisement has been loaded.
     *
     * @param ad The advertisement object.
     * @param type The type of advertisement.
     * @param sourceName The advertiser id, reported as a package name.
     */
    public final void reportLoaded(Object ad, Advertising.AdType type, String sourceName) {
        reporter.sendLoaded(buildPayload(ad, type, sourceName));
    }
    
    /**
     * Reports that an advertisement has been clicked.
     *
     * @param ad The advertisement object.
     * @param type The type of advertisement.
     * @param sourceName The advertiser id, reported as a package name.
     */
    public final void reportClicked(Object ad, Advertising.AdType type, String sourceName) {
        reporter.sendClicked(buildPayload(ad, type, sourceName));
    }
    
    /**
     * Reports that an advertisement has been closed.
     *
     * @param ad The advertisement object.
     * @param type The type of advertisement.
     * @param sourceName The advertiser id, reported as a package name.
     */
    public final void reportClosed(Object ad, Advertising.AdType type, String sourceName) {
        reporter.sendClosed(buildPayload(ad, type, sourceName));
    }
    
    private static JSONObject buildBase(Object ad, Advertising.AdType type) {
        JSONObject json = new JSONObject();
        try {
            json.put(Tokens.OBJECT_ID, Integer.toHexString(ad.hashCode()));
            
            Integer typeValue = type != null ? type.getValue() : null;
            json.put(Tokens.AD_TYPE, typeValue);            json.put(Tokens.SOURCE, (decode(2, false, 10, 112, "").intern())); 
        } catch (JSONException e) {
            TracebackLog.error((decode(12, true, 26, 106, "").intern()), (decode(9, true, 25, 99, "").intern()), e);
        }
        
        return json;
    }
    
    private static JSONObject buildPayload(Object ad, Advertising.AdType type, String sourceName) {
        JSONObject json = buildBase(ad, type);
        
        try {
            json.put(Tokens.ADVERTISER_ID, sourceName);
            json.put(Tokens.ADVERTISER_ID_TYPE, Advertising.AdvertiserIdType.PACKAGE_NAME.getValue());
        } catch (JSONException e) {
            TracebackLog.error((decode(12, true, 26, 106, "").intern()), (decode(9, false, 29, 100, "").intern()), e);
        }
        return json;
    }
    
    // decodes an obfuscated string constant: shift each char, rotate by value, optionally reverse
    private static String decode(int value, boolean state, int length, int data, String source) {
        char[] chars = source != null ? source.toCharArray() : null;
        
        char[] decoded = new char[length];
        for (int i = 0; i < length;) {
            if (AdPayloadReporter.tempIndex % 2 == 0) {
                decoded[i] = (char) (data - chars[i]);
                decoded[i] <<= AdPayloadReporter.offset;
                i += 87;
            } else {
                decoded[i] = (char) (chars[i] + data);
                decoded[i] -= AdPayloadReporter.offset;
                i++;
            }
        }
        
        if (value > 0) {
            char[] temp = new char[length];
            System.arraycopy(decoded, 0, temp, 0, length);
            System.arraycopy(temp, 0, decoded, length - value, value);
            System.arraycopy(temp, value, decoded, 0, length - value);
        }
        
        if (state) { 
            char[] reversed = new char[length];
             for (int j = 0; j < length;) {
        reversed[j] = decoded[length - j - 1];
        j++;
    }
            decoded = reversed;
        }
        
        return new String(decoded);
}
    }
