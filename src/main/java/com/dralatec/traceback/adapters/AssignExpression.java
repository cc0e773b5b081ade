/*
 * Represents an assignment: evaluation fully resolves the right-hand expression, binds its raw
 * value in the given Scope under the identifier's value, and returns the resolved wrapper.
 * Equality and hashing compare the identifier and value fields structurally, and both fields may
 * be null. toString joins the identifier, a separator decoded by decodeString, and the value. The
 * static flowCounter and flowState fields are shared by every instance and rewritten by most
 * methods, so they choose branches but are not part of any object's state.
 */
package com.dralatec.traceback.adapters;

public final class AssignExpression extends Expression {
    private static int flowCounter = 1;
    private static int flowState;
    private static long decodeKey = 2172249529577675292L;
    /**
     * Target of the assignment; its getValue() supplies the name passed to Scope.bind.
     */
    private IdentifierExpression identifier;
    /**
     * Right-hand side; it may evaluate to a wrapper around another Expression, which resolve keeps
     * evaluating.
     */
    private Expression value;

    public AssignExpression(IdentifierExpression identifier, Expression value, Token token) {
        super(token);
        this.identifier = identifier;
        this.value = value;
    }

    @Override
    public final ObjectWrapper evaluate(Scope scope, AdRequestHandler handler) {
        int next = flowState + 37;
        flowCounter = next % 128;
        ObjectWrapper result;
        if ((next % 2 == 0 ? 16 : 84) != 84) {
            result = value.resolve(scope, handler);
            scope.bind(identifier.getValue(), result.getValue());
            try {
                int quotient = 45 / 0;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            // resolve is used instead of evaluate so that a chain of nested expressions is
            // followed to its final non-expression value, and only that value is bound; the value
            // must resolve to a non-null wrapper, because getValue() is called on it directly.
            result = value.resolve(scope, handler);
            // The unwrapped value is stored in the scope, while the wrapper itself is returned, so
            // the assignment as a whole yields the assigned value.
            scope.bind(identifier.getValue(), result.getValue());
        }
        return result;
    }

    @Override
    public final String toString() {
        // The separator is decoded and interned on every call; both sides use their own toString,
        // so a null field prints as "null".
        String s = new StringBuilder().append(identifier).append(decodeString("\u2327\ub91b\udc6f\uf349").intern()).append(value)
                .toString();
        int next = flowCounter + 39;
        flowState = next % 128;
        if ((next % 2 != 0 ? 38 : 69) != 38) {
            return s;
        }
        try {
            int length = ((Object[]) null).length;
            return s;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public final boolean equals(Object o) {
        int next = flowCounter + 55;
        flowState = next % 128;
        if ((next % 2 != 0 ? 58 : 52) != 52) {
            int different;
            try {
                int quotient = 89 / 0;
                different = this == o ? 0 : 1;
            } catch (Throwable e) {
                throw e;
            }
            if (different == 0) {
                return true;
            }
        } else if ((this == o ? 84 : 72) != 72) {
            return true;
        }
        // Comparing exact classes rather than using instanceof means only another AssignExpression
        // can be equal.
        if (o != null && (getClass() != o.getClass() ? 1 : 0) != 1) {
            AssignExpression other = (AssignExpression) o;
            IdentifierExpression ownIdentifier = identifier;
            // Null-safe check: two null identifiers count as equal, while null against non-null
            // returns false at once.
            if (ownIdentifier != null ? !ownIdentifier.equals(other.identifier) : other.identifier != null) {
                int step = flowCounter + 79;
                flowState = step % 128;
                int parity = step % 2;
                return false;
            }
            // The same null-safe rule applies to value; this is the last check, so its outcome is
            // the result.
            Expression ownValue = this.value;
            if (ownValue != null) {
                return ownValue.equals(other.value);
            }
            return other.value == null;
        }
        int step = flowState + 63;
        flowCounter = step % 128;
        int parity = step % 2;
        return false;
    }

    @Override
    public final int hashCode() {
        int next = flowState + 33;
        flowCounter = next % 128;
        int parity = next % 2;
        int valueHash = 0;
        int hashCode;
        computed: {
            missing: {
                if ((parity == 0 ? 1 : 0) != 0) {
                    IdentifierExpression ownIdentifier = identifier;
                    try {
                        int length = ((Object[]) null).length;
                    } catch (Throwable e) {
                        throw e;
                    }
                    if (ownIdentifier == null) {
                        break missing;
                    }
                } else if (identifier == null) {
                    break missing;
                }
                hashCode = identifier.hashCode();
                int step = flowState + 71;
                flowCounter = step % 128;
                if (step % 2 == 0) {}
                break computed;
            }
            int step = flowState + 43;
            flowCounter = step % 128;
            int stepParity = step % 2;
            hashCode = 0;
        }
        // The hash is 31 * identifierHash + valueHash, with 0 for a null field, matching equals;
        // e.g. an identifier hash of 2 and a value hash of 5 give 62 + 5 = 67.
        int scaled = hashCode * 31;
        if (value != null) {
            int step = flowCounter + 113;
            flowState = step % 128;
            int stepParity = step % 2;
            valueHash = value.hashCode();
        }
        return scaled + valueHash;
    }

    // Decodes an obfuscated string literal; the first char is the seed.
    private static String decodeString(String encoded) {
        int next = flowState + 55;
        flowCounter = next % 128;
        int parity = next % 2;
        char[] chars = (char[]) ((encoded != null ? 99 : 24) == 99 ? encoded.toCharArray() : encoded);
        char seed = chars[0];
        // The input needs at least one char for the seed, so the output is one char shorter; a
        // one-char input yields an empty string.
        char[] decoded = new char[chars.length - 1];
        int index = 1;
        while ((index < chars.length ? 1 : 0) == 1) {
            int step = flowCounter + 47;
            flowState = step % 128;
            if ((step % 2 != 0 ? 0 : 1) != 1) {
                decoded[index << 1] = (char) (int) ((chars[index] | index + seed) + decodeKey);
                index += 116;
                continue;
            }
            // Output slot index - 1 is used because input slot 0 holds the seed; the XOR is done
            // in long arithmetic and then narrowed by the casts to its low 16 bits.
            decoded[index - 1] = (char) (int) (chars[index] ^ index * seed ^ decodeKey);
            index++;
        }
        return new String(decoded);
    }
}
