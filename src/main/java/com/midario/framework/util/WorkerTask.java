package com.midario.framework.util;

import java.util.concurrent.Callable;

/**
 * The background half of an AsyncNetTask: holds the params handed to execute.
 */
abstract class WorkerTask<Params, Result> implements Callable<Result> {
	Params[] params;
}
