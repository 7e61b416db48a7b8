/*
 * Factory for rxcore streams backed by RxJava 2. It hands out this package's RxBus, main-thread
 * interval timers, and single-value streams built from a callback, each stream wrapped in
 * ObservableImpl.
 */
package com.jaltalor.wrapper.rx2;

import com.jaltalor.rxcore.Observable;
import com.jaltalor.rxcore.StaticObservable;
import com.jaltalor.rxcore.functions.Func1;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class StaticObservableImpl implements StaticObservable {
    @Override
    public com.jaltalor.rxcore.RxBus createRxBus() {
        return new RxBus();
    }

    @Override
    public Observable<Long> interval(long delay, long period, TimeUnit unit) {
        // Ticks are scheduled on the Android main thread, so downstream work runs there unless it
        // is moved.
        return new ObservableImpl<>(io.reactivex.Observable.interval(delay, period, unit, AndroidSchedulers.mainThread()));
    }

    @Override
    public <T> Observable<T> create(final Func1<Void, T> func) {
        // Each subscription emits one placeholder string, which map replaces with func's result
        // for a null argument. As a result, func runs once per subscriber, at subscription time.
        io.reactivex.Observable<T> observable = io.reactivex.Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                emitter.onNext("start");
            }
        }).map(new Function<String, T>() {
            @Override
            public T apply(String s) {
                return func.call(null);
            }
        });
        return new ObservableImpl<T>(observable);
    }
}
