package com.hpplay.happycast.common.base;

/**
 * Lifecycle contract of a presenter bound to one view.
 */
public interface IBasePresenter<V extends BaseView> {
    // 绑定 view，一般在初始化中调用该方法
    void attachView(V view);

    // 断开 view，一般在 onDestroy 中调用
    void detachView();

}
