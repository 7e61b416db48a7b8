/*
 * Presenter base that holds its view through a weak reference and a Handler on the main looper,
 * both created in attachView. runOnMainThread, getView and checkNetwork all need attachView to
 * have run first, since mHandle and mViewRef start null. detachView clears the reference only
 * while the view is still reachable, and onDettach is called on every detach.
 */
package com.hpplay.happycast.common.base;

import android.os.Handler;
import android.os.Looper;

import com.hpplay.common.util.NetWorkUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BasePresenter<V extends BaseView> implements IBasePresenter<V> {
    protected Reference<V> mViewRef;
    private Handler mHandle;
    private ConcurrentHashMap concurrentHashMap;

    @Override
    public void attachView(V view) {
        // A weak reference, so a destroyed screen can be collected even if the presenter outlives
        // it.
        mViewRef = new WeakReference<>(view);
        mHandle = new Handler(Looper.getMainLooper());
    }

    public void runOnMainThread(Runnable runnable) {
        mHandle.post(runnable);
    }

    @Override
    public void detachView() {
        if (mViewRef != null && mViewRef.get() != null) {
            mViewRef.clear();
            mViewRef = null;
        }
        onDettach();
    }

    public abstract void onDettach();

    public V getView() {
        return mViewRef.get();
    }

    public boolean checkNetwork(){
        // Dereferences getView() directly, so this needs an attached, still-reachable view.
        if (!NetWorkUtils.isAvailable(this.getView().getViewContext())){
            return false;
        }
        return true;
    }

    public Handler getmHandle() {
        return mHandle;
    }


    public void addRequestQueue(){

    }
}
