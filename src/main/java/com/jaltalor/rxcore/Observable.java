/*
 * Abstract observable whose factory methods route through a single StaticObservable chosen on
 * first use: the RxJava 3 wrapper if its core class can be loaded, otherwise the RxJava 2 wrapper.
 * Subclasses supply subscription, delay and flatMap.
 */
package com.jaltalor.rxcore;

import com.jaltalor.reflect.ClassAvailability;
import com.jaltalor.rxcore.functions.Action1;
import com.jaltalor.rxcore.functions.Func1;

import java.util.concurrent.TimeUnit;

/**
 * An observable that hides which RxJava version runs it; the wrapper is picked from the RxJava
 * classes present (RxJava 3 first, then RxJava 2).
 */
public abstract class Observable<T> {
    private static StaticObservable staticObservable;

    public static synchronized StaticObservable getStaticObservable() {
        // Chosen once and cached; synchronized so concurrent first calls build only one instance.
        if (staticObservable == null) {
            if (ClassAvailability.isClassAvailable("io.reactivex.rxjava3.core.Observable")) {
                staticObservable = new com.jaltalor.wrapper.rx3.StaticObservableImpl();
            } else {
                // Any absence of RxJava 3 selects this branch, so RxJava 2 must then be packaged.
                staticObservable = new com.jaltalor.wrapper.rx2.StaticObservableImpl();
            }
        }
        return staticObservable;
    }

    /**
     * Both create and interval go through getStaticObservable, so whichever runs first triggers
     * the wrapper choice.
     */
    public static <T> Observable<T> create(Func1<Void, T> func) {
        return getStaticObservable().create(func);
    }

    public static Observable<Long> interval(long delay, long period, TimeUnit unit) {
        return getStaticObservable().interval(delay, period, unit);
    }

    public abstract Subscription subscribe(Observer<? super T> observer);

    public abstract Subscription subscribeOnMainUI(Observer<? super T> observer);

    public abstract Subscription subscribe(Action1<? super T> action);

    public abstract Observable delay(long millisecond);

    public abstract <R> Observable<R> flatMap(Func1<? super T, ? extends Observable<? extends R>> func);
}
