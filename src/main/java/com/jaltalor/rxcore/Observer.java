package com.jaltalor.rxcore;

/**
 * Receives the values, the error and the completion of an rxcore Observable.
 */
public interface Observer<T> {
    void onNext(T t);

    void onError(Throwable e);

    void onCompleted();
}
