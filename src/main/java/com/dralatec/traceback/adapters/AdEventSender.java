/*
 * Sends ad events as JSON: one general send plus one method per event kind.
 */
package com.dralatec.traceback.adapters;

import org.json.JSONObject;

public interface AdEventSender {
    void send(JSONObject event);

    void sendClicked(JSONObject event);

    void sendFailed(JSONObject event);

    void sendClosed(JSONObject event);

    void sendLoaded(JSONObject event);
}
