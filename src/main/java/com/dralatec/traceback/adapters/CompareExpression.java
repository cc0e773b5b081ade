/*
 * Base for comparison operators: resolves both operand values, compares them as BigDecimal values
 * parsed from their string forms, and lets subclasses map the compareTo sign to a boolean.
 */
package com.dralatec.traceback.adapters;

import java.math.BigDecimal;

public abstract class CompareExpression extends PairExpression {

    public CompareExpression(Expression left, Expression right, Token token) { super(left, right, token); }

    @Override
    public final ObjectWrapper evaluate(Scope scope, AdRequestHandler handler) {
        Object left = getLeft().resolve(scope, handler).getValue();
        Object right = getRight().resolve(scope, handler).getValue();

        try {
            BigDecimal b1 = new BigDecimal(left.toString());
            BigDecimal b2 = new BigDecimal(right.toString());
            return new ObjectWrapper(test(b1.compareTo(b2)));
        } catch (Exception ex) {
            return new ObjectWrapper(compareFallback(left, right));
        }
    }

    abstract boolean test(int comparison);

    abstract boolean compareFallback(Object left, Object right);
}
