package com.torvalia.ptgapi.component.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.torvalia.adsdk.lib.model.Ad;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.model.TIndex;
import com.torvalia.adsdk.lib.model.TInfo;

import java.util.List;

/**
 * Holds a feed ad's view with its ad, slot and listener, the view bound as the ad (bindAdvertView),
 * its window state, and the state of an enhanced click (the clicked view, its type and the last
 * touch).
 */
public abstract class NativeContainerView extends FrameLayout {
    protected Ad advertInfo;
    protected AdSlot advertSlot;
    protected PtgNativeExpressAd.AdInteractionListener tempAdInteractionListener;

    private View boundAdvertView;
    private View cView;
    private int enhanceCt;
    private TInfo touchInfo;
    private boolean advertAttached;

    public NativeContainerView(Context context) {
        super(context);
        initData(context, null, 0);
    }

    public NativeContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context, attrs, 0);
    }

    public NativeContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context, attrs, defStyleAttr);
    }

    /**
     * Runs in every constructor.
     */
    protected void initData(Context context, AttributeSet attrs, int defStyleAttr) {
    }

    /**
     * The views whose clicks count as clicks on the ad.
     */
    protected abstract List<View> getAdvertViews();

    public void setAdvertInfo(Ad info) {
        this.advertInfo = info;
    }

    public void setAdvertSlot(AdSlot slot) {
        this.advertSlot = slot;
    }

    public void setExpressInteractionListener(PtgNativeExpressAd.AdInteractionListener listener) {
        this.tempAdInteractionListener = listener;
    }

    public View bindAdvertView() {
        return boundAdvertView;
    }

    public void bindAdvertView(View view) {
        this.boundAdvertView = view;
    }

    /**
     * The view of the enhanced click under way, else the bound view.
     */
    protected View getCView() {
        return cView != null ? cView : boundAdvertView;
    }

    protected int getEnhanceCt() {
        return enhanceCt;
    }

    protected TInfo getTouchInfo() {
        return touchInfo;
    }

    protected void setOnTouchAction(TInfo info) {
        this.touchInfo = info;
    }

    protected void advertEnhanceClick(View view, int ct, TIndex tIndex) {
        this.cView = view;
        this.enhanceCt = ct;
    }

    protected void resetEnhance() {
        this.cView = null;
        this.enhanceCt = 0;
    }

    protected void setAttachedToWindow() {
        advertAttached = true;
    }

    protected void setDetachedFromWindow() {
        advertAttached = false;
    }

    public boolean isAdvertAttached() {
        return advertAttached;
    }

    /**
     * Lets go of the ad, its listener and the bound views.
     */
    public void destroyAd() {
        tempAdInteractionListener = null;
        boundAdvertView = null;
        resetEnhance();
        List<View> views = getAdvertViews();
        if (views != null) {
            for (View view : views) {
                view.setOnClickListener(null);
            }
        }
    }
}
