package com.dralatec.traceback.adapters;

import java.util.List;

/** An object whose named members a script can call. */
public interface Gettable {
    /**
     * Calls the member given by name with args, returning its result as Object.
     */
    Object invoke(String name, List<Object> args, BridgeContext context, Scope scope);
}
