/*
 * Wraps the callable that runs an AsyncNetTask. When the work ends, done() hands the outcome back
 * to the task through postResultIfNotInvoked.
 */
package com.midario.framework.util;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

class TaskFutureTask extends FutureTask {
    final AsyncNetTask task;

    TaskFutureTask(AsyncNetTask task, Callable callable) {
        super(callable);
        this.task = task;
    }

    @Override
    protected void done() {
        try {
            Object result = get();

            task.postResultIfNotInvoked(result);
        } catch (InterruptedException e) {
            // An interrupted wait is only logged, and no result is posted.
            Log.w("MyAsyncTask", e);
        } catch (ExecutionException e) {
            // An exception thrown by doInBackground is rethrown unchecked, with the original
            // cause, on the thread running done().
            throw new RuntimeException("An error occured while executing doInBackground()",
                    e.getCause());
        } catch (CancellationException e) {
            // After cancellation a null result is posted.
            task.postResultIfNotInvoked(null);
        } catch (Throwable t) {
            throw new RuntimeException("An error occured while executing "
                    + "doInBackground()", t);
        }
    }
}
