package com.dralatec.traceback.adapters;

import java.util.List;

// Reached only after a hidden-string decode that always throws: shape only.
final class ScriptBuilder {
    private final String scriptId;
    private final String functionName;

    /**
     * Holds the script id and function name, both fixed at construction.
     */
    ScriptBuilder(String scriptId, String functionName) {
        this.scriptId = scriptId;
        this.functionName = functionName;
    }

    Query build(List<ParamSpec> specs) {
        return null;
    }
}
