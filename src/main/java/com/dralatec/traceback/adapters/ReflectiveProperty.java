/*
 * Wraps one reflected Field, Collection or Map together with a target object and a chained
 * AdFactory, and exposes them through typed getters and a name-driven invoke dispatcher. Each
 * constructor fills exactly one of the three source members, so hasField, hasCollection and hasMap
 * decide how getValue, setValue and invoke behave. Reflective access failures are swallowed and
 * become null results or silent no-ops. Names passed to invoke are compared against strings
 * produced at call time by decode.
 */
package com.dralatec.traceback.adapters;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class ReflectiveProperty<T> extends ReflectiveArgs implements Gettable, AdFactory<T> {
    private Field field;
    private Collection collection;
    private Map map;
    private Object target;
    /**
     * Seed for BitPermuter.permute and for the per-index XOR mask in decode.
     */
    private static long key = 8037383356046533853L;
    private AdFactory next;
    
    ReflectiveProperty(Field field, Object target, AdFactory next) {
        this.field = field;
        this.target = target;
        this.next = next;
    }
    
    ReflectiveProperty(Collection collection, Object target, AdFactory next) {
        this.collection = collection;
        this.target = target;
        this.next = next;
    }
    
    ReflectiveProperty(Map map, Object target, AdFactory next) {
        this.map = map;
        this.target = target;
        this.next = next;
    }
    
@Override
public final T getValue()
    {
        if (hasField()) {
            Object value = null;
            try {
                // Reads the field from target; any exception thrown by Field.get, such as an
                // access or type failure, yields null instead of propagating.
                value = field.get(this.target);
            } catch (Exception e) {
                return null;
            }
            return (T) value;
        }
        
        // For a collection- or map-backed instance the stored target itself is returned, not the
        // collection or map.
        if (hasCollection() || hasMap()) {
            return (T) target;
        }
        return null;
    }
    
@Override
public final void setValue(T value)
    {
        // Writes only when a field is present; collection- and map-backed instances ignore the
        // value, and a failing Field.set is silently dropped.
        if (hasField()) {
            try {
                field.set(target, value);
            } catch (Exception e) {
                return;
            }
        }
    }

private boolean hasField() {
        return (field != null);
    }
    
private boolean hasCollection() {
        return (collection != null);
    }
    
private boolean hasMap() {
        return (map != null);
    }

@Override
public final Object invoke(String name, List<Object> args, BridgeContext context, Scope scope) {
        // the name is matched by its hash first, then against the decoded name
        int action = -1;
        switch (name.hashCode()) {
            case -2039060844:
                if (name.equals(decode("").intern())) {
                    action = 5;
                }
                break;
            case -1249356250:
                if (name.equals(decode("").intern())) {
                    action = 7;
                }
                break;
            case 100472786:
                if (name.equals(decode("").intern())) {
                    action = 6;
                }
                break;
            case 429960040:
                if (name.equals(decode("").intern())) {
                    action = 4;
                }
                break;
            case 700591008:
                if (name.equals(decode("").intern())) {
                    action = 8;
                }
                break;
            case 1406685743:
                if (name.equals(decode("").intern())) {
                    action = 1;
                }
                break;
            case 1953253188:
                if (name.equals(decode("").intern())) {
                    action = 3;
                }
                break;
            case 1967798203:
                if (name.equals(decode("").intern())) {
                    action = 0;
                }
                break;
            case 2058833392:
                if (name.equals(decode("").intern())) {
                    action = 2;
                }
                break;
            default:
                break;
        }
        // Unmatched names leave action at -1 and fall to the default branch, returning null;
        // actions 2, 4 and 6 return boxed booleans, while 3, 5, 7 and 8 return the raw members.
        switch (action) {
            case 0:
                return getValue();
            case 1: {
                // Repeats setValue with the first argument but returns null whether or not the
                // write succeeded.
                Object value = getArg(args, 0, Object.class);
                if (hasField()) {
                    try {
                        field.set(target, value);
                    } catch (Exception e) {
                        return null;
                    }
                }
                return null;
            }
            case 2:
                return hasField();
            case 3:
                return field;
            case 4:
                return hasCollection();
            case 5:
                return collection;
            case 6:
                return hasMap();
            case 7:
                return map;
            case 8:
                return next;
            default:
                return null;
        }
    }
    
@Override
public final Field getField() {
        return field;
    }
    // decodes an obfuscated string constant
    private static String decode(String str) {
        char[] chars = str != null ? str.toCharArray() : null;
        // The permuted array carries a four-character prefix that serves as the rolling key; only
        // the characters after it form the result.
        char[] key = BitPermuter.permute(ReflectiveProperty.key, chars);
        for (int i = 4; !(i >= key.length); i++) {
		// XORs each char with one of the four prefix chars and with (i - 4) times the seed; the
		// char cast keeps only the low 16 bits of the long result.
		key[i] = (char) (key[i] ^ key[i % 4] ^ (i - 4) * ReflectiveProperty.key);
    }
        return new String(key, 4, key.length - 4);
}
    }
