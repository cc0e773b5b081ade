package com.dralatec.traceback.adapters;

import java.lang.reflect.Field;

/** Field filter variant that uses prefix comparison based on type name. */
final class FieldNamePrefixFilter extends ListenerInjector.FieldFilter {

    private String prefix;

    FieldNamePrefixFilter(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public final boolean matches(Field field) {
        return field.getType().getName().toLowerCase().startsWith(prefix.toLowerCase());
    }
}
