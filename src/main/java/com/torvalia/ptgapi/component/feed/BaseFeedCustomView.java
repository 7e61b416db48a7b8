/*
 * Abstract LinearLayout base for feed ad views. Each constructor hands its attributes to the
 * subclass hook initAttr and then calls init, so custom attributes are read before the views are
 * built. Setters store the click, render and show listeners for subclasses to fire. The BaseAdvert
 * background checks use window focus and the Lifecycle helper, and a volatile flag records the
 * first attach.
 */
package com.torvalia.ptgapi.component.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.torvalia.adsdk.lib.interf.AdClickListener;
import com.torvalia.adsdk.lib.interf.AdRenderListener;
import com.torvalia.adsdk.lib.interf.AdShowListener;
import com.torvalia.adsdk.lib.interf.BaseAdvert;
import com.torvalia.adsdk.lib.lifecycle.Lifecycle;
import com.torvalia.adsdk.lib.model.Ad;

public abstract class BaseFeedCustomView extends LinearLayout implements BaseAdvert {
    protected AdClickListener adClickListener;
    protected AdRenderListener adRenderListener;
    protected AdShowListener adShowListener;
    /**
     * Set true on attach and never cleared in this class; volatile so a read from another thread
     * sees the write.
     */
    protected volatile boolean isAttachToWindow;

    public BaseFeedCustomView(Context context) {
        super(context);
        // This runs inside the superclass constructor, so subclass overrides run before the
        // subclass's own field initializers, which can then overwrite what the hooks assigned.
        initAttr(null, 0);
        init(context);
    }

    public BaseFeedCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(attrs, 0);
        init(context);
    }

    public BaseFeedCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(attrs, defStyleAttr);
        init(context);
    }

    public void setAdClickListener(AdClickListener adClickListener) {
        this.adClickListener = adClickListener;
    }

    public void setAdRenderListener(AdRenderListener adRenderListener) {
        this.adRenderListener = adRenderListener;
    }

    public void setAdShowListener(AdShowListener listener) {
        this.adShowListener = listener;
    }

    /**
     * 自定义属性
     */
    protected abstract void initAttr(AttributeSet attrs, int defStyle);

    /**
     * 初始化视图
     */
    protected abstract void init(Context context);

    /**
     * 开始动画
     */
    protected abstract void startAnimation();


    @Override
    public boolean isAtyInBackground() {
        // Counts the activity as backgrounded whenever this view's window lacks focus, so a dialog
        // taking focus over it also returns true.
        return !hasWindowFocus();
    }

    @Override
    public boolean isAppInBackground() {
        return Lifecycle.isBackgroundProcess(getContext());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttachToWindow = true;
    }

    /**
     * 设置广告数据
     */
    protected abstract void setAd(Ad advert);

    /**
     * No-op here; subclasses may override it to release what they hold.
     */
    protected void destroy() {

    }
}
