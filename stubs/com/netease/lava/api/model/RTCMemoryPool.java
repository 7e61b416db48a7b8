/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. */
package com.netease.lava.api.model;

import java.util.ArrayDeque;

/** Keeps up to a given number of released objects and hands them out again before making new ones. */
public class RTCMemoryPool<T> {
    public interface OnPoolCallback<T> {
        void onObjectBackToPool(T object);

        T onObjectObtain();
    }

    private final ArrayDeque<T> mFree = new ArrayDeque<>();
    private final int mMaxSize;
    private final OnPoolCallback<T> mCallback;

    public RTCMemoryPool(int maxSize, OnPoolCallback<T> callback) {
        mMaxSize = maxSize;
        mCallback = callback;
    }

    public synchronized T obtain() {
        T object = mFree.poll();
        return object != null ? object : mCallback.onObjectObtain();
    }

    public synchronized void release(T object) {
        if (object == null) {
            return;
        }
        mCallback.onObjectBackToPool(object);
        if (mFree.size() < mMaxSize) {
            mFree.push(object);
        }
    }
}
