/*
 * Factory for rxcore streams backed by RxJava 3. It creates RxBusImpl instances, main-thread
 * interval streams, and one-value streams from a callback, each wrapped in this package's
 * ObservableImpl.
 */
package com.jaltalor.wrapper.rx3;

import com.jaltalor.rxcore.Observable;
import com.jaltalor.rxcore.RxBus;
import com.jaltalor.rxcore.StaticObservable;
import com.jaltalor.rxcore.functions.Func1;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Function;

import java.util.concurrent.TimeUnit;

public class StaticObservableImpl implements StaticObservable {
    @Override
    public RxBus createRxBus() {
        return new RxBusImpl();
    }

    @Override
    public Observable<Long> interval(long delay, long period, TimeUnit unit) {
        // Waits delay, then emits 0, 1, 2 and so on every period in unit on the main thread. For
        // example, delay 0 and period 1000 ms gives one tick per second starting immediately.
        return new ObservableImpl<>(io.reactivex.rxjava3.core.Observable.interval(delay, period, unit, AndroidSchedulers.mainThread()));
    }

    @Override
    public <T> Observable<T> create(final Func1<Void, T> func) {
        // The emitter sends a single placeholder that map discards in favour of func called with
        // null. Each subscriber therefore gets exactly one value, computed when it subscribes.
        io.reactivex.rxjava3.core.Observable<T> observable = io.reactivex.rxjava3.core.Observable.create(new ObservableOnSubscribe<String>() {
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
