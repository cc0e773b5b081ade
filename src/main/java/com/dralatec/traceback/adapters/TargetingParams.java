/*
 * Holds targeting values for a request and turns them into a JSON object. Callers reach it through
 * invoke, which matches a method name to one of sixteen actions. Fourteen of those actions add
 * distinct, non-empty strings to one of seven lists, in the order they arrive. One action sets the
 * creative type, and the last one serializes everything with toJson. The lists stay filled between
 * calls, so toJson reflects every value added so far.
 */
package com.dralatec.traceback.adapters;

import android.text.TextUtils;

import com.dralatec.traceback.Advertising;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Collects targeting parameters and serializes them to JSON.</p>
 */
public final class TargetingParams extends ReflectiveArgs implements Gettable {
    /**
     * Key used by decode, together with encodedChars; initDecoder sets both and must run before
     * any decode call.
     */
    private static long key;
    private static char[] encodedChars;
    /**
     * Tag passed to TraceLogger when toJson fails; set in the static block after the decoder is
     * ready.
     */
    private static String logTag;
    /**
     * Each list holds distinct, non-empty strings in the order added; invoke and addUnique keep
     * that rule by checking isEmpty and contains before adding.
     */
    private List<String> keywords = new ArrayList<String>();
    private List<String> interests = new ArrayList<String>();
    private List<String> tags = new ArrayList<String>();
    private List<String> categories = new ArrayList<String>();
    private List<String> hosts = new ArrayList<String>();
    private List<String> ages = new ArrayList<String>();
    private List<String> regions = new ArrayList<String>();
    /**
     * Stays null until a non-null value is set through invoke; once set, it can only be replaced,
     * not cleared.
     */
    private Advertising.CreativeType creativeType;

    static {
        // Must come before the logTag assignment, because decode reads encodedChars and key.
        initDecoder();
        logTag = decode(20, 253, '\u026b').intern();
    }

    /**
     * Builds a new object on each call and skips empty lists. For interests and tags, the first
     * item goes under a single-value key, and the whole list is added only when it has two or more
     * items. Example: interests ["a"] gives only INTEREST "a"; ["a","b"] gives INTEREST "a" plus
     * INTERESTS ["a","b"].
     */
    private JSONObject toJson() {
        JSONObject targetingParams = new JSONObject();

        try {
            if (creativeType != null) {
                targetingParams.put(StringConstants.CREATIVE_TYPE, creativeType.getValue());
            }

            if (keywords.size() > 0) {
                targetingParams.put(StringConstants.KEYWORDS, new JSONArray(keywords));
            }

            if (interests.size() > 0) {
                targetingParams.put(StringConstants.INTEREST, interests.get(0));

                if (interests.size() > 1) {
                    targetingParams.put(StringConstants.INTERESTS, new JSONArray(interests));
                }
            }

            if (tags.size() > 0) {
                targetingParams.put(StringConstants.TAG, tags.get(0));

                if (tags.size() > 1) {
                    targetingParams.put(StringConstants.TAGS, new JSONArray(tags));
                }
            }

            if (categories.size() > 0) {
                targetingParams.put(StringConstants.CATEGORIES, new JSONArray(categories));
            }

            if (hosts.size() > 0) {
                targetingParams.put(StringConstants.HOSTS, new JSONArray(hosts));
            }

            if (ages.size() > 0) {
                targetingParams.put(StringConstants.AGES, new JSONArray(ages));
            }

            if (regions.size() > 0) {
                targetingParams.put(StringConstants.REGIONS, new JSONArray(regions));
            }
        } catch (JSONException e) {
            TraceLogger.logError(logTag, decode(32, 0, '\0').intern(), e);
        }

        return targetingParams;
    }

    /**
     * Returns the JSON object for action 15 and null for every other action, including names that
     * match nothing.
     */
    @Override
    public final Object invoke(String methodName, List<Object> params, BridgeContext context, Scope scope) {
        int action;
        // The hash only narrows the choice; the equals check confirms the name, so a different
        // name with the same hash still gets -1 and does nothing.
        switch (methodName.hashCode()) {
            case -1836320845:
                action = methodName.equals(decode(12, 32, '\0').intern()) ? 0 : -1;
                break;
            case -1833890347:
                action = methodName.equals(decode(11, 110, '\uecc1').intern()) ? 6 : -1;
                break;
            case -1790951405:
                action = methodName.equals(decode(15, 121, '\u4829').intern()) ? 7 : -1;
                break;
            case -1655555110:
                action = methodName.equals(decode(11, 84, '\0').intern()) ? 4 : -1;
                break;
            case -1255404982:
                action = methodName.equals(decode(14, 70, '\0').intern()) ? 3 : -1;
                break;
            case -1071125348:
                action = methodName.equals(decode(22, 154, '\0').intern()) ? 9 : -1;
                break;
            case -829387892:
                action = methodName.equals(decode(10, 60, '\ucfba').intern()) ? 2 : -1;
                break;
            case -747967915:
                action = methodName.equals(decode(10, 176, '\u58b5').intern()) ? 10 : -1;
                break;
            case -270474344:
                action = methodName.equals(decode(15, 95, '\0').intern()) ? 5 : -1;
                break;
            case -189277037:
                action = methodName.equals(decode(14, 186, '\udd94').intern()) ? 11 : -1;
                break;
            case -138999055:
                action = methodName.equals(decode(16, 44, '\u4842').intern()) ? 1 : -1;
                break;
            case 20418827:
                action = methodName.equals(decode(15, 226, '\u34fc').intern()) ? 14 : -1;
                break;
            case 177098421:
                action = methodName.equals(decode(11, 200, '\u34aa').intern()) ? 12 : -1;
                break;
            case 1758597363:
                action = methodName.equals(decode(15, 211, '\0').intern()) ? 13 : -1;
                break;
            case 1947965186:
                action = methodName.equals(decode(12, 241, '\u0260').intern()) ? 15 : -1;
                break;
            case 2104387294:
                action = methodName.equals(decode(18, 136, '\u385f').intern()) ? 8 : -1;
                break;
            default:
                action = -1;
                break;
        }

        // Actions 0 to 13 come in pairs for each list: the even one adds a single item and the odd
        // one adds a list. Action 14 sets the creative type and action 15 serializes.
        switch (action) {
            case 0: {
                String keyword = getArg(params, 0, String.class);
                // TextUtils.isEmpty is true for both null and "", so missing or blank arguments
                // are ignored; contains uses equals, so a repeated keyword is not stored twice.
                if (keywords != null && !TextUtils.isEmpty(keyword) && !keywords.contains(keyword)) {
                    keywords.add(keyword);
                }
                break;
            }
            case 1:
                // The argument is read as a raw List, and its items are treated as strings without
                // checking their type.
                addUnique(getArg(params, 0, List.class), keywords);
                break;
            case 2: {
                String interest = getArg(params, 0, String.class);
                if (interests != null && !TextUtils.isEmpty(interest) && !interests.contains(interest)) {
                    interests.add(interest);
                }
                break;
            }
            case 3:
                addUnique(getArg(params, 0, List.class), interests);
                break;
            case 4: {
                String tag = getArg(params, 0, String.class);
                if (tags != null && !TextUtils.isEmpty(tag) && !tags.contains(tag)) {
                    tags.add(tag);
                }
                break;
            }
            case 5:
                addUnique(getArg(params, 0, List.class), tags);
                break;
            case 6: {
                String category = getArg(params, 0, String.class);
                if (categories != null && !TextUtils.isEmpty(category) && !categories.contains(category)) {
                    categories.add(category);
                }
                break;
            }
            case 7:
                addUnique(getArg(params, 0, List.class), categories);
                break;
            case 8: {
                String host = getArg(params, 0, String.class);
                if (hosts != null && !TextUtils.isEmpty(host) && !hosts.contains(host)) {
                    hosts.add(host);
                }
                break;
            }
            case 9:
                addUnique(getArg(params, 0, List.class), hosts);
                break;
            case 10: {
                String age = getArg(params, 0, String.class);
                if (ages != null && !TextUtils.isEmpty(age) && !ages.contains(age)) {
                    ages.add(age);
                }
                break;
            }
            case 11:
                addUnique(getArg(params, 0, List.class), ages);
                break;
            case 12: {
                String region = getArg(params, 0, String.class);
                if (regions != null && !TextUtils.isEmpty(region) && !regions.contains(region)) {
                    regions.add(region);
                }
                break;
            }
            case 13:
                addUnique(getArg(params, 0, List.class), regions);
                break;
            case 14: {
                // A null argument leaves the current creative type in place.
                Advertising.CreativeType creativeType = getArg(params, 0, Advertising.CreativeType.class);
                if (creativeType != null) {
                    this.creativeType = creativeType;
                }
                break;
            }
            case 15:
                // Serializing does not clear the lists, so later adds build on the same state.
                return toJson();
            default:
                break;
        }

        return null;
    }

    /**
     * Adds each non-empty item from addList that destList does not already hold. Because destList
     * grows during the loop, repeats inside addList are dropped too. Example: destList [a] with
     * addList [a, b, b, ""] ends as [a, b]. A null addList does nothing.
     */
    private static void addUnique(List<String> addList, List<String> destList) {
        if (addList != null) {
            for (String item : addList) {
                // With a null destination, every item is skipped and nothing is added.
                if (destList == null) {
                    continue;
                }
                if (!TextUtils.isEmpty(item) && !destList.contains(item)) {
                    destList.add(item);
                }
            }
        }
    }

    /** Decodes an obfuscated string from the shared character table. */
    private static String decode(int length, int offset, char mask) {
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            // Each output char is the table char at offset+index, XORed with index*key and with
            // mask, and the result keeps only its low 16 bits. The table must hold at least
            // offset+length chars, or array indexing throws.
            chars[index] = (char) (int) (encodedChars[offset + index] ^ index * key ^ mask);
        }
        return new String(chars);
    }

    static void initDecoder() {
        // Sets the table and key that decode reads; the static block calls this once before the
        // first decode.
        encodedChars = new char[]{};
        key = -38536422031621192L;
    }
}
