package com.dralatec.traceback.adapters;

/**
 * Expressions for literal values
 *
 * @param <T> Type tag of this expression
 */
public class Literal<T> extends Expression {
    private T value;

    public Literal(T value, Token t) {
        super(t);
        this.value = value;
    }

    /**
     * Evaluate on a model and context
     *
     * @param model   Model to use for environment's variable resolution
     * @param context The context under which to evaluate this literal (no influence)
     * @return An object wrapper over the literal value
     */
    @Override
    public final ObjectWrapper evaluate(Scope model, AdRequestHandler context) {
        // A new wrapper is created on every call; the scope and context are ignored.
        return new ObjectWrapper(this.value);
    }

    /**
     * Render the literal value to string
     *
     * @return The textual representation of the literal's value
     */
    @Override
    public String toString() {
        // A null value renders as "null".
        return value + "";
    }

    /**
     * Equality with an other object
     *
     * @return Whether other object equals this one
     */
    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        // Compares exact runtime classes, so literals of different subclasses are never equal,
        // even when they hold the same value.
        if (other == null || getClass() != other.getClass())
            return false;

        Literal otherLiteral = (Literal) other;

        if (value != null) {
            return value.equals(otherLiteral.value);
        } else return otherLiteral.value == null;
    }

    /**
     * Hash code of this object
     *
     * @return The hash code of the object
     */
    @Override
    public int hashCode() {
        // Matches equals: equal values give equal hashes, and a null value hashes to 0.
        return value != null ? value.hashCode() : 0;
    }

}
