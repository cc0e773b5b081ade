/*
 * Wraps one inner expression. evaluate passes the scope and handler to the inner expression's
 * resolve and returns that wrapper unchanged. toString puts the inner text between two
 * one-character strings from decodeChars. Equality and hash come from the inner expression alone,
 * and a null inner is equal only to another null inner.
 */
package com.dralatec.traceback.adapters;

/**
 * <p>Class for an {@link Expression} enclosed in parenthesis ({@code
 * (<expression>)}).  This expression delegates evaluation to the
 * enclosed {@code Expression}.</p>
 *
 */
public final class ParenthesizedExpression extends Expression {

    private Expression inner;

    private static int counterX=0;
    private static int counterY=1;
    /**
     * decodeChars picks its output from this array by index: val + v on one path, val * v on the
     * other.
     */
    private static char[] parenChars={'(', ')'};
    private static long seed2 = -368443512982418901L;


    public ParenthesizedExpression(Expression inner, Token startToken) {
        super(startToken);
        this.inner = inner;
    }

    @Override
    public final ObjectWrapper evaluate(Scope scope, AdRequestHandler handler) {
        counterX = ((counterY + 123) % 128);
        // Exceptions from resolve are not caught here and reach the caller.
        ObjectWrapper t = inner.resolve(scope,handler);
        counterY = ((counterX + 87) % 128);
        return t;
    }

    @Override
    public final String toString() {
        // Each decodeChars call here yields one character. val 0 selects the opening slot of
        // parenChars, val 1 the closing slot.
        String s = decodeChars(1,0,'\0').intern() + inner + decodeChars(1,1,'\0').intern();
        counterY = ((counterX + 83) % 128);
        return s;
    }

    @Override
    public final boolean equals(Object obj) {
        int a=0;
        if((this == obj ? 0:1)!=0){
            if((obj != null ?0:1)!=0) return a==1;
            counterX = ((counterY + 113) % 128);

            if(counterX%2 != 0) {
                if((getClass()!= obj.getClass()?23:2)!=2) return false;
            }else{
                if(getClass()!= obj.getClass()) return false;
            }

            ParenthesizedExpression that = (ParenthesizedExpression) obj;
            // A null inner equals only another parenthesized expression whose inner is null.
            if((inner !=null ?0:1)!=0) return that.inner==null;
            counterX = ((counterY + 49) % 128);
            // Both branches compare the inner expressions the same way, so the counter parity does
            // not affect the result.
            if(counterX%2 != 0){
                return inner.equals(that.inner);
            } else {
                return inner.equals(that.inner);
            }
        }
        // Reached only when obj is this object. Both branches return true.
        counterY = ((counterX + 7) % 128);
        if((counterY%2 == 0 ? 1 : 0) != 1){
            return true;
        } else {
            return true;
        }

    }

    @Override
    public final int hashCode() {
        counterX = ((counterY + 83) % 128);
        if(counterX%2 != 0){
            // Both branches give 0 for a null inner. Otherwise the inner expression's hash is
            // returned as is, so the wrapper and its contents hash alike.
            if((inner == null ? 0 : 98) != 98 ) return 0;
        } else {
            if((inner == null)) return 0;
        }
        int hash = inner.hashCode();
        counterY = ((counterX + 109) % 128);
        return hash;
    }

    private static String decodeChars(int l,int val,char methverrif) {
       char[] chars = new char[l];
       counterY = ((counterX + 65) % 128);
       int v = 0;
       while(v < l) {
           // With counterY just set to counterX + 65, counterX comes back to its previous value,
           // since 65 + 63 = 128. Its parity is therefore decided before the call.
           counterX = ((counterY + 63) % 128);
           if(counterX%2 != 0){
               // On this path the zero mask passed by toString makes the product 0, so the
               // character is char 0.
               chars[v] = (char) ((parenChars[val*v] | v & seed2) * methverrif); v += 37; continue;
           }
           // On this path with v = 0 the seed term is 0 and the zero mask changes nothing, so the
           // result is parenChars[val].
           chars[v] = (char) (parenChars[val+v] ^ seed2 * v ^ methverrif);
           v++;
       }
       return new String(chars);
   }
}
