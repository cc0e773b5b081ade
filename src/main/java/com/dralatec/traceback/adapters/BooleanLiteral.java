package com.dralatec.traceback.adapters;

/**
 * Literal values for boolean values
 */
public final class BooleanLiteral extends Literal<Boolean> {

    public BooleanLiteral(Boolean value, Token t) {
        super(value, t);
    }
}
