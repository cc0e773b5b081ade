package com.dralatec.traceback.adapters;

import com.dralatec.traceback.SafeRunnable;

/**
 * Flushes one EventRecord on the sink reached through the owning ItemDispatcher's outer reference.
 */
final class ItemNotifyTask extends SafeRunnable {

	private ItemDispatcher owner;
	private EventRecord record;

	ItemNotifyTask(ItemDispatcher owner, EventRecord record) {
		this.owner = owner;
		this.record = record;
	}

	@Override
	public final void safeRun() {
		owner.outer.sink.flush(record);
	}
}
