/*
 * Evaluates a condition expression and runs one of two sub-queries. When the condition is true it
 * runs the then branch. Otherwise it runs the else branch if there is one, and if not it yields a
 * false-valued wrapper. toString puts fixed decoded pieces around the condition and the branches,
 * and picks different pieces when a branch is a SequenceQuery. equals and hashCode both use the
 * same three fields and treat null fields as matching only null, so the two stay consistent.
 */
package com.dralatec.traceback.adapters;

/**
* Operand that decides if it will execute the first operand or the second operand based on the condition.
*/
public final class IfElseQuery extends Query {

    /**
     * elseOperand may be null, which evaluate reads as having no else branch. condition and
     * thenOperand are used in evaluate without null checks.
     */
    public IfElseQuery(Expression condition, Query thenOperand, Query elseOperand) {
        this.condition = condition;
        this.thenOperand = thenOperand;
        this.elseOperand = elseOperand;
    }


    @Override
    public final ObjectWrapper evaluate(Scope scope, AdRequestHandler adRequestHandler) {
        // The condition is resolved on every call, and its asBoolean result picks the branch. The
        // chosen branch's result is returned as it is.
        if (condition.resolve(scope, adRequestHandler).asBoolean()) {
            int step = flipIndex + 107;
            opCounter = step % 128;
            if (step % 2 != 0) {
                return thenOperand.evaluate(scope, adRequestHandler);
            }
            else {
                ObjectWrapper result = thenOperand.evaluate(scope, adRequestHandler);
                int length = 82 / 0;
                return result;
            }

        } else if (elseOperand != null) {
            int step = opCounter + 115;
            flipIndex = step % 128;
            ObjectWrapper result = elseOperand.evaluate(scope, adRequestHandler);
            if (step % 2 != 0) {
                ((IfElseQuery) null).superHashCode();
            }
            return result;

        }

        // A false condition with no else branch gives a wrapper holding Boolean.FALSE, not a null
        // value.
        return new ObjectWrapper(Boolean.FALSE);
    }


    @Override
    public final String toString() {
        // The text is built in this order: a fixed prefix, the condition, a fixed separator, a
        // piece chosen by whether the then branch is a SequenceQuery, and then the then branch
        // itself.
        StringBuilder builder = new StringBuilder();

        builder.append(decode(""
        ).intern());
        builder.append(condition);
        builder.append(decode(""
        ).intern());

        boolean n0 = (thenOperand instanceof SequenceQuery);
        if ((n0 != true)) {
            builder.append(decode(""
            ).intern());
        }
        else {
            int step = opCounter + 73;
            flipIndex = step % 128;
            builder.append(decode(""
            ).intern());
        }

        builder.append(thenOperand);
        // The else part is written only when an else branch exists. The pieces around the fixed
        // middle text both depend on whether the else branch is a SequenceQuery.
        if (elseOperand != null) {
            n0 = (elseOperand instanceof SequenceQuery);
            if ((n0 != true)) {
                builder.append(decode(""
                ).intern());
            }
            else {
                int step = opCounter + 1;
                flipIndex = step % 128;
                builder.append(decode(""
                ).intern());
            }

            builder.append(decode(""
            ).intern());

            n0 = (elseOperand instanceof SequenceQuery);
            if ((n0 != true)) {
                builder.append(decode(""
                ).intern());
            }
            else {
                int step = opCounter + 9;
                flipIndex = step % 128;
                builder.append(decode(""
                ).intern());
            }

            builder.append(elseOperand);
        }

        return builder.toString();
    }


    @Override
    public final boolean equals(Object o) {
        if ((this == o)) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        IfElseQuery that = (IfElseQuery) o;

        // Fields are compared in the order condition, then, else. A null field matches only a null
        // field in the other object.
        if ((condition != null) == true) {
            if ((!condition.equals(that.condition))) {
                return false;
            }
        }
        else {
            if ((that.condition != null)) {
                return false;
            }
        }

        if ((thenOperand != null) == true) {
            if ((!thenOperand.equals(that.thenOperand))) {
                int step = flipIndex + 107;
                opCounter = step % 128;
                return false;
            }

        }
        else {
            if ((that.thenOperand != null)) {
                return false;
            }
        }

        if ((elseOperand != null) == true) {
            int step = opCounter + 35;
            flipIndex = step % 128;
            // Once the first two fields have matched, the else field alone decides the result.
            return (elseOperand.equals(that.elseOperand));
        }
        else {
            return that.elseOperand == null;
        }

    }


    @Override
    public final int hashCode() {
        int step = opCounter + 5;
        flipIndex = step % 128;
        if (step % 2 != 0) {
            ((IfElseQuery) null).superHashCode();
        }
        // The hash is ((c * 31) + t) * 31 + e, with 0 for any null field. For example, field
        // hashes 1, 2 and 3 give (31 + 2) * 31 + 3 = 1026.
        int result = (condition != null) ? condition.hashCode() : 0;
        result = result * 31;

        int thenHash;
        if (thenOperand != null) {
            int next = flipIndex + 97;
            opCounter = next % 128;
            thenHash = thenOperand.hashCode();
        } else {
            int next = flipIndex + 65;
            opCounter = next % 128;
            thenHash = 0;
        }
        result = (result + thenHash) * 31;

        int elseHash = 0;
        if (elseOperand != null) {
            int next = flipIndex + 123;
            opCounter = next % 128;
            elseHash = elseOperand.hashCode();
            if (next % 2 == 0) {
                ((IfElseQuery) null).superHashCode();
            }
        }
        return result + elseHash;
    }
    private static long decodeKey = -249860814104017698L;
    private static int flipIndex = 0, opCounter = 1;
    // Decodes an obfuscated string constant.
    private static String decode(String str) {
        char[] charArray = null;
        if (str != null) {
            int step = opCounter + 121;
            flipIndex = step % 128;
            charArray = str.toCharArray();
            if (step % 2 != 0) {
                int length = ((Object[]) (null)).length;
            }
        }
        // The chars first pass through BitPermuter.permute with the static key, and the loop below
        // then works on the array it returns.
        char[] permute = BitPermuter.permute(decodeKey, charArray);
        int step = flipIndex + 81;
        opCounter = step % 128;
        // Each char from index 4 on is XORed with the char at its index mod 4 and with the key
        // times (index - 4), then cut to a char. For example, index 6 uses char 2 and the key
        // times 2.
        for (int loop = 4; loop < permute.length; loop++) {
            int next = opCounter + 67;
            flipIndex = next % 128;
            int inner = loop % 4;
            permute[loop] = (char) (permute[loop] ^ permute[inner] ^ (loop - 4) * decodeKey);
            int after = opCounter + 19;
            flipIndex = after % 128;
        }
        // The first four chars serve only as the mask and are dropped from the result. This means
        // the permuted array must hold at least four chars.
        return  new String(permute, 4, permute.length - 4);
    }

    private int superHashCode() {
        return super.hashCode();
    }

    /**
     * Only the condition is an Expression. The two branches are queries, and whichever is chosen
     * is evaluated and its result returned.
     */
    private Expression condition;
    private Query thenOperand;
    private Query elseOperand;
}
