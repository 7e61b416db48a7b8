package com.hpplay.happycast.common.base;

import android.app.Activity;
import android.content.Context;

/**
 * What a screen offers its presenter: its activity and context, loading-state callbacks and a
 * toast.
 */
public interface BaseView {
    Activity getViewActivity();
    Context getViewContext();
    void requestLoading();
    void loadingSuccess();
    void loadingFail();
    void toast(String msg);
}
