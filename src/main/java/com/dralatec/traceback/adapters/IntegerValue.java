package com.dralatec.traceback.adapters;

/**
* Value that holds an integer.
*/
public final class IntegerValue extends Literal<Integer> {


    public IntegerValue(Integer value, Token modeToken) {
        super(value, modeToken);
    }

}
