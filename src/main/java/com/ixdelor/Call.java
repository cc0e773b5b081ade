package com.ixdelor;

import android.os.Handler;

/**
 * Runs a task on a handler again and again, with a fixed pause between runs.
 */
public class Call {
    private final Handler handler;
    private boolean stopped;

    public Call(Handler handler) {
        this.handler = handler;
    }

    /**
     * Runs the task at once when runNow is set, else after the first interval, then every
     * intervalMs milliseconds.
     */
    public void startPolling(final Runnable task, boolean runNow, final long intervalMs) {
        Runnable poll = new Runnable() {
            @Override
            public void run() {
                // stopped is read after the task, so a stop() made inside the task ends the cycle.
                // The pause is measured from the end of one run, so runs drift by their own
                // duration.
                task.run();
                if (!stopped) {
                    handler.postDelayed(this, intervalMs);
                }
            }
        };
        // stopped is never cleared. After stop(), a new startPolling runs its task once and does
        // not repeat.
        if (runNow) {
            handler.post(poll);
        } else {
            handler.postDelayed(poll, intervalMs);
        }
    }

    /**
     * Ends the polling; a run that is under way finishes, and none follows.
     */
    public void stop() {
        stopped = true;
        // Passing null clears every pending callback and message on this handler, not only this
        // poller's.
        handler.removeCallbacksAndMessages(null);
    }
}
