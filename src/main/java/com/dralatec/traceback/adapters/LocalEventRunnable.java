/*
 * Deferred call posted by LocalEventForwarder: it invokes the wrapped event's onEvent with the
 * JSON object and the varargs array captured at post time, passing that array itself as the
 * varargs.
 */
package com.dralatec.traceback.adapters;

import com.dralatec.traceback.SafeRunnable;

import org.json.JSONObject;

final class LocalEventRunnable extends SafeRunnable{

    private LocalEventForwarder forwarder;
    private JSONObject object;
    private Object[] os;

    LocalEventRunnable(LocalEventForwarder forwarder, JSONObject object, Object[] os) {
        this.forwarder = forwarder;
        this.object = object;
        this.os = os;
    }

    @Override
    public final void safeRun() {
        this.forwarder.event.onEvent(this.object, this.os);
    }
}
