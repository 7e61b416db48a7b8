package com.jaltalor.rxcore.common;

import android.util.Log;

import com.jaltalor.rxcore.Observer;

/**
 * An observer that needs only onNext: errors are logged and handed on as their message, completion is ignored.
 */
public abstract class CommonObserver<T> implements Observer<T> {
    @Override
    public void onError(Throwable e) {
        Log.w("rxCore", "CommonObserver onError", e);
        onError(String.valueOf(e.getMessage()));
    }

    /**
     * The error's message; override to react to errors.
     */
    public void onError(String message) {
    }

    @Override
    public void onCompleted() {
    }
}
