package com.gartaren.liveing2.net.mvp;

/**
 * Holds the attached view; the presenters check {@link #mvpView} for null before each callback,
 * since the view may detach before a response arrives.
 */
public class BasePresenter<V> implements Presenter<V> {
    protected V mvpView;

    @Override
    public void attachView(V mvpView) {
        this.mvpView = mvpView;
    }

    @Override
    public void detachView() {
        this.mvpView = null;
    }
}
