/*
 * Represents a named variable. The name is normalized by KeyNormalizer when the expression is
 * built. evaluate looks that key up in the scope and wraps the result in an ObjectWrapper. If the
 * lookup throws, the exception is logged through TraceLogger under the handler's log tag, and a
 * wrapper of null is returned. Equality and hash depend only on the normalized name.
 */
package com.dralatec.traceback.adapters;

/**
 * <p>Class for a variable name.  In the "evaluate" method, the variable's
 * value is looked up in the scope and returned.
 * </p>
 *
 */
public final class IdentifierExpression extends Expression {

    private String value;
    private static int counterP=0;
    private static int counterQ=1;
    private static long seedValue=-7893269784832132211L;

    public IdentifierExpression(String value, Token startToken) {
        super(startToken);
        // Because the name is normalized once here, lookups, equals and hashCode all see the same
        // key form. Two inputs that normalize to the same string make equal expressions.
        this.value = KeyNormalizer.normalize(value);
    }

    public final String getValue() {
        counterP = ((counterQ + 25) % 128);
        counterP = ((counterQ + 63) % 128);
        return value;
    }

    @Override
    public final ObjectWrapper evaluate(Scope scope, AdRequestHandler handler) {
        ObjectWrapper t;
        // Any Exception from the lookup is caught. The caller then cannot tell a failed lookup
        // from a stored null by the returned wrapper alone.
        try {
            t = new ObjectWrapper(scope.lookup(value));
        } catch (Exception e) {
            TraceLogger.logError(handler.getLogTag(),
                    new StringBuilder().append(decodeText("")
                            .intern()).append(this).append(getPosition()).toString(), e);
            return new ObjectWrapper(null);
        }
        counterP = ((counterQ + 71) % 128);
        return t;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean g = false;
        if((this == obj ? 1:0)!=0) return true;
        if(obj == null) return g;
        counterQ = ((counterP + 11) % 128);
        // Both branches apply the same exact-class check, so the counter's parity does not change
        // the outcome.
        if(counterQ%2 == 0){
            if(getClass()!= obj.getClass()) return g;
        }else{
            if((getClass()== obj.getClass()?0:1)!=0) return g;
        }
        IdentifierExpression that = (IdentifierExpression) obj;
        boolean equal = value.equals(that.value);
        counterQ = ((counterP + 89) % 128);
        return equal;
    }

    @Override
    public final int hashCode() {
        counterP = ((counterQ + 83) % 128);
        if(counterP%2 == 0){
            // A null name hashes to 0 on either branch. Otherwise the name's own hash is used,
            // which matches the name comparison in equals.
            if(value == null) return 0;
        }else{
            if((value != null ?25:69) ==69)  return 0;
        }
        int hash = value.hashCode();
        counterP = ((counterQ + 83) % 128);
        return hash;
    }

    @Override
    public final String toString() {
        counterQ = ((counterP + 79) % 128);
        counterP = ((counterQ + 91) % 128);
        return value;
    }


    private static String decodeText(String text) {
        char[] chars = null;
        if (text != null) {
            counterP = ((counterQ + 119) % 128);
            chars = text.toCharArray();
        }
        int i=4;

        char[] o = BitPermuter.permute(seedValue, chars);


        // counterQ is recomputed from counterP, which the loop never changes, so every iteration
        // takes the same branch. The odd branch XORs each character from index 4 with one of the
        // first four and the seed scaled by i-4. The even branch jumps i by 110.
        while(i< o.length){
            counterQ = ((counterP + 107) % 128);
            if(counterQ%2 == 0){
                o[i]=(char) ((o[i] & o[i/4]) - (i>>3)% seedValue);
                i+=110;
            }else{
                o[i]=(char)(o[i]^o[i%4]^(i-4)* seedValue);
                i++;
            }

        }
        // The four leading key characters are left out of the result. So permute must return at
        // least four characters.
        return new String(o,4,o.length-4);
    }
}
