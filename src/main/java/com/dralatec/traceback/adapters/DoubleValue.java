package com.dralatec.traceback.adapters;

/**
* Value that holds a double.
*/
public final class DoubleValue extends Literal<Double> {


    public DoubleValue(Double value, Token modeToken) {
        super(value, modeToken);
    }

}
