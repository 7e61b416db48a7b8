package com.bytedance.sdk.commonsdk.biz.proguard.observers;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * An interface that represents a SingleObserver and a Disposable.
 *
 * @param <T> the value type
 */
public interface SingleDisposableObserver<T> extends SingleObserver<T>, Disposable {

    /**
     * Returns the SingleObserver.
     * @return the SingleObserver
     */
    SingleObserver<? super T> getObserver();
}
