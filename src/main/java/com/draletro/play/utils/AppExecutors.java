/*
 * Supplies shared, lazily created thread pools for disk, network and general cached work, plus an
 * executor that runs tasks on the Android main thread. Each accessor is synchronized and builds
 * its pool on the first call, then returns the same instance on every later call. executeTask
 * chains two of these: it runs the work on the network pool and then hands the result to the
 * main-thread executor.
 */
package com.draletro.play.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class AppExecutors {
    private static final String TAG = "AppExecutors";
    private static Executor mDiskIO = null;
    private static AtomicBoolean mDiskIOInitialized = new AtomicBoolean(false);
    private static Executor mNetworkIO = null;
    private static AtomicBoolean mNetworkIOInitialized = new AtomicBoolean(false);
    private static Executor mCache = null;
    private static AtomicBoolean mCacheInitialized = new AtomicBoolean(false);
    private static MainThreadExecutor mMainThread = null;

    /**
     * Pool sizes derive from the processor count; with 8 CPUs, MAX_THREAD_COUNT is 17 and
     * CORE_POOL_SIZE is max(2, min(7, 4)) = 4, while a 2-CPU device gets a core size of 2.
     */
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int MAX_THREAD_COUNT = CPU_COUNT * 2 + 1;
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    private static final int KEEP_ALIVE_SECONDS = 15;

    public static synchronized Executor CachedIO() {
        // The flag flips to true only once, so the pool is built a single time; later calls skip
        // straight to the return.
        if (mCacheInitialized.compareAndSet(false, true)) {
            // Zero core threads and a SynchronousQueue mean each task with no idle thread gets a
            // new thread, and idle threads end after 60 seconds.
            mCache = new ThreadPoolExecutor(
                0, Integer.MAX_VALUE,
                    60L, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(),
                    new ThreadFactory() {
                        private final AtomicInteger threadNumber = new AtomicInteger(1);
                        @Override
                        public Thread newThread(Runnable r) {
                            return new Thread(r, "Cached IO #" + threadNumber.getAndIncrement());
                        }


                    }
            );
        }
        return mCache;
    }

    public static synchronized Executor diskIO() {

        if (mDiskIOInitialized.compareAndSet(false, true)) {
            // A ThreadPoolExecutor adds threads above the core size only once the 64-slot queue is
            // full; with the queue full and MAX_THREAD_COUNT threads busy, execute rejects the
            // task.
            mDiskIO = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_THREAD_COUNT,
                    KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(64),
                    new ThreadFactory() {
                        // Numbering starts at 1 per factory, giving names like "Disk IO #1".
                        private final AtomicInteger threadNumber = new AtomicInteger(1);
                        @Override
                        public Thread newThread(Runnable r) {
                            Thread thread = new Thread(r, "Disk IO #" + threadNumber.getAndIncrement());
                            thread.setDaemon(false);
                            return thread;
                        }
                    });
            ((ThreadPoolExecutor)mDiskIO).allowCoreThreadTimeOut(true);

        }
        return mDiskIO;
    }

    public static synchronized Executor networkIO() {
        if (mNetworkIOInitialized.compareAndSet(false, true)) {
            // Because the SynchronousQueue holds nothing, any task arriving while all threads are
            // busy starts another thread, with no upper bound.
            mNetworkIO = new ThreadPoolExecutor(CORE_POOL_SIZE, Integer.MAX_VALUE,
                    KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(),
                    new ThreadFactory() {
                        private final AtomicInteger threadNumber = new AtomicInteger(1);
                        @Override
                        public Thread newThread(Runnable r) {
                            Thread thread = new Thread(r, "NetWork IO #" + threadNumber.getAndIncrement());
                            thread.setDaemon(false);
                            return thread;
                        }
                    }
            );
            ((ThreadPoolExecutor)mNetworkIO).allowCoreThreadTimeOut(true);
        }

        return mNetworkIO;
    }


    /**
     * Executor that runs tasks on the main (UI) thread.
     */
    public static class MainThreadExecutor implements Executor {
        private Handler handler = new Handler(Looper.getMainLooper());

        /**
         * Unlike execute, this always posts through the handler, even when called on the main
         * thread.
         */
        public void executeDelayed(Runnable r, int delayMs) {
            handler.postDelayed(r, delayMs);
        }

        @Override
        public void execute(Runnable command) {
            // Code already on the main thread runs at once, in the same call; any other caller has
            // the task queued to the main looper.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                command.run();
            } else {
                handler.post(command);
            }
        }
    }

    /**
     * Built on first use and then shared, so every caller posts through the same Handler.
     */
    public static synchronized MainThreadExecutor mainThread() {
        if (null == mMainThread) {
            mMainThread = new MainThreadExecutor();
        }
        return mMainThread;
    }


    public static abstract class BackgroundTask<P, R> {
        protected abstract R doInBackground(P param);
        protected abstract void onPostExecute(R result);
    }


    /**
     * A null task is ignored; otherwise doInBackground runs on a network pool thread and its
     * result is then passed to onPostExecute on the main thread.
     */
    public static <P, R> void executeTask(final BackgroundTask<P, R> task, final P param) {
        if (null == task) {
            return;
        }

        networkIO().execute(new Runnable() {
            @Override
            public void run() {
                // If doInBackground throws, the exception ends this runnable and onPostExecute is
                // never called.
                final R result = task.doInBackground(param);
                mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        task.onPostExecute(result);
                    }
                });
            }
        });
    }

}
