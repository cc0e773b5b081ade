package com.dralatec.traceback.adapters;

import java.lang.reflect.Array;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class IndexAssignExpression extends BinaryExpression {
    private Expression valueExpr;

    public IndexAssignExpression(Expression left, Expression right, Expression value, Token token) {
        super(left, right, token);
        valueExpr = value;
    }

    @Override
    public ObjectWrapper evaluate(Scope scope, AdRequestHandler request) {
        ObjectWrapper indexValue = getRight().resolve(scope, request);
        ObjectWrapper newValue = valueExpr.resolve(scope, request);

        try {
            Object value = getLeft().resolve(scope, request).getValue();
            if (value instanceof JSONObject)
                ((JSONObject)value).put((String) indexValue.getValue(), newValue.getValue());
            else if (value instanceof JSONArray)
                ((JSONArray)value).put(indexValue.asNumber().intValue(), newValue.getValue());
            else if (value instanceof Map<?,?>)
            	((Map)value).put(indexValue.getValue(), newValue.getValue());
            else if (value instanceof List<?>)
            	((List)value).set(indexValue.asNumber().intValue(), newValue.getValue());
            else if (value.getClass().isArray())
                Array.set(value, indexValue.asNumber().intValue(), newValue.getValue());
            else
                TracebackLog.log(request.getLogTag(), decode((byte) 70, "", 42).intern() + this + describe() +
                        decode((byte) 41, "", 41).intern() + value, null);
        } catch (Exception e) {
            TracebackLog.log(request.getLogTag(), decode((byte) 70, "", 42).intern() + this + describe(), e);
        }
        return newValue;
    }

    @Override
    public String toString() {
        return super.toString() + decode((byte) 5, "", 3).intern() + valueExpr.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        IndexAssignExpression that = (IndexAssignExpression) o;

        return !(valueExpr != null ? !valueExpr.equals(that.valueExpr) : that.valueExpr != null);

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (valueExpr != null ? valueExpr.hashCode() : 0);
        return result;
    }

    private static char cipherKey = '\u0005';
    private static char[] cipherTable = {};

    // Pair-wise grid substitution; equal pairs and an odd trailing char are only shifted.
    private static String decode(byte shift, String encoded, int length) {
        char[] input = encoded != null ? encoded.toCharArray() : null;
        char[] table = cipherTable;
        char key = cipherKey;
        char[] buffer = new char[length];
        if (length % 2 != 0) {
            length--;
            buffer[length] = (char) (input[length] - shift);
        }
        if (length > 1) {
            for (int i = 0; i < length; i += 2) {
                char first = input[i];
                char second = input[i + 1];
                if (first != second) {
                    int r1 = CharCipher.rowOf(first, key);
                    int c1 = CharCipher.colOf(first, key);
                    int r2 = CharCipher.rowOf(second, key);
                    int c2 = CharCipher.colOf(second, key);
                    if (c1 == c2) {
                        int shiftedRow1 = CharCipher.mapIndex(r1, key);
                        int shiftedRow2 = CharCipher.mapIndex(r2, key);
                        buffer[i] = table[CharCipher.mapIndex(shiftedRow1, c1, key)];
                        buffer[i + 1] = table[CharCipher.mapIndex(shiftedRow2, c2, key)];
                    } else if (r1 == r2) {
                        int shiftedCol1 = CharCipher.mapIndex(c1, key);
                        int shiftedCol2 = CharCipher.mapIndex(c2, key);
                        buffer[i] = table[CharCipher.mapIndex(r1, shiftedCol1, key)];
                        buffer[i + 1] = table[CharCipher.mapIndex(r2, shiftedCol2, key)];
                    } else {
                        buffer[i] = table[CharCipher.mapIndex(r1, c2, key)];
                        buffer[i + 1] = table[CharCipher.mapIndex(r2, c1, key)];
                    }
                } else {
                    buffer[i] = (char) (first - shift);
                    buffer[i + 1] = (char) (second - shift);
                }
            }
        }
        return new String(buffer);
    }
}
