package com.jaltalor.rxcore;

import com.jaltalor.rxcore.functions.Func1;

import java.util.concurrent.TimeUnit;

/**
 * The factory side of an RxJava wrapper: buses, timers and observables built from a function.
 */
public interface StaticObservable {
    RxBus createRxBus();

    Observable<Long> interval(long delay, long period, TimeUnit unit);

    <T> Observable<T> create(Func1<Void, T> func);
}
