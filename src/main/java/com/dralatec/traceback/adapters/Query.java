package com.dralatec.traceback.adapters;

/**
 * Abstract base class for executable queries.
 *
 */
public abstract class Query {

    /**
     * Evaluates the query in the given scope.
     *
     * @param scope  the scope where the query is evaluated.
     * @param runner the handler evaluating this query.
     * @return the result of the evaluation.
     */
    public abstract ObjectWrapper evaluate(Scope scope, AdRequestHandler runner);
}
