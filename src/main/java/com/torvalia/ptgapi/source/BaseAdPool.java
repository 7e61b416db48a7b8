/*
 * Keeps a first-in, first-out list of ads and tells registered listeners whenever ads are added or
 * taken out. Until init finishes, put only buffers ads in initPool. init then runs the loader on
 * an IO thread, adds the loaded ads to pool and moves the buffer in after them. From then on put
 * appends straight to pool. The pool, the buffer and the listener list each have their own lock,
 * and initLocker marks that initialization has finished.
 */
package com.torvalia.ptgapi.source;

import com.torvalia.adsdk.lib.model.AdObject;
import com.torvalia.adsdk.lib.utils.Logger;
import com.torvalia.adsdk.lib.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告池基础实现
 */
public class BaseAdPool implements AdPool {
    /**
     * Ads handed to put before initLocker is set; mergeInitPool empties them into pool.
     */
    private final List<AdObject> initPool = new ArrayList<>();
    private final List<AdObject> pool = new ArrayList<>();
    private final List<SourceChangedListener> listeners = new ArrayList<>();
    /**
     * Becomes true only through compareAndSet(false, true), so exactly one caller gets to finish
     * init and merge the buffer.
     */
    private final AtomicBoolean initLocker = new AtomicBoolean();

    private volatile boolean initializing = false;

    private void notifySourceChanged() {
        // Takes copies of the listeners and ads under their locks, then calls each listener with
        // the same copy after both locks are released. A listener can therefore call all, pop or
        // put, or remove itself, without waiting on a lock held here.
        List<SourceChangedListener> listeners = new ArrayList<>();
        List<AdObject> ads = new ArrayList<>();
        synchronized (this.listeners) {
            listeners.addAll(this.listeners);
        }
        synchronized (pool) {
            ads.addAll(pool);
        }
        for (SourceChangedListener listener : listeners) {
            listener.onSourceChanged(ads);
        }
    }

    @Override
    public void addSourceChangedListener(SourceChangedListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    @Override
    public List<AdObject> all() {
        List<AdObject> result = new ArrayList<>();
        synchronized (pool) {
            result.addAll(pool);
        }
        return result;
    }

    @Override
    public void init(final InitLoader loader) {
        if (initializing || initLocker.get()) {
            // 避免重复初始化
            return;
        }
        initializing = true;
        if (loader != null) {
            ThreadUtils.runIO(new Runnable() {
                @Override
                public void run() {
                    List<AdObject> loadPool = null;
                    try {
                        // A loader failure is only logged; loadPool stays null and initialization
                        // still completes with just the buffered ads.
                        loadPool = loader.onInit();
                    } catch (Exception e) {
                        Logger.e(e.getMessage());
                    }
                    if (initLocker.compareAndSet(false, true)) {
                        // 首次完成初始化，将加载结果和初始化期间暂存的广告并入pool
                        synchronized (pool) {
                            if (loadPool != null) {
                                pool.addAll(loadPool);
                            }
                        }
                        mergeInitPool();
                    }
                }
            });
        } else {
            // With no loader, init finishes at once and only the buffered ads enter the pool.
            if (initLocker.compareAndSet(false, true)) {
                mergeInitPool();
            }
        }
    }

    /**
     * Moves the ads buffered before initialization into the pool. Only buffered ads trigger a
     * notification; loaded ads alone do not.
     */
    private void mergeInitPool() {
        boolean modify = false;
        // Locks pool before initPool; put never holds both at once, so this nesting never meets
        // the opposite order.
        synchronized (pool) {
            synchronized (initPool) {
                if (!initPool.isEmpty()) {
                    modify = true;
                    pool.addAll(initPool);
                }
                initPool.clear();
            }
        }
        if (modify) {
            notifySourceChanged();
        }
    }

    @Override
    public boolean isEmpty() {
        synchronized (pool) {
            return pool.isEmpty();
        }
    }

    @Override
    public AdObject peek() {
        synchronized (pool) {
            if (!pool.isEmpty()) {
                return pool.get(0);
            }
            return null;
        }
    }

    @Override
    public AdObject pop() {
        AdObject targetAdObject = null;
        boolean modified = false;
        synchronized (pool) {
            if (!pool.isEmpty()) {
                modified = true;
                // Takes from the head while put appends to the tail, so ads leave in the order
                // they arrived; an empty pool returns null and sends no notification.
                targetAdObject = pool.remove(0);
            }
        }
        if (modified) {
            notifySourceChanged();
        }
        return targetAdObject;
    }

    @Override
    public void put(AdObject adObject) {
        boolean buffered = false;
        synchronized (initPool) {
            // Read under the initPool lock so the decision to buffer and the buffering happen
            // together; a null ad before init is not stored but still logs the error.
            if (!initLocker.get()) {
                buffered = true;
                if (adObject != null) {
                    initPool.add(adObject);
                }
            }
        }
        if (buffered) {
            Logger.e("AdPool 初始化未完成");
        } else {
            if (adObject != null) {
                synchronized (pool) {
                    pool.add(adObject);
                }
                notifySourceChanged();
            }
        }
    }

    @Override
    public void removeSourceChangedListener(SourceChangedListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }
}
