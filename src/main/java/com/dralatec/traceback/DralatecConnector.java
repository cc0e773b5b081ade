package com.dralatec.traceback;

/** The SDK's connector; handed in by the library's caller. */
public interface DralatecConnector {
    /**
     * Version string as the connector reports it; nothing here parses it.
     */
    String getSdkVersion();

    String getFullSdkVersion();
}
