package com.bytedance.sdk.commonsdk.biz.proguard.observers;

import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;

/**
 * An interface that represents a MaybeObserver and a Disposable.
 *
 * @param <T> the value type
 */
public interface MaybeDisposableObserver<T> extends MaybeObserver<T>, Disposable {

    /**
     * Returns the MaybeObserver.
     * @return the MaybeObserver.
     */
    MaybeObserver<? super T> getObserver();
}
