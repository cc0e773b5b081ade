package com.dralatec.traceback.adapters;

import java.util.Objects;

/** Cache key of a search: its target and the class of its root. */
final class ClassKey {
    private final BindingTarget target;
    private final Class<?> cls;

    /**
     * target must not be null, because equals dereferences it; a null cls fails the same way when
     * compared.
     */
    ClassKey(BindingTarget target, Class<?> cls) {
        this.target = target;
        this.cls = cls;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ClassKey)) {
            return false;
        }
        ClassKey other = (ClassKey) o;
        // target compares by identity, so keys match only for the same target instance and an
        // equal class.
        return target.equals(other.target) && cls.equals(other.cls);
    }

    @Override
    public int hashCode() {
        return Objects.hash(target, cls);
    }
}
