/*
 * Keeps one AsyncManager per name, and each one owns two pools: a pool of 4 to 64 threads fed
 * through a SynchronousQueue, and a single-thread serial pool. Every exe method wraps its work in
 * a job and passes it to submit. submit names the job, sets whether its callback goes to the main
 * thread, picks a pool and returns the job, even when the pool refused it.
 */
package com.hpplay.common.asyncmanager;

import android.text.TextUtils;

import com.hpplay.common.asyncmanager.jobs.AsyncFileJob;
import com.hpplay.common.asyncmanager.jobs.AsyncHttpJob;
import com.hpplay.common.asyncmanager.jobs.AsyncRunnableJob;
import com.hpplay.common.asyncmanager.jobs.AsyncUploadFileJob;
import com.hpplay.common.asyncmanager.jobs.BaseRunnable;
import com.hpplay.common.log.LeLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;

/**
 * One named worker pool a module (getInstance("APP"), getInstance("cls"), ...), plus a serial
 * queue for tasks that must not run side by side. Http, file and plain tasks run on it; "MainCallback"
 * variants hand their result to the main thread.
 */
public class AsyncManager {
    private static final String TAG = "AsyncManager";
    private static final String DEFAULT_NAME = "default";
    /**
     * Guarded by the synchronized getInstance; a manager, once created, stays in the map.
     */
    private static final Map<String, AsyncManager> sInstances = new HashMap<>();
    private final LBThreadPoolExecutor mExecutor;
    private final LBThreadPoolExecutor mSerialExecutor;
    private final HashMap<String, String> mCommonRequestHead = new HashMap<>();

    private AsyncManager(String name) {
        // A SynchronousQueue holds no tasks, so each task beyond the running ones starts a new
        // thread, up to 64, and a task arriving while 64 are busy is rejected. Idle threads above
        // the 4 core threads end after 30 seconds.
        mExecutor = new LBThreadPoolExecutor(name, 4, 64, 30, new SynchronousQueue<Runnable>());
        mSerialExecutor = new LBThreadPoolExecutor(name + "-serial", 1, 1, 30,
                new LinkedBlockingQueue<Runnable>());
        // Lets the serial pool's single thread end after 30 idle seconds; tasks wait in the
        // unbounded queue and run one at a time in submit order.
        mSerialExecutor.allowCoreThreadTimeOut(true);
    }

    public static AsyncManager getInstance() {
        return getInstance(DEFAULT_NAME);
    }

    public static synchronized AsyncManager getInstance(String name) {
        // Null and empty names share the "default" manager.
        if (TextUtils.isEmpty(name)) {
            name = DEFAULT_NAME;
        }
        AsyncManager manager = sInstances.get(name);
        if (manager == null) {
            manager = new AsyncManager(name);
            sInstances.put(name, manager);
        }
        return manager;
    }

    /**
     * Headers added to every http request of every pool, over the request's own.
     */
    public HashMap<String, String> getCommonRequestHead() {
        // The live map is returned, so headers are added by putting into it; each manager holds
        // its own map.
        return mCommonRequestHead;
    }

    public void setMaximumPoolSize(int size) {
        // A size below the core count of 4 is ignored, because ThreadPoolExecutor throws
        // IllegalArgumentException when the maximum is under the core size.
        if (size >= mExecutor.getCorePoolSize()) {
            mExecutor.setMaximumPoolSize(size);
        }
    }

    public AsyncHttpJob exeHttpTask(AsyncHttpParameter parameter, AsyncHttpRequestListener listener) {
        return exeHttpTask(null, parameter, listener);
    }

    public AsyncHttpJob exeHttpTask(String name, AsyncHttpParameter parameter, AsyncHttpRequestListener listener) {
        // Passes false for both the main-thread callback and the serial pool.
        return submit(name, new AsyncHttpJob(parameter, listener), false, false);
    }

    public AsyncHttpJob exeHttpTaskMainCallback(String name, AsyncHttpParameter parameter, AsyncHttpRequestListener listener) {
        return submit(name, new AsyncHttpJob(parameter, listener), true, false);
    }

    public AsyncFileJob exeFileTask(AsyncFileParameter parameter, AsyncFileRequestListener listener) {
        return submit(null, new AsyncFileJob(parameter, listener), false, false);
    }

    public AsyncFileJob exeFileTaskOnMainCallback(String name, AsyncFileParameter parameter, AsyncFileRequestListener listener) {
        return submit(name, new AsyncFileJob(parameter, listener), true, false);
    }

    public AsyncUploadFileJob exeUploadFileTask(AsyncUploadFileParameter parameter, AsyncUploadFileListener listener) {
        return exeUploadFileTask(null, parameter, listener);
    }

    public AsyncUploadFileJob exeUploadFileTask(String name, AsyncUploadFileParameter parameter, AsyncUploadFileListener listener) {
        return submit(name, new AsyncUploadFileJob(parameter, listener), false, false);
    }

    public AsyncRunnableJob exeRunnable(Runnable runnable, AsyncRunnableListener listener) {
        return exeRunnable(null, runnable, listener);
    }

    public AsyncRunnableJob exeRunnable(String name, Runnable runnable, AsyncRunnableListener listener) {
        return submit(name, new AsyncRunnableJob(runnable, listener), false, false);
    }

    public AsyncRunnableJob exeRunnableMainCallback(String name, Runnable runnable, AsyncRunnableListener listener) {
        return submit(name, new AsyncRunnableJob(runnable, listener), true, false);
    }

    /**
     * Queued behind the pool's other serial tasks, one at a time.
     */
    public AsyncRunnableJob exeRunnableWithoutParallel(String name, Runnable runnable, AsyncRunnableListener listener) {
        return submit(name, new AsyncRunnableJob(runnable, listener), false, true);
    }

    private <T extends BaseRunnable> T submit(String name, T job, boolean mainCallback, boolean serial) {
        // The name is set only when non-empty; otherwise the job keeps its own name.
        if (!TextUtils.isEmpty(name)) {
            job.setName(name);
        }
        job.isMainThreadCallback(mainCallback);
        // A rejection is logged and not rethrown, and the unrun job is still returned;
        // LBThreadPoolExecutor has already reported the rejection to the job.
        try {
            (serial ? mSerialExecutor : mExecutor).execute(job);
        } catch (Exception e) {
            LeLog.w(TAG, "submit " + job.getName() + " failed " + e);
        }
        return job;
    }
}
