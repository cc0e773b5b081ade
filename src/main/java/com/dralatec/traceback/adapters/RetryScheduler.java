package com.dralatec.traceback.adapters;

final class RetryScheduler implements RetryListener {

	final EventBridge eventCallback;
	private boolean skipDelay;

	RetryScheduler(EventBridge eventCallback, boolean skipDelay) {
		this.eventCallback = eventCallback;
		this.skipDelay = skipDelay;
	}

	@Override
	public final void onRetry(int retry) {
		EventBridge.access$7500(eventCallback).removeCallbacksAndMessages(null);
		EventBridge.access$7500(eventCallback).postDelayed(new ReconnectTask(this), EventBridge.access$8000(eventCallback, retry) || skipDelay ? 0L : EventBridge.access$8600(eventCallback));
	}
}
