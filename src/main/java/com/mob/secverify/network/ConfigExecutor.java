/*
 * A thread pool that behaves like a plain ThreadPoolExecutor except that it writes a VerifyLog
 * debug line before and after each task, so config fetches run on it can be traced per worker
 * thread.
 */
package com.mob.secverify.network;

import com.mob.secverify.log.VerifyLog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

// 配置接口专用的线程池实例
public class ConfigExecutor extends ThreadPoolExecutor {

	public ConfigExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
			BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
	}

	@Override
	protected void beforeExecute(Thread t, Runnable r) {
		super.beforeExecute(t, r);
		// The thread name is joined to the message text with no separator, so the logged text
		// reads as the name followed directly by "start Obtain...".
		VerifyLog.getInstance().d("[SecVerify] ==>%s", t.getName() + "start Obtain config from server");
	}

	@Override
	protected void afterExecute(Runnable r, Throwable t) {
		super.afterExecute(r, t);
		// This is logged whether the task returned normally or threw, because the Throwable
		// argument is never inspected.
		VerifyLog.getInstance().d("[SecVerify] ==>%s", "config thread finsh execute");
	}
}
