package com.dralatec.traceback.adapters;

/**
* Value that holds a long.
*/
public final class LongValue extends Literal<Long> {


    public LongValue(Long value, Token modeToken) {
        super(value, modeToken);
    }

}
