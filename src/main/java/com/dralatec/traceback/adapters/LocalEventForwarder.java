/*
 * Wraps a LocalEvent so that its onEvent runs later on the agent's connector handler, posted
 * through a LocalEventRunnable.
 */
package com.dralatec.traceback.adapters;

import com.dralatec.traceback.LocalEvent;

import org.json.JSONObject;

final class LocalEventForwarder extends LocalEvent {
    final LocalEvent event;
    private EventBridge bridge;

    LocalEventForwarder(EventBridge bridge, LocalEvent event) {
        this.bridge = bridge;
        this.event = event;
    }

    @Override
    public final void onEvent(JSONObject object, Object... os) {
        // Copied on the calling thread before posting, so the wrapped event already holds this
        // forwarder's receiver when it runs.
        this.event.setBroadcastReceiver(this.getBroadcastReceiver());
        this.bridge.getAgent().getConnectorHandler().post(new LocalEventRunnable(this, object, os));
    }
}
