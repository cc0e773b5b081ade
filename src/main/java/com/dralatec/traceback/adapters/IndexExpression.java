/*
 * Reads one element from a container: the right operand gives the key or index, the left operand
 * gives the container, and evaluate picks a lookup by the container's runtime type. JSONObject and
 * Map are read by key, while JSONArray, List and Java arrays are read by the index's integer
 * value. An unsupported container or any exception is logged, and the result is then a wrapper
 * holding null.
 */
package com.dralatec.traceback.adapters;

import java.lang.reflect.Array;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class IndexExpression extends BinaryExpression {
    public IndexExpression(Expression left, Expression right, Token token) {
        super(left, right, token);
    }

    @Override
    public ObjectWrapper evaluate(Scope scope, AdRequestHandler request) {
        // The index is resolved before the container is.
        ObjectWrapper indexValue = getRight().resolve(scope, request);

        try {
            Object value = getLeft().resolve(scope, request).getValue();
            if (value instanceof JSONObject) {
                // opt returns null for a missing key rather than throwing; a non-String key fails
                // the cast and lands in the catch.
                return new ObjectWrapper(((JSONObject)value).opt((String)indexValue.getValue()));
            } else if (value instanceof JSONArray) {
                return new ObjectWrapper(((JSONArray)value).opt(indexValue.asNumber().intValue()));
            } else if (value instanceof Map<?, ?>) {
            	return new ObjectWrapper(((Map<?, ?>)value).get(indexValue.getValue()));
            } else if (value instanceof List<?>) {
            	// List.get and Array.get throw on an out-of-range index, which the catch logs.
            	return new ObjectWrapper(((List<?>)value).get(indexValue.asNumber().intValue()));
            } else if (value.getClass().isArray()) {
                return new ObjectWrapper(Array.get(value, indexValue.asNumber().intValue()));
            } else {
                TracebackLog.log(request.getLogTag(), decode(42, 0, '\uedc7').intern() + this + describe() +
                        decode(41, 42, '\0').intern() + value, null);
            }
        } catch (Exception e) {
            TracebackLog.log(request.getLogTag(), decode(42, 0, '\uedc7').intern() + this + describe(), e);
        }

        // Both failure paths reach this line, so callers always get a wrapper, never a null
        // reference.
        return new ObjectWrapper(null);
    }

    private static char[] cipherTable = {};
    private static long cipherMultiplier = 508333665349314791L;

    // Each char is the table entry xor-ed with its position times the multiplier and the key.
    private static String decode(int length, int offset, char key) {
        char[] buffer = new char[length];
        for (int i = 0; i < length; i++) {
            buffer[i] = (char) (cipherTable[offset + i] ^ i * cipherMultiplier ^ key);
        }
        return new String(buffer);
    }
}
