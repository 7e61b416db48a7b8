/*
 * Provides two shared scheduled executors, one named for IO work and one for CPU work, each with a
 * core pool of one thread made by NamedThreadFactory. Tasks submitted to the same executor
 * therefore run one at a time, in submission or schedule order, on that executor's thread.
 */
package com.tencent.tcr.sdk.hide;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程管理器，需要执行的任务一般按IO密集型和CPU密集型划分任务,然后执行到各自的固定线程中。
 */
public class ThreadManager {
    public final static ScheduledExecutorService ioExecutor = Executors.newScheduledThreadPool(1, new NamedThreadFactory("ThreadManager-IO"));
    public final static ScheduledExecutorService cpuExecutor = Executors.newScheduledThreadPool(1, new NamedThreadFactory("ThreadManager-CPU"));

    public static class NamedThreadFactory implements ThreadFactory {
        public final AtomicInteger threadCount = new AtomicInteger(1);
        public final ThreadGroup group;
        public final String namePrefix;

        public NamedThreadFactory(String namePrefix) {
            SecurityManager sm = System.getSecurityManager();
            // New threads join the security manager's group when one is installed, otherwise the
            // group of the thread that built the factory.
            this.group = sm != null ? sm.getThreadGroup() : Thread.currentThread().getThreadGroup();
            this.namePrefix = namePrefix;
        }

        @Override
        public Thread newThread(Runnable r) {
            // Names run namePrefix-thread-1, -2 and so on; a stack size of 0 leaves the VM
            // default. Daemon status and priority are reset because a new thread inherits both
            // from the thread that creates it.
            Thread thread = new Thread(this.group, r, this.namePrefix + "-thread-" + threadCount.getAndIncrement(), 0L);
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }

            if (thread.getPriority() != Thread.NORM_PRIORITY) {
                thread.setPriority(Thread.NORM_PRIORITY);
            }

            return thread;
        }
    }
}
