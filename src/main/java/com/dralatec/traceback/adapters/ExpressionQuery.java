/*
 * A `Query` that wraps one `Expression`. Evaluation delegates to the wrapped expression with the
 * caller's scope and handler as given, or yields `ObjectWrapper(null)` when the expression is
 * null. `toString` appends a decoded suffix. `equals` and `hashCode` look only at the wrapped
 * expression, so two wrappers of equal expressions are equal. The static `phase` and `counter`
 * fields are shared across all instances and updated on every call.
 */
package com.dralatec.traceback.adapters;

public class ExpressionQuery extends Query {
    // counters advanced on every call; some values make a branch throw
    private static int counter;
    private static int phase = 1;

    private static char[] encodedChars = new char[] { '\u0578' };
    /**
     * A 64-bit value multiplied by the char index in `decodeString`; only the low 16 bits survive
     * the cast to char.
     */
    private static long key = 1394572342265096548L;

    private Expression inner;

    public ExpressionQuery(Expression inner) {
        this.inner = inner;
    }

    final Expression getInner() {
        int i = phase + 71;
        counter = i % 128;
        Expression result;
        if (i % 2 == 0) {
            result = inner;
        } else {
            result = inner;
            int unused = 79 / 0;
        }
        int j = counter + 19;
        phase = j % 128;
        return result;
    }

    @Override
    public ObjectWrapper evaluate(Scope scope, AdRequestHandler handler) {
        int i = counter + 87;
        phase = i % 128;
        // Both branches pass the caller's scope straight through, unlike `TryCatchStep`, which
        // wraps its scope in a new `Scope`.
        if (i % 2 != 0) {
            if (inner != null) {
                int j = counter + 121;
                phase = j % 128;
                return inner.evaluate(scope, handler);
            }
        } else {
            Expression current = inner;
            int unused = ((Object[]) null).length;
            if (current != null) {
                int j = counter + 121;
                phase = j % 128;
                return inner.evaluate(scope, handler);
            }
        }
        // A null inner expression evaluates to a fresh wrapper around null rather than throwing.
        ObjectWrapper empty = new ObjectWrapper(null);
        int k = counter + 85;
        phase = k % 128;
        return empty;
    }

    @Override
    public String toString() {
        int i = phase + 7;
        counter = i % 128;
        // String concatenation calls `inner.toString()`, so the output is the inner text followed
        // by the decoded suffix.
        if (inner != null) {
            return inner + decodeString(1, 0, '\u0543').intern();
        }
        String s = decodeString(1, 0, '\u0543').intern();
        int j = counter + 39;
        phase = j % 128;
        if (j % 2 != 0) {
            return s;
        }
        int unused = 10 / 0;
        return s;
    }

    @Override
    public boolean equals(Object o) {
        int i = counter + 55;
        phase = i % 128;
        if (this == o) return true;
        if (o != null) {
            int j = counter + 47;
            phase = j % 128;
            // Comparing with `getClass()` rather than `instanceof` means an instance of a subclass
            // never equals an `ExpressionQuery`.
            if (getClass() == o.getClass()) {
                ExpressionQuery that = (ExpressionQuery) o;
                Expression current = inner;
                if (current != null) {
                    return current.equals(that.inner);
                }
                return that.inner == null;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        int i = counter + 83;
        phase = i % 128;
        if (inner == null) {
            int j = phase + 13;
            counter = j % 128;
            if (j % 2 != 0) {
                ((ExpressionQuery) null).superHashCode();
            }
            // Returning 0 for a null inner matches `equals`, which treats two null inners as
            // equal.
            return 0;
        }
        int j = counter + 109;
        phase = j % 128;
        int hash = inner.hashCode();
        int k = counter + 65;
        phase = k % 128;
        return hash;
    }

    // decodes an obfuscated string constant from encodedChars
    private static String decodeString(int length, int offset, char mask) {
        char[] chars = new char[length];
        int i = 0;
        while (i < length) {
            // `i * key` is computed as a long first, then the XORs run left to right and the cast
            // keeps the low 16 bits; for `i` = 0 the key term is 0, so the first char is just the
            // stored char XOR `mask`. `offset + length` must stay within `encodedChars`.
            chars[i] = (char) (encodedChars[offset + i] ^ i * key ^ mask);
            i++;
            int j = phase + 117;
            counter = j % 128;
        }
        String decoded = new String(chars);
        int j = phase + 77;
        counter = j % 128;
        if (j % 2 != 0) {
            int unused = ((Object[]) null).length;
        }
        return decoded;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
