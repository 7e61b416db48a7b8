/*
 * Implements the rxcore event bus over RxJava 3, posting each code and event as a pair into one
 * serialized PublishSubject.
 */
package com.jaltalor.wrapper.rx3;

import com.jaltalor.rxcore.Observable;
import com.jaltalor.rxcore.RxBus;

import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

/**
 * The rxcore bus over an RxJava 3 subject.
 */
public class RxBusImpl extends RxBus {
    private final Subject<Object[]> subject = PublishSubject.<Object[]>create().toSerialized();

    @Override
    public void post(int what, Object event) {
        subject.onNext(new Object[]{what, event});
    }

    @Override
    public <T> Observable<T> toObservable(final int code, final Class<T> type) {
        // The pairs are filtered through matches, then the event is cast to the requested type and
        // wrapped for rxcore.
        return new ObservableImpl<T>(subject
                .filter(pair -> matches((Integer) pair[0], pair[1], code, type))
                .map(pair -> type.cast(pair[1])));
    }
}
