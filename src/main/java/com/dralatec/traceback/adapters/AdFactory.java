package com.dralatec.traceback.adapters;

import java.lang.reflect.Field;

/** A reference to a value found in an object graph, and the field that holds it. */
public interface AdFactory<T> {
    /**
     * T is chosen by the caller of IAgent.bind; nothing here checks it against the field's type.
     */
    T getValue();

    void setValue(T value);

    Field getField();
}
