/*
 * Tracks each connection handler the protocol server hands over and runs it on a cached thread
 * pool, one thread per concurrently running handler. exec registers a handler before running it,
 * so closeAll reaches it even if its thread has not started yet. Handlers report their own end
 * through closed. All three methods work on mHandlers under its lock.
 */
package com.hpplay.component.wifidirect.wdsp;

import com.hpplay.component.common.utils.CLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs each accepted connection's handler on a pool thread and keeps the open ones, so that the
 * server can close them all when it stops.
 */
public class ConnectionManagerImp implements IConnectionManager {
    private static final String TAG = "ConnectionManagerImp";
    private final List<IRequestHandler> mHandlers = new ArrayList<>();
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    @Override
    public void exec(IRequestHandler handler) {
        synchronized (mHandlers) {
            mHandlers.add(handler);
        }
        // A handler that is not a Runnable is only tracked and never run.
        if (handler instanceof Runnable) {
            mExecutor.execute((Runnable) handler);
        }
    }

    @Override
    public void closeAll() {
        List<IRequestHandler> handlers;
        synchronized (mHandlers) {
            // The list is copied and emptied under the lock and the handlers are closed outside
            // it, so close calls, which may call back into closed, run without the lock held.
            handlers = new ArrayList<>(mHandlers);
            mHandlers.clear();
        }
        for (IRequestHandler handler : handlers) {
            try {
                handler.close();
            } catch (Exception e) {
                CLog.w(TAG, e);
            }
        }
    }

    @Override
    public void closed(IRequestHandler requestHandler) {
        synchronized (mHandlers) {
            mHandlers.remove(requestHandler);
        }
    }
}
