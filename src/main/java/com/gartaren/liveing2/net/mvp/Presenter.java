/*
 * Lifecycle contract for presenters: attach a view of type V, and later detach it.
 */
package com.gartaren.liveing2.net.mvp;

public interface Presenter<V> {
    void attachView(V mvpView);
    void detachView();

}
