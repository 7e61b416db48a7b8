package com.bytedance.sdk.commonsdk.biz.proguard.observers;

import io.reactivex.FlowableSubscriber;
import io.reactivex.disposables.Disposable;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * An interface that represents a {@link Subscriber} and a {@link Disposable}.
 *
 * @param <T> the value type
 */
public interface FlowableDisposableSubscriber<T> extends FlowableSubscriber<T>, Subscription, Disposable {

    /**
     * Returns the {@link Subscriber}.
     *
     * @return the {@code Subscriber}
     */
    Subscriber<? super T> getSubscriber();
}
