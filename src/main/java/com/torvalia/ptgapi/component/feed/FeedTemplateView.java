/*
 * Turns one ad into a template feed view. render() picks a concrete BaseFeedView subclass from the
 * ad's express style or style code, adds it as the only child and hands it an internal listener
 * that forwards its events to tempAdInteractionListener. The show callback and RpHelper.buildIDt
 * fire once, and only when three flags set by different callbacks are all true: render was
 * requested, the child reported success, and this view is attached to a window. Clicks count only
 * after the ad is marked exposed, and both click paths end in CallManager.callViewClick. onMeasure
 * caps the measured size by the slot's accepted width and height.
 */
package com.torvalia.ptgapi.component.feed;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
import com.torvalia.adsdk.lib.helper.CallManager;
import com.torvalia.adsdk.lib.interf.PtgExpressAd;
import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.torvalia.adsdk.lib.model.Ad;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.TIndex;
import com.torvalia.adsdk.lib.model.TInfo;
import com.torvalia.adsdk.lib.utils.CommonUtil;
import com.torvalia.adsdk.lib.utils.MainLooper;
import com.torvalia.adsdk.lib.utils.dev.ScreenUtils;
import com.torvalia.adsdk.lib.utils.ot.ViewsUtils;
import com.torvalia.adsdk.lib.utils.rp.RpHelper;
import com.torvalia.ptgapi.constants.AdParseConstant;
import com.torvalia.ptgapi.utils.ResourceUtil;

import java.util.Arrays;
import java.util.List;

public class FeedTemplateView extends NativeContainerView {
    public FeedTemplateView(Context context) {
        super(context);
    }

    /**
     * Child chosen by buildAndAddView; null until render() runs, so getAdvertViews returns null
     * and destroyAd skips it before that.
     */
    private BaseFeedView baseFeedView;
    /**
     * Caps in pixels; 0 means no cap, and each stays 0 when the slot's accepted size for that side
     * is 0.
     */
    private float desireWidth = 0, desireHeight = 0;
    /**
     * hasAttachToWindow goes back to false on detach, but hasShow never resets, so reattaching the
     * same instance does not fire the show callback again.
     */
    private volatile boolean hasApplyRender, hasRenderSuccess, hasAttachToWindow, hasShow;

    /**
     * Given to the child in buildAndAddView; it adds exposure gating for clicks and once-only
     * render success on top of plain forwarding.
     */
    private PtgExpressAd.ExpressAdInteractionListener adInteractionListener = new PtgExpressAd.ExpressAdInteractionListener() {
        @Override
        public void onAdClicked(View view, int type) {
            if (advertInfo == null) {
                return;
            }
            // Clicks before exposure are dropped and never reach the click handlers.
            if (!advertInfo.isAdExposed()) {
                return;
            }
            // Enhanced-click views pass their own ct value read through ViewsUtils.getCt; every
            // other click uses ct 0 and no TIndex.
            if (ViewsUtils.isEnhanceClk(view)) {
                advertEnhanceClick(view, ViewsUtils.getCt(view), null);
                return;
            }
            handlerAdvertClick(view, 0, null);
        }

        @Override
        public void onAdShow(View view, int type) {
            // Forwards directly, so tempAdInteractionListener.onAdShow can be reached both from
            // here and from the Runnable posted by tryShow.
            if (tempAdInteractionListener != null) {
                tempAdInteractionListener.onAdShow();
            }
        }

        @Override
        public void onRenderFail(View view, AdError adError) {
            if (tempAdInteractionListener != null) {
                tempAdInteractionListener.onRenderFail(adError);
            }
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            if (tempAdInteractionListener != null) {
                // Repeated success reports are forwarded once, but tryShow still runs on each one;
                // with no tempAdInteractionListener, hasRenderSuccess is never set, so tryShow
                // never fires.
                if (!hasRenderSuccess) {
                    hasRenderSuccess = true;
                    tempAdInteractionListener.onRenderSuccess(FeedTemplateView.this);
                }
                tryShow();
            }
        }

        @Override
        public void onAdDismiss() {
            if (tempAdInteractionListener != null) {
                tempAdInteractionListener.onAdDismiss();
            }
        }
    };

    public FeedTemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedTemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initData(Context context, AttributeSet attrs, int i) {
        super.initData(context, attrs, i);
        // Full width and wrapped height, then ptg_feed_view, looked up by name through
        // ResourceUtil, is inflated into this view.
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        inflate(getContext(), ResourceUtil.getLayoutId(getContext(), "ptg_feed_view"), this);
    }

    private void buildAndAddView() {
        // A missing ad reports error 50007 through the internal listener, which reaches the caller
        // only if tempAdInteractionListener is set, and nothing is added.
        if (advertInfo == null) {
            if (adInteractionListener != null) {
                adInteractionListener.onRenderFail(this, new AdErrorImpl(50007,
                        "FeedView \u5e7f\u544a\u6570\u636e\u4e3a\u7a7a\uff0c\u8bf7\u8054\u7cfb\u76f8\u5173\u4eba\u5458\u5904\u7406"));
            }
            return;
        }

        // The banner express style wins over the style code. Otherwise style "3" gives
        // NativeLeftImgADView, while "5" or an unlisted code such as "2" falls to
        // NativeBottomImgADView.
        if (!TextUtils.isEmpty(advertInfo.getExpressStyle()) &&
                advertInfo.getExpressStyle().equals(AdParseConstant.AD_BANNER)) {
            baseFeedView = new NativeExpressBannerADView(getContext());
            ((NativeExpressBannerADView) baseFeedView).setAd(advertInfo);
        } else {
            // An empty style fails with the same 50007 code as a missing ad.
            if (TextUtils.isEmpty(advertInfo.getStyle())) {
                if (adInteractionListener != null) {
                    adInteractionListener.onRenderFail(this, new AdErrorImpl(50007,
                            "FeedView Style \u975e\u6cd5\uff0c\u8bf7\u8054\u7cfb\u76f8\u5173\u4eba\u5458\u5904\u7406"));
                }
                return;
            }
            switch (advertInfo.getStyle()) {
                //样式1、3、4、7、8、9
                case "1":
                    baseFeedView = new NativeThreeImgADView(getContext());
                    ((NativeThreeImgADView) baseFeedView).setAd(advertInfo);
                    break;
                case "3":
                    baseFeedView = new NativeLeftImgADView(getContext());
                    ((NativeLeftImgADView) baseFeedView).setAd(advertInfo);
                    break;
                case "4":
                    baseFeedView = new NativeRightImgADView(getContext());
                    ((NativeRightImgADView) baseFeedView).setAd(advertInfo);
                    break;
                case "7":
                    baseFeedView = new NativeBottomImgFloatAdView(getContext());
                    ((NativeBottomImgFloatAdView) baseFeedView).setAd(advertInfo);
                    break;
                case "8":
                    baseFeedView = new NativeTopImgFloatAdView(getContext());
                    ((NativeTopImgFloatAdView) baseFeedView).setAd(advertInfo);
                    break;
                case "9":
                    baseFeedView = new NativeImgFloatAdView(getContext());
                    ((NativeImgFloatAdView) baseFeedView).setAd(advertInfo);
                    break;
                case "5":
                default:
                    baseFeedView = new NativeBottomImgADView(getContext());
                    ((NativeBottomImgADView) baseFeedView).setAd(advertInfo);
                    break;
            }
        }

        // The child keeps its own layout params if it has any; otherwise it gets this container's
        // defaults.
        baseFeedView.setExpressAdInteractionListener(adInteractionListener);
        ViewGroup.LayoutParams layoutParams = baseFeedView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = generateDefaultLayoutParams();
        }
        baseFeedView.setLayoutParams(layoutParams);

        // Accepted sizes are in dp and converted with ScreenUtils.dp2px; a 0 leaves that side
        // uncapped.
        if (advertSlot.getExpressViewAcceptedHeight() != 0) {
            desireHeight = ScreenUtils.dp2px(advertSlot.getExpressViewAcceptedHeight());
        }
        if (advertSlot.getExpressViewAcceptedWidth() != 0) {
            desireWidth = ScreenUtils.dp2px(advertSlot.getExpressViewAcceptedWidth());
        }
        // The child root is passed to RpHelper.setTLi before it is added; advertEnhanceClick
        // repeats this after each enhanced click.
        RpHelper.setTLi(baseFeedView.getAdRootView());
        addView(baseFeedView);
    }

    @Override
    protected List<View> getAdvertViews() {
        if (baseFeedView != null) {
            ViewGroup viewGroup = baseFeedView.getAdRootView();
            if (viewGroup != null) {
                return Arrays.asList(new View[]{viewGroup});
            }
        }
        return null;
    }

    @Override
    public void setAdvertInfo(Ad info) {
        super.setAdvertInfo(info);
    }

    /**
     * hasApplyRender is set even when buildAndAddView returned early, but without a child no
     * render success arrives, so tryShow still never fires.
     */
    public void render() {
        buildAndAddView();
        hasApplyRender = true;
    }

    /**
     * Drops fast repeat clicks and calls without slot or ad. It stores ct on the slot and tIndex
     * on the ad before RpHelper.buildCDt and callViewClick run, so both see the values of this
     * click.
     */
    private void handlerAdvertClick(View view, int ct, TIndex tIndex) {
        if (CommonUtil.isFastClick()) {
            return;
        }
        if (advertSlot == null || advertInfo == null) {
            return;
        }
        resetEnhance();
        advertSlot.setCt(ct);
        advertInfo.setTIndex(tIndex);
        RpHelper.buildCDt(view, advertInfo, 0);
        CallManager.callViewClick(view.getContext(), advertInfo, advertSlot);
        if (tempAdInteractionListener != null) {
            tempAdInteractionListener.onAdClicked();
        }
    }

    @Override
    protected void setOnTouchAction(TInfo info) {
        super.setOnTouchAction(info);
        if (info == null) {
            return;
        }
        View view = getCView();
        if (view != null) {
            view.setTag(info);
        }
    }

    @Override
    protected void advertEnhanceClick(View view, int ct, TIndex tIndex) {
        // The base enhanced handling runs first, then the normal click path with the given ct and
        // tIndex, then the child root is passed to setTLi again.
        super.advertEnhanceClick(view, ct, tIndex);
        handlerAdvertClick(view, ct, tIndex);
        if(baseFeedView != null)
            RpHelper.setTLi(baseFeedView.getAdRootView());
    }

    /**
     * Either order of events works. If attach comes before render success, this call returns doing
     * nothing and the later onRenderSuccess fires it. hasShow is set before posting, so later
     * calls skip.
     */
    private void tryShow() {
        if (hasApplyRender && hasAttachToWindow && hasRenderSuccess &&
                !hasShow) {
            hasShow = true;
            // The report and callback run later on the main looper, not inside the caller's stack.
            MainLooper.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    RpHelper.buildIDt(FeedTemplateView.this, advertInfo);
                    if (tempAdInteractionListener != null) {
                        tempAdInteractionListener.onAdShow();
                    }
                }
            });
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        hasAttachToWindow = true;
        tryShow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only clears the attach flag; a show that already fired is not undone.
        hasAttachToWindow = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (desireWidth != 0 || desireHeight != 0) {
            int viewWidth = getMeasuredWidth();
            int viewHeight = getMeasuredHeight();

            int width = getMeasuredWidth();
            int height = getMeasuredHeight();

            if (desireWidth != 0) {
                width = viewWidth > desireWidth ? (int) desireWidth : viewWidth;
            }

            if (desireHeight != 0) {
                height = viewHeight > desireHeight ? (int) desireHeight : viewHeight;
            }

            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        if (baseFeedView != null) {
            baseFeedView.destroy();
        }
    }
}
