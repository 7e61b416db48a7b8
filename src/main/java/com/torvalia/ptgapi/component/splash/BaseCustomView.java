/*
 * Supplies a LinearLayout base for ad views, in which every constructor runs initAttr and then
 * init, so subclasses build their content while the base constructor is still running. It holds
 * the click, render and show listeners that subclasses fire, and answers the background checks
 * from process lifecycle and window focus. Its shake animation must be built with initShakeAnim
 * before startShakeAnim has any effect.
 */
package com.torvalia.ptgapi.component.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;

import com.torvalia.adsdk.lib.interf.AdClickListener;
import com.torvalia.adsdk.lib.interf.AdRenderListener;
import com.torvalia.adsdk.lib.interf.AdShowListener;
import com.torvalia.adsdk.lib.interf.BaseAdvert;
import com.torvalia.adsdk.lib.lifecycle.Lifecycle;
import com.torvalia.adsdk.lib.model.Ad;

public abstract class BaseCustomView extends LinearLayout implements BaseAdvert {
    protected View mRoot;
    private Animation rotateAnim;
    private AnimationSet animationSet;
    protected volatile boolean isAttachToWindow;
    protected AdClickListener adClickListener;   //点击事件
    protected AdRenderListener adRenderListener;
    protected AdShowListener adShowListener;

    public BaseCustomView(Context context) {
        super(context);
        // Both hooks run before any subclass field initializers, so a subclass field given an
        // initializer would overwrite a value set in init.
        initAttr(null, 0);
        init(context);
    }

    public BaseCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(attrs, 0);
        init(context);
    }

    public BaseCustomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttr(attrs, defStyle);
        init(context);
    }

    protected abstract void init(Context context);

    protected abstract void initAttr(AttributeSet attrs, int defStyle);

    protected abstract void setAd(Ad ad);

    protected abstract void startAnimation();

    public void destroy() {
    }

    protected void destroyShakeAnim(View anim) {
        if (anim != null) {
            anim.clearAnimation();
        }
        // With the set nulled, startShakeAnim does nothing until initShakeAnim runs again.
        rotateAnim = null;
        animationSet = null;
    }

    protected void initShakeAnim() {
        // Swings between -10 and +10 degrees around the view's centre; with REVERSE and INFINITE,
        // each 200 ms pass goes one way and then back, with no end.
        rotateAnim = new RotateAnimation(-10F, 10f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setDuration(200);
        rotateAnim.setRepeatMode(Animation.REVERSE);
        rotateAnim.setRepeatCount(Animation.INFINITE);
        // false means the children keep their own interpolators.
        animationSet = new AnimationSet(false);
        animationSet.addAnimation(rotateAnim);
    }

    @Override
    public boolean isAppInBackground() {
        return Lifecycle.isBackgroundProcess(getContext());
    }

    @Override
    public boolean isAtyInBackground() {
        // Losing window focus, for example to a dialog or to another activity, counts as being in
        // the background.
        return !hasWindowFocus();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttachToWindow = true;
    }

    public void setAdClickListener(AdClickListener adClickListener) {
        this.adClickListener = adClickListener;
    }

    public void setAdRenderListener(AdRenderListener adRenderListener) {
        this.adRenderListener = adRenderListener;
    }

    public void setAdShowListener(AdShowListener adShowListener) {
        this.adShowListener = adShowListener;
    }

    protected void startShakeAnim(View view) {
        if (view != null && animationSet != null) {
            // Clearing first makes the shake start over rather than sit on an earlier animation.
            view.clearAnimation();
            view.startAnimation(animationSet);
        }
    }
}
