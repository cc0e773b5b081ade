package com.dralatec.traceback.adapters;

/**
 * Schedules reconnect attempts on the connector handler. Each retry clears everything pending on
 * that handler before posting one ReconnectTask. The delay is zero when the bridge reports that
 * this retry count needs no delay or when skipDelay was set at construction; otherwise the delay
 * is getRetryDelay.
 */
final class RetryScheduler implements RetryListener {

	final EventBridge eventCallback;
	private boolean skipDelay;

	RetryScheduler(EventBridge eventCallback, boolean skipDelay) {
		this.eventCallback = eventCallback;
		this.skipDelay = skipDelay;
	}

	@Override
	public final void onRetry(int retry) {
		eventCallback.getConnectorHandler().removeCallbacksAndMessages(null);
		eventCallback.getConnectorHandler().postDelayed(new ReconnectTask(this), eventCallback.isRetryWithoutDelay(retry) || skipDelay ? 0L : eventCallback.getRetryDelay());
	}
}
