/*
 * Base class for network splash adapters. SplashManager calls internalShow with its event
 * listener, which stores the listener and posts the subclass's show to the main thread. The
 * subclass reports failures through callAdShowError and can set a dismiss type that SplashManager
 * reads back.
 */
package com.lantedex.splash.api;

import android.view.ViewGroup;

import com.lantedex.base.adapter.BaseAdapter;
import com.lantedex.base.bean.AdError2;
import com.lantedex.splash.common.SplashEventListener;
import com.lantedex.utils.BaseUtils;

public abstract class UMTCustomSplashAdapter extends BaseAdapter {

    private SplashEventListener eventListener;
    private int dismissType = 0;

    public abstract void show(ViewGroup viewGroup);

    public final void callAdShowError(String code, String msg) {
        // A show error reported before internalShow has set a listener is dropped.
        if (eventListener != null) {
            eventListener.onAdShowError(this, new AdError2(code, msg));
        }
    }

    /**
     * 获取开屏广告关闭样式，默认为 0
     * {@link #setDismissType}
     *
     * @return 关闭样式
     */
    public int getDismissType() {
        return dismissType;
    }

    public void internalShow(final ViewGroup group, SplashEventListener eventListener) {
        this.eventListener = eventListener;
        // The same listener is also kept in the inherited devEventListener field.
        this.devEventListener = eventListener;

        // show is posted through BaseUtils.runInMainThread instead of being run on the calling
        // thread.
        BaseUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                show(group);
            }
        });

    }

    /**
     * 设置开屏广告关闭状态
     *
     * @param dismissType {@link #getDismissType()}
     */
    public void setDismissType(int dismissType) {
        this.dismissType = dismissType;
    }
}
