/*
 * Keeps four settings that configure sets together and reset clears, and serves them to name-based
 * lookups through invoke. invoke narrows the property by its hash code, confirms it with an equals
 * check against a name produced by decryptString, and returns the matching setting boxed as an
 * Integer or Boolean.
 */
package com.dralatec.traceback.adapters;

import java.util.List;

/** Holds four settings and exposes them to property lookups by name. */
public abstract class ScriptValue extends ReflectiveArgs 
    implements Gettable {

    protected int count;
    protected boolean enabled;
    protected int size;
    protected int kind;

    /**
     * Resets all settings to their defaults.
     */
    protected void reset() {
        kind = 0;
        size = 0;
        enabled = false;
        count = 0;
    }

    /**
     * Returns the kind value.
     */
    public final int getKind() {
        return kind;
    }

    /**
     * Returns the size value.
     */
    public final int getSize() {
        return size;
    }

    /**
     * Returns the enabled flag.
     */
    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns the count value.
     */
    public final int getCount() {
        return count;
    }

    /**
     * Populates the internal fields with the provided values.
     */
    protected final void configure(int kind, int size, boolean enabled, int count) {
        // All four values are assigned in one call, so none keeps a value from an earlier
        // configuration.
        this.kind = kind;
        this.size = size;
        this.enabled = enabled;
        this.count = count;
    }

    @Override
    public Object invoke(String property, List<Object> args, BridgeContext bridge, Scope scope) {
        int hash = property.hashCode();
        // The hash only picks a candidate case; a different string with the same hash fails the
        // equals check and falls through to break.
        switch(hash) {
            case(624599687):
                if (property.equals(decryptString("").intern())) {
                    return this.kind;
                }
                break;
            case(40343229):
                if (property.equals(decryptString("").intern())) {
                    return this.isEnabled();
                }
                break;
            case(1655843769):
                if (property.equals(decryptString("").intern())) {
                    return this.size;
                }
                break;
            case(-1364618692):
                if (property.equals(decryptString("").intern())) {
                    return this.count;
                }
                break;
        }
        
        // Any unmatched property name yields null instead of an exception.
        return null;
    }

    private static long decodeKey = 1755834305741745530L;

    private static String decryptString(String s) {
        char[] chars = (s == null) ? null : s.toCharArray();
        // The permuted array's first four chars act as a key: each later char is mixed with one of
        // them and with its own offset times decodeKey, and only the chars from index 4 onward are
        // returned.
        chars = BitPermuter.permute(decodeKey, chars);
        for (int i = 4; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ chars[i % 4] ^ (i - 4) * decodeKey);
        }
        return new String(chars, 4, chars.length - 4);
    }

    
    public static abstract class ScriptValueBase extends ReflectiveArgs {
    }
}
