/*
 * Runs `successStep` in a child `Scope`, returning its result. On any `Throwable`, including
 * `Error`s, it runs `failureStep` instead, in a new `Scope` built from the outer scope and a map.
 * When `errorInfo` is set, that map binds the normalized `errorInfo` name to the caught throwable.
 */
package com.dralatec.traceback.adapters;

import java.util.HashMap;
import java.util.Map;

public final class TryCatchStep extends Query {
    public TryCatchStep(SequenceQuery successStep, SequenceQuery failureStep, IdentifierExpression errorInfo) {
        this.successStep = successStep;
        this.failureStep = failureStep;
        this.errorInfo = errorInfo;
    }

    private SequenceQuery successStep;
    private SequenceQuery failureStep;
    private IdentifierExpression errorInfo;

    @Override
    public final ObjectWrapper evaluate(Scope scope, AdRequestHandler handler) {
        try {
            if (successStep != null) {
                // A null `successStep` skips both steps and falls through to the null wrapper.
                return successStep.evaluate(new Scope(scope), handler);
            }
        }
        catch (Throwable error) {
            if (failureStep != null) {
                Map<String, Object> newScope = new HashMap<String, Object>();
                if (errorInfo != null) {
                    // The name is passed through `KeyNormalizer.normalize` before it is used as
                    // the map key, and the stored value is the raw throwable.
                    newScope.put(KeyNormalizer.normalize(errorInfo.getValue()), error);
                }

                return failureStep.evaluate(new Scope(newScope, scope), handler);
            }
        }
        return new ObjectWrapper(null);
    }

    @Override
    public final boolean equals(Object o) {if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TryCatchStep that = (TryCatchStep) o;

        // Each field is compared null-safely; two null fields count as equal.
        if (successStep != null? !successStep.equals(that.successStep)
                : that.successStep != null){ return false; }
        if (failureStep != null? !failureStep.equals(that.failureStep)
                : that.failureStep != null){ return false; }
        return errorInfo != null? errorInfo.equals(that.errorInfo):
               that.errorInfo == null;
    }



    @Override
    public final int hashCode() {
        // Fields are combined with the 31 multiplier in the same order `equals` checks them, and a
        // null field contributes 0.
        int result = successStep != null ? successStep.hashCode() : 0;
        result = 31 * result + (failureStep != null ? failureStep.hashCode() : 0);
        result = 31 * result + (errorInfo != null ? errorInfo.hashCode() : 0);
        return result;
    }
}
