package com.dralatec.traceback.adapters;

public final class MethodDef {
    /**
     * Not instantiable; the class only carries the builder interface.
     */
    private MethodDef() {
    }

    /** The agent's builder of method definitions, handed to scripts. */
    public interface MethodDefBuilder {
    }
}
