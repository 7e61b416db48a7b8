/*
 * Self-rendered native feed ad container. render and bindAdView wire click and close handlers onto
 * the views in a NativeAdvertExtraInfo and report render success and the first show to the
 * interaction listener inherited from NativeContainerView. hasShowed is set before a show is
 * reported and is never cleared here, so each instance reports the show once. The report comes
 * right away if the drawn view's window is visible, or else on that view's next attach. Every
 * click view shares one listener, which sends enhanced-click views to advertEnhanceClick and all
 * others to handlerAdvertClick.
 */
package com.torvalia.ptgapi.component.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torvalia.adsdk.lib.helper.CallManager;
import com.torvalia.adsdk.lib.model.NativeAdvertExtraInfo;
import com.torvalia.adsdk.lib.model.TIndex;
import com.torvalia.adsdk.lib.model.TInfo;
import com.torvalia.adsdk.lib.utils.MainLooper;
import com.torvalia.adsdk.lib.utils.ot.ViewsUtils;
import com.torvalia.adsdk.lib.utils.rp.RpHelper;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class FeedSelfRenderView extends NativeContainerView {
    private final String TAG = "FeedSelfRenderViewTag";
    private AtomicBoolean hasShowed = new AtomicBoolean(false);

    public FeedSelfRenderView(Context context) {
        super(context);
    }

    public FeedSelfRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedSelfRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Common click path: it resets enhance state, stores k and index on the slot and info when
     * they exist, calls RpHelper.buildCDt and CallManager.callViewClick, and then fires
     * onAdClicked. Plain clicks arrive with k 0 and a null index.
     */
    private void handlerAdvertClick(View view, int k, TIndex index) {
        resetEnhance();
        if (advertSlot != null) {
            advertSlot.setCt(k);
        }
        if (advertInfo != null) {
            advertInfo.setTIndex(index);
        }
        RpHelper.buildCDt(view, advertInfo, 0);
        CallManager.callViewClick(view.getContext(), advertInfo, advertSlot);
        if (tempAdInteractionListener != null) {
            tempAdInteractionListener.onAdClicked();
        }
    }

    /**
     * Runs the parent's enhanced handling and the common click path, then reapplies
     * RpHelper.setTLi to every registered click view, the same call made when those views were
     * first wired.
     */
    @Override
    protected void advertEnhanceClick(View view, int k, TIndex index) {
        super.advertEnhanceClick(view, k, index);
        handlerAdvertClick(view, k, index);
        if (tempAdvertExtraInfo != null && tempAdvertExtraInfo.clickViewList != null) {
            for (View view1 : tempAdvertExtraInfo.clickViewList) {
                RpHelper.setTLi(view1);
            }
        }
    }

    /**
     * One shared instance for all click views; the k value for enhanced views is read from the
     * view itself through ViewsUtils.getCt.
     */
    private View.OnClickListener viewOnclickListener = new OnClickListener() {

        @Override
        public void onClick(View view) {
            //如果是增强点击的view,则直接走增强点击
            if (ViewsUtils.isEnhanceClk(view)) {
                advertEnhanceClick(view, ViewsUtils.getCt(view), null);
            } else {
                handlerAdvertClick(view, 0, null);
            }
        }
    };

    /**
     * Returns the click list from the last stored extra info, or null if none has been stored yet
     * or the stored one is null.
     */
    @Override
    protected List<View> getAdvertViews() {
        if (tempAdvertExtraInfo != null) {
            return tempAdvertExtraInfo.clickViewList;
        }
        return null;
    }

    @Override
    protected void initData(Context context, AttributeSet attrs, int defStyle) {
        super.initData(context, attrs, defStyle);
        // FrameLayout params: the container matches its parent's width and wraps its content's
        // height.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
    }


    public void render(View drawView, NativeAdvertExtraInfo advertExtraInfo) {
        // Binds this container rather than drawView, unlike bindAdView; with a null drawView
        // nothing below runs and advertExtraInfo is ignored.
        bindAdvertView(this);
        if (drawView != null) {
            // Stored before wiring so getAdvertViews and advertEnhanceClick already see the new
            // click views.
            tempAdvertExtraInfo = advertExtraInfo;
            // 可见
            if (drawView.getWindowVisibility() == View.VISIBLE && !hasShowed.get()) {
                hasShowed.set(true);
                if (tempAdInteractionListener != null) {
                    tempAdInteractionListener.onRenderSuccess(bindAdvertView());
                }
                // Deferred through MainLooper rather than run inline, so RpHelper.buildIDt and
                // onAdShow happen after onRenderSuccess.
                MainLooper.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        RpHelper.buildIDt(bindAdvertView(), advertInfo);
                        if (tempAdInteractionListener != null) {
                            tempAdInteractionListener.onAdShow();
                        }
                    }
                });
            }
            if (!hasShowed.get()) {
                drawView.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        // Rechecked because the flag may have been set by the visible branch of a
                        // later call or by an earlier attach.
                        if (!hasShowed.get()) {
                            hasShowed.set(true);
                            MainLooper.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    RpHelper.buildIDt(bindAdvertView(), advertInfo);
                                    if (tempAdInteractionListener != null) {
                                        tempAdInteractionListener.onAdShow();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
                if (tempAdInteractionListener != null) {
                    tempAdInteractionListener.onRenderSuccess(bindAdvertView());
                }
            }

            if (advertExtraInfo != null) {
                if (advertExtraInfo.clickViewList != null) {
                    for (View clickView : advertExtraInfo.clickViewList) {
                        // setOnClickListener replaces any click listener the host had already set
                        // on these views.
                        clickView.setOnClickListener(viewOnclickListener);
                        RpHelper.setTLi(clickView);
                    }
                }
                if (advertExtraInfo.closeView != null) {
                    // Closing only fires onAdDismiss; it does not remove or hide any view.
                    advertExtraInfo.closeView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (tempAdInteractionListener != null) {
                                tempAdInteractionListener.onAdDismiss();
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void setOnTouchAction(TInfo tInfo) {
        // After the parent's handling, the TInfo becomes the tag of getCView(), replacing any
        // earlier tag; a null tInfo leaves the tag untouched.
        super.setOnTouchAction(tInfo);
        if (tInfo != null) {
            View cView = getCView();
            if (cView != null) {
                cView.setTag(tInfo);
            }
        }
    }

    /**
     * Last extra info passed to render or bindAdView; read by getAdvertViews and
     * advertEnhanceClick.
     */
    private NativeAdvertExtraInfo tempAdvertExtraInfo;

    public void bindAdView(View drawView, NativeAdvertExtraInfo advertExtraInfo) {
        // Unlike render, this binds drawView itself and mirrors its attach and detach state into
        // the container.
        bindAdvertView(drawView);
        if (drawView != null) {
            // 可见
            if (drawView.getWindowVisibility() == View.VISIBLE && !hasShowed.get()) {
                hasShowed.set(true);
                bindAdvertView(drawView);
                setAttachedToWindow();
                if (tempAdInteractionListener != null) {
                    tempAdInteractionListener.onRenderSuccess(bindAdvertView());
                }
                MainLooper.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        RpHelper.buildIDt(bindAdvertView(), advertInfo);
                        if (tempAdInteractionListener != null) {
                            tempAdInteractionListener.onAdShow();
                        }
                    }
                });
            }
            if (!hasShowed.get()) {
                drawView.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        // Runs on every attach, even after the show has been reported, so the
                        // attached state keeps following drawView.
                        setAttachedToWindow();
                        if (!hasShowed.get()) {
                            hasShowed.set(true);
                            MainLooper.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    RpHelper.buildIDt(bindAdvertView(), advertInfo);
                                    if (tempAdInteractionListener != null) {
                                        tempAdInteractionListener.onAdShow();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        // Mirrors each detach of drawView into the container's state.
                        setDetachedFromWindow();
                    }
                });
                if (tempAdInteractionListener != null) {
                    tempAdInteractionListener.onRenderSuccess(bindAdvertView());
                }
            }
            if (advertExtraInfo != null) {
                // An empty list is skipped here, which render does not check.
                if (advertExtraInfo.clickViewList != null && !advertExtraInfo.clickViewList.isEmpty()) {
                    for (View clickView : advertExtraInfo.clickViewList) {
                        clickView.setOnClickListener(viewOnclickListener);
                        RpHelper.setTLi(clickView);
                    }
                }
                if (advertExtraInfo.closeView != null) {
                    advertExtraInfo.closeView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (tempAdInteractionListener != null) {
                                tempAdInteractionListener.onAdDismiss();
                            }
                        }
                    });
                }
            }
            // Stored only after wiring, so until this point getAdvertViews still returns the
            // previous list.
            tempAdvertExtraInfo = advertExtraInfo;
        }
    }
}
