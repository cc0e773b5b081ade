/*
 * Declares one lookup that returns the reflective fields declared for a given target object.
 */
package com.dralatec.traceback.adapters;

import java.lang.reflect.Field;

public interface FieldReader
{
    Field[] getDeclaredFields(final Object target);
}
