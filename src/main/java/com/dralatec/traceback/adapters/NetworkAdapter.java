/*
 * Contract each SDK adapter fulfils: report its name, SDK class, settings endpoint and version,
 * and build an AdAdapter for a given agent.
 */
package com.dralatec.traceback.adapters;

import com.dralatec.traceback.IAgent;

import java.io.UnsupportedEncodingException;

public interface NetworkAdapter {
    AdAdapter createHandler(IAgent iAgent);

    Class getSdkClass();

    String getSdkName() throws UnsupportedEncodingException;

    Endpoint.DecodedEndpoint getSettings();

    String getVersion();
}
