/*
 * Exposes one value of type T; ValueHolder implements it.
 */
package com.dralatec.traceback.adapters;

public interface ValueSupplier<T> {
    T getValue();
}
