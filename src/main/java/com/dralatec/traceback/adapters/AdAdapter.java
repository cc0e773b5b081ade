package com.dralatec.traceback.adapters;

import com.dralatec.traceback.IAgent;

/** The handler of one ad network's SDK, for the agent. */
public abstract class AdAdapter {
    protected final String version;
    protected final IAgent agent;

    /**
     * Both values are fixed at construction; subclasses read them but cannot replace them.
     */
    protected AdAdapter(String version, IAgent agent) {
        this.version = version;
        this.agent = agent;
    }
}
