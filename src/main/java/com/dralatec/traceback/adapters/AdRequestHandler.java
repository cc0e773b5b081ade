package com.dralatec.traceback.adapters;

import android.content.Context;

import com.dralatec.traceback.DralatecConnector;
import com.dralatec.traceback.IAgent;

import org.json.JSONObject;

/** Runs a script for one ad integration; handed in by the library's caller. */
public interface AdRequestHandler {
    /**
     * Queries get this handler as the second argument of evaluate and reach the agent and context
     * through it.
     */
    String getLogTag();

    Scope getEnvironment();

    ScriptFunction getFunction(String name);

    IAgent getAgent();

    JSONObject getCurrentJson();

    DralatecConnector getConnector();

    Context getContext();

    String getIntegrationName();
}
