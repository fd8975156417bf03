/*
 * Handles an uncaught exception by logging it with the thread name, reporting it to the analytics
 * tracker and releasing the application. It then ends the process with status 0, so nothing placed
 * after the exit would run.
 */
package com.midario.zztong.payment;

import com.midario.zztong.hp.log.Logger;

public class CrashHandler implements Thread.UncaughtExceptionHandler{

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {

        Logger.debug("CustomerExceptionHandler", thread.getName(), ex);

        com.analytics.agent.AnalyticsTracker.reportError(ZZTApplication.getInstance(), ex);
        
        ZZTApplication.getInstance().release();

        //这里退出应用程序
        System.exit(0);
        
	}


}
