package com.dralatec.traceback.adapters;

import com.dralatec.traceback.SafeRunnable;

/**
 * Sends one EventRecord with its key string to the sink reached through the owning
 * ItemDispatcher's outer reference.
 */
final class ItemForwardTask extends SafeRunnable {

	private ItemDispatcher owner;
	private EventRecord record;
	private String key;

	ItemForwardTask(ItemDispatcher owner, EventRecord record, String key) {
		this.owner = owner;
		this.record = record;
		this.key = key;
	}

	@Override
	public final void safeRun() {
		owner.outer.sink.send(record, key);
	}
}
