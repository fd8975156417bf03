/*
 * Names each thread it creates with a counter shared by the factory, starting at 1, so threads
 * read "MyAsyncTask #1", "#2" and so on.
 */
package com.midario.framework.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class AsyncTaskThreadFactory implements ThreadFactory {

    private final AtomicInteger threadNumber = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "MyAsyncTask #" + threadNumber.getAndIncrement());
    }
}
