package com.jaltalor.wrapper.rx3;

import android.util.Log;

import com.jaltalor.rxcore.Observable;
import com.jaltalor.rxcore.Observer;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.functions.Action1;
import com.jaltalor.rxcore.functions.Func1;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Adapts an RxJava 3 observable to the rxcore Observable API.
 */
public class ObservableImpl<T> extends Observable<T> {
    private final io.reactivex.rxjava3.core.Observable observable;

    public ObservableImpl(io.reactivex.rxjava3.core.Observable observable) {
        this.observable = observable;
    }

    @Override
    public Subscription subscribe(Observer<? super T> observer) {
        // The wrapper itself is returned as the Subscription; it can cancel only once onSubscribe
        // has handed it a Disposable.
        SubscriberWrapper subscriberWrapper = new SubscriberWrapper<>(observer);
        this.observable.subscribe(subscriberWrapper);
        return subscriberWrapper;
    }

    @Override
    public Subscription subscribeOnMainUI(Observer<? super T> observer) {
        SubscriberWrapper subscriberWrapper = new SubscriberWrapper<>(observer);
        // Subscription work runs on the io scheduler and results are delivered on the Android main
        // thread.
        this.observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriberWrapper);
        return subscriberWrapper;
    }

    @Override
    public Subscription subscribe(final Action1<? super T> action) {
        // Errors are logged and otherwise ignored, and completion does nothing, so callers see
        // only values.
        SubscriberWrapper<T> subscriberWrapper = new SubscriberWrapper<T>(new Observer<T>() {
            @Override
            public void onNext(T t) {
                action.call(t);
            }

            @Override
            public void onError(Throwable e) {
                Log.w("rxCore", "subscribe() action error", e);
            }

            @Override
            public void onCompleted() {
            }
        });
        this.observable.observeOn(AndroidSchedulers.mainThread()).subscribe(subscriberWrapper);
        return subscriberWrapper;
    }

    @Override
    public Observable delay(long millisecond) {
        return new ObservableImpl<T>(observable.delay(millisecond, TimeUnit.MILLISECONDS));
    }

    @Override
    public <R> Observable<R> flatMap(final Func1<? super T, ? extends Observable<? extends R>> func) {
        return new ObservableImpl(observable.flatMap(new Function<T, io.reactivex.rxjava3.core.Observable<R>>() {
            @Override
            public io.reactivex.rxjava3.core.Observable<R> apply(T t) {
                // func must return an ObservableImpl from this package; any other Observable fails
                // the cast.
                return ((ObservableImpl) (Observable) func.call(t)).observable;
            }
        }));
    }

    private static class SubscriberWrapper<T> implements Subscription, io.reactivex.rxjava3.core.Observer<T> {
        private Disposable disposable;
        private final Observer<T> observer;

        public SubscriberWrapper(Observer<T> observer) {
            this.observer = observer;
        }

        @Override
        public void onSubscribe(Disposable d) {
            disposable = d;
        }

        @Override
        public void onNext(T t) {
            // An exception from the observer's onNext is passed to the observer's onError instead
            // of being thrown upstream.
            try {
                observer.onNext(t);
            } catch (Exception e) {
                unsubscribe();
                onError(e);
            }
        }

        @Override
        public void onError(Throwable e) {
            observer.onError(e);
        }

        @Override
        public void onComplete() {
            observer.onCompleted();
        }

        /**
         * Before onSubscribe arrives there is nothing to dispose, so this call has no effect then.
         */
        @Override
        public void unsubscribe() {
            if (disposable != null) {
                disposable.dispose();
            }
        }

        @Override
        public boolean isUnsubscribed() {
            // Reports false until a Disposable has been received.
            if (disposable != null) {
                return disposable.isDisposed();
            }
            return false;
        }
    }
}
