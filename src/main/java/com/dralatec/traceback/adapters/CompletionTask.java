/*
 * Runs the wrapped Task's invoke whenever the SafeRunnable is executed.
 */
package com.dralatec.traceback.adapters;

import com.dralatec.traceback.SafeRunnable;

final class CompletionTask extends SafeRunnable {

	private Task task;

	CompletionTask(Task task) {
		this.task = task;
	}

	@Override
	public final void safeRun() {
		task.invoke();
	}
}
