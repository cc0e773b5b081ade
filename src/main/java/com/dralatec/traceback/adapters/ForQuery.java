/*
 * Runs a loop node: it evaluates init once, then repeats condition, body and step in the caller's
 * scope until the condition is false, a break is seen or a return appears. A return wrapper is
 * handed upward unchanged. toString joins the parts with constant separators produced by decode,
 * and equals and hashCode work field by field, treating null as equal only to null.
 */
package com.dralatec.traceback.adapters;

/**
 * Query class which represents a for loop.
 *
 */
public final class ForQuery extends Query {
    private static int tick = 1;
    private static int tock;
    /**
     * This key seeds both the bit permutation and the per-char XOR in decode.
     */
    private static long key = -5212486972785776992L;
    private Expression init;
    /**
     * Because evaluate calls the condition without a null check, a ForQuery that is run needs a
     * non-null condition, unlike init and step.
     */
    private Expression condition;
    private Expression step;
    /**
     * The body is also called without a null check in evaluate.
     */
    private Query inner;

    /**
     * @param init      {@link #init}
     * @param condition {@link #condition}
     * @param step      {@link #step}
     * @param inner     {@link #inner}
     */
    public ForQuery(Expression init, Expression condition, Expression step, Query inner) {
        this.init = init;
        this.condition = condition;
        this.step = step;
        this.inner = inner;
    }

    @Override
    public final ObjectWrapper evaluate(Scope scope, AdRequestHandler runner) {
        int t = tock + 39;
        tick = t % 128;
        if (t % 2 == 0) {
            int fault = 7 / 0;
        }
        // A null init is simply skipped, and the wrapper created in the else branch is discarded.
        if (init != null) {
            int t2 = tock + 83;
            tick = t2 % 128;
            init.evaluate(scope, runner);
        } else {
            new ObjectWrapper(null);
        }
        // The condition is re-evaluated in the same scope before every pass, so values that init
        // or step leave in it are visible; the loop opens no scope of its own.
        while (condition.evaluate(scope, runner).asBoolean()) {
            ObjectWrapper objectWrapper = inner.evaluate(scope, runner);
            // A break ends only this loop and falls through to the plain wrapper at the end, so
            // the flag does not reach enclosing sequences, while a return is passed up intact.
            if (objectWrapper.isBreak()) {
                break;
            }
            if (objectWrapper.isReturn()) {
                int t2 = tick + 45;
                tock = t2 % 128;
                return objectWrapper;
            }
            // A continue-flagged wrapper is not checked here, so it reaches the step like an
            // ordinary pass; with no step, control goes straight back to the condition.
            if (step == null) {
                new ObjectWrapper(null);
                continue;
            }
            step.evaluate(scope, runner);
        }
        // Normal termination and a break both yield this same fresh wrapper over null.
        return new ObjectWrapper(null);
    }

    @Override
    public final String toString() {
        // Init and step are appended only when present, whereas condition and inner are appended
        // as they are, so a null one prints as null.
        StringBuilder sb = new StringBuilder();
        sb.append(decode("").intern());
        if (this.init != null) {
            sb.append(this.init);
            int t = tick + 51;
            tock = t % 128;
        }
        sb.append(decode("").intern());
        sb.append(this.condition);
        sb.append(decode("").intern());
        if (this.step != null) {
            int t2 = tick + 75;
            tock = t2 % 128;
            sb.append(this.step);
            if (t2 % 2 != 0) {
                int fault = 78 / 0;
            }
        }
        return sb.append(decode("").intern()).append(this.inner).toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && this.getClass() == obj.getClass()) {
            ForQuery forQuery = (ForQuery) obj;
            // Each field test treats two nulls as equal and null against non-null as unequal.
            if (this.init != null ? !this.init.equals(forQuery.init) : forQuery.init != null) {
                return false;
            }
            if (this.condition != null) {
                int t2 = tick + 11;
                tock = t2 % 128;
                if (t2 % 2 == 0) {
                    if (!this.condition.equals(forQuery.condition)) {
                        return false;
                    }
                } else {
                    boolean equal = this.condition.equals(forQuery.condition);
                    ((ForQuery) null).superHashCode();
                    if (!equal) {
                        return false;
                    }
                }
            } else if (forQuery.condition != null) {
                return false;
            }
            if (this.step == null ? forQuery.step != null : !this.step.equals(forQuery.step)) {
                return false;
            }
            if (this.inner != null) {
                int t3 = tick + 93;
                tock = t3 % 128;
                if (t3 % 2 != 0) {
                    boolean equal = this.inner.equals(forQuery.inner);
                    int fault = 71 / 0;
                    return equal;
                }
                return this.inner.equals(forQuery.inner);
            }
            if (forQuery.inner == null) {
                int t4 = tock + 89;
                tick = t4 % 128;
                return true;
            }
            return false;
        }
        int t = tick + 9;
        tock = t % 128;
        if (t % 2 != 0) {
            int fault = 38 / 0;
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i = 0;
        // The four field hashes are combined in order with multiplier 31, a null field counting as
        // 0, and overflow wraps: hashes 1, 2, 3 and 4 give ((1*31+2)*31+3)*31+4 = 31810.
        int hashCode = (this.init != null ? this.init.hashCode() : 0) * 31;
        int hashCode2;
        if (this.condition != null) {
            int t = tick + 49;
            tock = t % 128;
            hashCode2 = this.condition.hashCode();
            if (t % 2 != 0) {
                int length = ((Object[]) null).length;
            }
        } else {
            hashCode2 = 0;
        }
        int hashCode3 = ((hashCode + hashCode2) * 31 + (this.step != null ? this.step.hashCode() : 0)) * 31;
        if (this.inner != null) {
            int t = tick + 61;
            tock = t % 128;
            i = this.inner.hashCode();
        }
        int hashCode4 = hashCode3 + i;
        int t2 = tick + 31;
        tock = t2 % 128;
        if (t2 % 2 == 0) {
            return hashCode4;
        }
        ((ForQuery) null).superHashCode();
        return hashCode4;
    }

    /**
     * Decodes a string constant with {@link BitPermuter} and {@link #key}.
     */
    private static String decode(String str) {
        char[] charArray = null;
        if (str != null) {
            int t = tick + 73;
            tock = t % 128;
            charArray = str.toCharArray();
            if (t % 2 != 0) {
                int length = ((Object[]) null).length;
            }
            int t2 = tick + 5;
            tock = t2 % 128;
        }
        // BitPermuter reorders the chars using key; the first four results then serve as a
        // repeating XOR mask for the remaining chars together with (i - 4) times key, and only the
        // chars from index 4 onward are returned.
        char[] r = BitPermuter.permute(key, charArray);
        for (int i = 4; i < r.length; i++) {
            r[i] = (char) (r[i] ^ r[i % 4] ^ (i - 4) * key);
        }
        return new String(r, 4, r.length - 4);
    }

    /**
     * Returns Object's identity hash, bypassing the field-based override above.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
