package com.bytedance.sdk.commonsdk.biz.proguard.observers;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

/**
 * An interface that represents a CompletableObserver and a Disposable.
 */
public interface CompletableDisposableObserver extends CompletableObserver, Disposable {

    /**
     * Returns the CompletableObserver.
     * @return the CompletableObserver
     */
    CompletableObserver getObserver();
}
