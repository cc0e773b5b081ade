package com.dralatec.traceback.adapters;

/**
 * Told of a retry, given that retry's number as an int.
 */
public interface RetryListener {
    void onRetry(int retry);
}
