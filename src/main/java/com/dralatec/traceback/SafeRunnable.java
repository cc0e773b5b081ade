package com.dralatec.traceback;

/** A Runnable whose failures are swallowed, so that a posted task never takes its thread down. */
public abstract class SafeRunnable implements Runnable {
    public abstract void safeRun();

    /**
     * Final, so a subclass cannot bypass the catch; its work goes in safeRun.
     */
    @Override
    public final void run() {
        // Catches Throwable, so Errors are dropped along with exceptions.
        try {
            safeRun();
        } catch (Throwable ignored) {
        }
    }
}
