package com.jaltalor.rxcore.common;

import android.util.Log;

import com.jaltalor.rxcore.Observer;

/**
 * An observer that needs only onNext: errors are logged, completion is ignored.
 */
public abstract class CommonObserver<T> implements Observer<T> {
    @Override
    public void onError(Throwable e) {
        Log.w("rxCore", "CommonObserver onError", e);
    }

    @Override
    public void onCompleted() {
    }
}
