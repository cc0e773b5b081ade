package com.dralatec.traceback.adapters;

import java.util.List;

// Reached only after a hidden-string decode that always throws: shape only.
final class ParamParser {
    /**
     * Not instantiable; parse is called on the class itself.
     */
    private ParamParser() {
    }

    static List<ParamSpec> parse(String scriptId, String functionName, String source) {
        return null;
    }
}
