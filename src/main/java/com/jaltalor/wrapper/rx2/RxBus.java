/*
 * Implements the rxcore event bus over RxJava 2. post() pushes each code and event together as a
 * two-element array into one shared subject. toObservable keeps the pairs that the base class's
 * matches accepts, then casts the event to the requested type.
 */
package com.jaltalor.wrapper.rx2;

import com.jaltalor.rxcore.Observable;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The rxcore bus over an RxJava 2 subject.
 */
public class RxBus extends com.jaltalor.rxcore.RxBus {
    /**
     * A serialized subject lets post be called from several threads. Because it is a
     * PublishSubject, a subscriber sees only events posted after it subscribes.
     */
    private final Subject<Object[]> subject = PublishSubject.<Object[]>create().toSerialized();

    @Override
    public void post(int what, Object event) {
        subject.onNext(new Object[]{what, event});
    }

    @Override
    public <T> Observable<T> toObservable(final int code, final Class<T> type) {
        return new ObservableImpl<T>(subject.filter(new Predicate<Object[]>() {
            @Override
            public boolean test(Object[] pair) {
                return matches((Integer) pair[0], pair[1], code, type);
            }
        }).map(new Function<Object[], T>() {
            @Override
            public T apply(Object[] pair) {
                // This cast depends on the filter above, where matches decides on the code and the
                // event's type.
                return type.cast(pair[1]);
            }
        }));
    }
}
