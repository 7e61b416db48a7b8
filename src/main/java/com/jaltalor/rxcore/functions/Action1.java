/*
 * Callback taking one value and returning nothing, used by Observable.subscribe.
 */
package com.jaltalor.rxcore.functions;

public interface Action1<T> {
    void call(T t);
}
