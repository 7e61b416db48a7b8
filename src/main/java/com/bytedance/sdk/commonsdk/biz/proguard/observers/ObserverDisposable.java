package com.bytedance.sdk.commonsdk.biz.proguard.observers;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An interface that represents a Observer and a Disposable.
 *
 * @param <T> the value type
 */
public interface ObserverDisposable<T> extends Observer<T>, Disposable {

    /**
     * Returns the Observer.
     * @return the Observer
     */
    Observer<? super T> getObserver();
}
