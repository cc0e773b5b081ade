/*
 * Builds a JSON object at evaluation time from a map of key names to value expressions. The
 * constructor copies the given map and passes each key through KeyNormalizer.normalize, so two
 * source keys that normalize alike keep only one entry, whichever the iteration reaches last.
 * Evaluation resolves each value expression and puts the result under its key. A JSONException on
 * one entry is logged, that entry is left out, and the rest continue. toString, equals and
 * hashCode all work on the normalized map.
 */
package com.dralatec.traceback.adapters;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class MapObjectExpression extends Expression {
    /**
     * HashMap order is unspecified, so evaluation order and the key order in toString need not
     * match the source order.
     */
    private Map<String, Expression> entries = new HashMap<>();
    
    public MapObjectExpression(Map<String, Expression> entries, Token token) {
        super(token);
        
        for (String key : entries.keySet()) {
            String normalizedKey = KeyNormalizer.normalize(key);
            this.entries.put(normalizedKey, entries.get(key));
        }
    }
    
    @Override
    public ObjectWrapper evaluate(Scope scope, AdRequestHandler request) {
        JSONObject runtimeObject = new JSONObject();
        
        for (String key : entries.keySet()) {
            ObjectWrapper value = entries.get(key).resolve(scope, request);
            try {
                // JSONObject.put throws JSONException for values it rejects, such as non-finite
                // numbers.
                runtimeObject.put(key, value.getValue());
            } catch (JSONException e) {
                TracebackLog.log(request.getLogTag(), decode("").intern() + describe(), e);
            }
        }
        
        return new ObjectWrapper(runtimeObject);
    }
    
    @Override
    public String toString() {
        StringBuilder expressionBuilder = new StringBuilder();
        expressionBuilder.append(decode("").intern());
        // The flag puts a separator before every entry except the first.
        boolean first = true;
        for (String key : entries.keySet()) {
            if (!first) {
                expressionBuilder.append(decode("").intern());
            }
            expressionBuilder.append(decode("").intern()).append(key).append(decode("").intern()).append(entries.get(key));
            first = false;
        }
        expressionBuilder.append(decode("").intern());
        
        return expressionBuilder.toString();
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MapObjectExpression that = (MapObjectExpression) o;

        return !(entries != null ? !entries.equals(that.entries) : that.entries != null);
    }

    @Override
    public int hashCode() {
        return entries != null ? entries.hashCode() : 0;
    }

    private static char cipherKey0 = '\u7f2c';
    private static char cipherKey1 = '\u2fc7';
    private static char cipherKey2 = '\u5ecd';
    private static char cipherKey3 = '\uef43';

    // Deciphers the text two chars at a time; the first plain char holds the text length.
    private static String decode(String encoded) {
        char[] input = encoded != null ? encoded.toCharArray() : null;
        char[] output = new char[input.length];
        char[] pair = new char[2];
        for (int i = 0; i < input.length; i += 2) {
            pair[0] = input[i];
            pair[1] = input[i + 1];
            BlockCipher.transform(pair, cipherKey0, cipherKey1, cipherKey2, cipherKey3);
            output[i] = pair[0];
            output[i + 1] = pair[1];
        }
        return new String(output, 1, output[0]);
    }
}
