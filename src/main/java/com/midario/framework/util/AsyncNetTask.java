/*
 * Runs a subclass's doInBackground on a pooled worker thread and brings its result and progress
 * back to the main thread through a Handler. execute calls onPreExecute on the calling thread,
 * stores the params in the worker, then hands the future to an executor. Results and progress
 * travel as messages to ResultHandler, which calls finish or onProgressUpdate. The cancelled flag
 * is shared state: cancel sets it, publishProgress checks it before posting, and finish checks it
 * to pick onCancelled or onPostExecute.
 */
package com.midario.framework.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs doInBackground on a worker thread and hands its result (or progress) to the main thread,
 * in the manner of android.os.AsyncTask.
 */
public abstract class AsyncNetTask<Params, Progress, Result> {

	private static final int MESSAGE_POST_RESULT = 1;
	private static final int MESSAGE_POST_PROGRESS = 2;

	/**
	 * A cached pool shared by every task: idle threads are reused and new ones are made when all
	 * are busy, so tasks started through execute can run side by side.
	 */
	private static final ExecutorService EXECUTOR = Executors
			.newCachedThreadPool(new AsyncTaskThreadFactory());

	private final Handler handler = new ResultHandler(this);
	private final WorkerTask<Params, Result> worker;
	private final TaskFutureTask future;

	/**
	 * Read by postResultIfNotInvoked: while it is false a result passed there is posted, and once
	 * it is true that result is dropped.
	 */
	final AtomicBoolean mTaskInvoked = new AtomicBoolean();
	private final AtomicBoolean cancelled = new AtomicBoolean();

	@SuppressWarnings("unchecked")
	public AsyncNetTask() {
		worker = new WorkerCallable(this);
		future = new TaskFutureTask(this, worker);
	}

	protected abstract Result doInBackground(Params... params);

	protected void onPreExecute() {
	}

	protected void onPostExecute(Result result) {
	}

	protected void onProgressUpdate(Progress... values) {
	}

	protected void onCancelled(Result result) {
		onCancelled();
	}

	protected void onCancelled() {
	}

	public final boolean isCancelled() {
		return cancelled.get();
	}

	public final boolean cancel(boolean mayInterruptIfRunning) {
		// The flag is set before the future is cancelled, so a result that arrives later still
		// reaches onCancelled and not onPostExecute.
		cancelled.set(true);
		return future.cancel(mayInterruptIfRunning);
	}

	/** Call on the main thread; the params array reaches doInBackground as it is. */
	public final AsyncNetTask<Params, Progress, Result> execute(Params... params) {
		return executeOnExecutor(EXECUTOR, params);
	}

	public final AsyncNetTask<Params, Progress, Result> executeOnExecutor(Executor exec,
			Params... params) {
		onPreExecute();
		// The params are stored before the future reaches the executor, so the worker thread sees
		// them when it runs.
		worker.params = params;
		exec.execute(future);
		return this;
	}

	protected final void publishProgress(Progress... values) {
		if (!isCancelled()) {
			// Progress published after cancel is dropped here and never reaches onProgressUpdate.
			handler.obtainMessage(MESSAGE_POST_PROGRESS, values).sendToTarget();
		}
	}

	Result postResult(Result result) {
		handler.obtainMessage(MESSAGE_POST_RESULT, result).sendToTarget();
		return result;
	}

	@SuppressWarnings("unchecked")
	void postResultIfNotInvoked(Object result) {
		if (!mTaskInvoked.get()) {
			postResult((Result) result);
		}
	}

	private void finish(Result result) {
		if (isCancelled()) {
			// The default onCancelled(Result) calls onCancelled(), so a subclass may override
			// either one.
			onCancelled(result);
		} else {
			onPostExecute(result);
		}
	}

	private static final class ResultHandler extends Handler {
		final AsyncNetTask<?, ?, ?> task;

		ResultHandler(AsyncNetTask<?, ?, ?> task) {
			// Bound to the main looper rather than the current thread's, so handleMessage runs on
			// the main thread even if the task is built elsewhere.
			super(Looper.getMainLooper());
			this.task = task;
		}

		@SuppressWarnings({ "unchecked", "rawtypes" })
		@Override
		public void handleMessage(Message msg) {
			// A raw type, because this handler does not know the task's type arguments.
			AsyncNetTask t = task;
			if (msg.what == MESSAGE_POST_RESULT) {
				t.finish(msg.obj);
			} else if (msg.what == MESSAGE_POST_PROGRESS) {
				t.onProgressUpdate((Object[]) msg.obj);
			}
		}
	}
}
