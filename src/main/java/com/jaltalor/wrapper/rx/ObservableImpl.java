/*
 * Adapts an RxJava 1 observable to the rxcore Observable API. Each subscribe call wraps the
 * caller's observer or action in an RxJava subscriber, and the returned RxJava subscription is
 * wrapped again so callers only see rxcore types. Operators such as delay and flatMap build a new
 * wrapper around the transformed stream and leave this one unchanged.
 */
package com.jaltalor.wrapper.rx;

import com.jaltalor.rxcore.Observable;
import com.jaltalor.rxcore.Observer;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.functions.Action1;
import com.jaltalor.rxcore.functions.Func1;

import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ObservableImpl<T> extends Observable<T> {
    /**
     * Also read directly by flatMap on other instances of this class to unwrap their inner stream.
     */
    private final rx.Observable observable;

    public ObservableImpl(rx.Observable observable) {
        this.observable = observable;
    }

    @Override
    public Subscription subscribe(Observer<? super T> observer) {
        rx.Subscription subscription = this.observable.subscribe(new SubscriberWrapper(observer));
        return new SubscriptionWrapper(subscription);
    }

    @Override
    public Subscription subscribeOnMainUI(Observer<? super T> observer) {
        // Upstream subscription runs on the io scheduler and every callback is delivered on the
        // Android main thread, so the observer may touch UI.
        rx.Subscription subscription = this.observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberWrapper(observer));
        return new SubscriptionWrapper(subscription);
    }

    @Override
    public Subscription subscribe(Action1<? super T> action) {
        // Unlike subscribeOnMainUI, no subscribeOn is applied here, so only delivery moves to the
        // main thread.
        rx.Subscription subscription = this.observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1Wrapper(action));
        return new SubscriptionWrapper(subscription);
    }

    @Override
    public Observable delay(long millisecond) {
        // Returns a new wrapper; emissions are shifted by the given milliseconds on RxJava's
        // default computation scheduler.
        return new ObservableImpl(observable.delay(millisecond, TimeUnit.MILLISECONDS));
    }

    @Override
    public <R> Observable<R> flatMap(Func1<? super T, ? extends Observable<? extends R>> func) {
        return new ObservableImpl(observable.flatMap(new rx.functions.Func1<T, rx.Observable<R>>() {
            @Override
            public rx.Observable<R> call(T t) {
                // Precondition: func must return an ObservableImpl from this package, because the
                // result is cast to reach its inner RxJava stream; any other Observable makes this
                // cast throw ClassCastException.
                return ((ObservableImpl) (Observable) func.call(t)).observable;
            }
        }));
    }

    private static class Action1Wrapper<T> implements rx.functions.Action1<T> {
        private final Action1 action1;

        public Action1Wrapper(Action1 action1) {
            this.action1 = action1;
        }

        @Override
        public void call(T t) {
            action1.call(t);
        }
    }

    /**
     * Forwards each RxJava callback to the rxcore observer unchanged.
     */
    private static class SubscriberWrapper<T> extends Subscriber<T> {
        private final Observer<T> observer;

        public SubscriberWrapper(Observer<T> observer) {
            this.observer = observer;
        }

        @Override
        public void onCompleted() {
            observer.onCompleted();
        }

        @Override
        public void onError(Throwable e) {
            observer.onError(e);
        }

        @Override
        public void onNext(T t) {
            try {
                observer.onNext(t);
            } catch (Exception e) {
                // When the observer's onNext throws, the subscriber unsubscribes first so no
                // further items arrive, then reports the exception to the same observer's onError.
                unsubscribe();
                onError(e);
            }
        }

    }

    private static class SubscriptionWrapper implements Subscription {
        private final rx.Subscription subscription;

        public SubscriptionWrapper(rx.Subscription subscription) {
            this.subscription = subscription;
        }

        @Override
        public void unsubscribe() {
            subscription.unsubscribe();
        }

        @Override
        public boolean isUnsubscribed() {
            return subscription.isUnsubscribed();
        }

    }
}
