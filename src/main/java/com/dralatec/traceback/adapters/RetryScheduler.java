package com.dralatec.traceback.adapters;

final class RetryScheduler implements RetryListener {

	final EventCallback eventCallback;
	private boolean skipDelay;

	RetryScheduler(EventCallback eventCallback, boolean skipDelay) {
		this.eventCallback = eventCallback;
		this.skipDelay = skipDelay;
	}

	@Override
	public final void onRetry(int retry) {
		EventCallback.access$7500(eventCallback).removeCallbacksAndMessages(null);
		EventCallback.access$7500(eventCallback).postDelayed(new ReconnectTask(this), EventCallback.access$8000(eventCallback, retry) || skipDelay ? 0L : EventCallback.access$8600(eventCallback));
	}
}
