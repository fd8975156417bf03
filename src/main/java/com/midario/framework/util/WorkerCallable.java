/*
 * Runs an AsyncNetTask's doInBackground at background thread priority, marks the task as invoked
 * first, and returns the value of postResult.
 */
package com.midario.framework.util;

import android.os.Process;

class WorkerCallable extends WorkerTask {
	
	final AsyncNetTask task;
	
	WorkerCallable(AsyncNetTask task) {
		this.task = task;
	}

	@Override
	public Object call() {
		task.mTaskInvoked.set(true);
		
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		return task.postResult(task.doInBackground(params));
	}
}
