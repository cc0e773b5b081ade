/*
 * Base for binary numeric operators: both operands are resolved and converted to Number, left
 * first, and the subclass's apply combines them into the wrapped result.
 */
package com.dralatec.traceback.adapters;

public abstract class ArithmeticExpression extends PairExpression {

    public ArithmeticExpression(Expression left, Expression right, Token token) { super(left, right, token); }

    @Override
    public final ObjectWrapper evaluate(Scope scope, AdRequestHandler handler) {
        Number left = getLeft().resolve(scope, handler).asNumber();
        Number right = getRight().resolve(scope, handler).asNumber();
        return new ObjectWrapper(apply(left, right));
    }

    public abstract Number apply(Number left, Number right);
}
