/*
 * Wraps one Ad and its AdSlot in the PtgNativeExpressAd interface, showing the ad through one of
 * two feed views: a FeedSelfRenderView when the slot says self-render, a FeedTemplateView
 * otherwise. The slot's flag is read again on every call, so setters, the listener and
 * getExpressAdView act only on the view for the current mode. render() drives the template view,
 * while render(View) rebuilds the self-render container around a caller view. Set the listener
 * before rendering, because render failures are reported only through it, and call destroy() to
 * release the views.
 */
package com.torvalia.ptgapi.manager;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
import com.torvalia.adsdk.lib.interf.NativeAdvertData;
import com.torvalia.adsdk.lib.interf.PtgAppDownloadListener;
import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.torvalia.adsdk.lib.model.Ad;
import com.torvalia.adsdk.lib.model.AdBidLossReason;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.model.NativeAdvertExtraInfo;
import com.torvalia.adsdk.lib.model.PtgFilterWord;
import com.torvalia.adsdk.lib.security.AdFilterAdapter;
import com.torvalia.ptgapi.beans.NativeAdvertInfo;
import com.torvalia.ptgapi.component.feed.FeedSelfRenderView;
import com.torvalia.ptgapi.component.feed.FeedTemplateView;
import com.torvalia.ptgapi.component.feed.NativeContainerView;
import com.torvalia.ptgapi.utils.Transformer;

import java.util.List;
import java.util.Map;

public class PtgNativeExpressAdWrapper implements PtgNativeExpressAd {
    private AdSlot advertSlot;
    private Ad advertInfo;
    private PtgNativeExpressAd.AdInteractionListener interactionListener;
    private NativeAdvertExtraInfo advertExtraInfo;
    private FeedTemplateView templateLayout;
    private FeedSelfRenderView selfRenderLayout;

    /**
     * advertSlot must be non-null, since init calls isSelfRender(), which reads the slot's flag.
     */
    public PtgNativeExpressAdWrapper(Context context, AdSlot adSlot, Ad adInfo) {
        init(context, adSlot, adInfo);
    }

    /**
     * Exactly one of the two views is created here. The other stays null unless render(View) later
     * builds a self-render container.
     */
    private void init(Context context, AdSlot adSlot, Ad adInfo) {
        this.advertSlot = adSlot;
        this.advertInfo = adInfo;
        // Created once per wrapper. The same object is returned by getExtraInfo() and passed into
        // each self-render render or bind.
        this.advertExtraInfo = new NativeAdvertExtraInfo();
        if (isSelfRender()) {
            selfRenderLayout = new FeedSelfRenderView(context);
            selfRenderLayout.setAdvertSlot(adSlot);
            selfRenderLayout.setAdvertInfo(adInfo);
        } else {
            templateLayout = new FeedTemplateView(context);
            templateLayout.setAdvertSlot(adSlot);
            templateLayout.setAdvertInfo(adInfo);
        }
    }

    @Override
    public void setAdFilterAdapter(AdFilterAdapter adFilterAdapter) {

    }

    @Override
    public AdFilterAdapter getAdFilterAdapter() {
        return null;
    }

    @Override
    public NativeAdvertData getAdvertData() {
        // Built afresh from the current ad on each call, so it reflects any ad passed to
        // setAdvertInfo.
        return NativeAdvertInfo.buildAdData(advertInfo);
    }

    @Override
    public NativeAdvertExtraInfo getExtraInfo() {
        return advertExtraInfo;
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return null;
    }

    @Override
    public boolean isReady() {
        return advertInfo != null && advertInfo.isReady();
    }

    @Override
    public String getAdId() {
        return null;
    }

    @Override
    public String getConsumer() {
        return "ptgapi";
    }

    @Override
    public void notifyBidWin(double ePrice, double secondPrice) {

    }

    @Override
    public void notifyBidLoss(AdBidLossReason lossReason) {

    }

    @Override
    public int getInteractionType() {
        // Returns -1 when there is no ad; otherwise Transformer maps the ad's action to an
        // interaction type.
        return advertInfo != null ? Transformer.ptgInteractionType(advertInfo.getAction()) : -1;
    }

    @Override
    public int getImageMode() {
        return advertInfo != null ? Transformer.ptgImageMode(advertInfo.getStyle()) : -1;
    }

    @Override
    public void render() {
        // With no ad this returns silently. When the ad is not ready, onRenderFail with code 50007
        // is sent, but only if a listener has been set.
        if (advertInfo == null) return;
        if (!advertInfo.isReady()) {
            if (interactionListener != null) {
                interactionListener.onRenderFail(new AdErrorImpl().setConsumerType("ptgapi").setConsumerErrCode(
                        50007).setConsumerErrMsg(
                        "\u5e7f\u544a\u8d44\u6e90\u5df2\u8fc7\u671f\uff01\u8bf7\u83b7\u53d6\u6700\u65b0\u5e7f\u544a\u8d44\u6e90\u3002").setErrorCode(
                        50007).setMessage(
                        "\u5e7f\u544a\u8d44\u6e90\u5df2\u8fc7\u671f\uff01\u8bf7\u83b7\u53d6\u6700\u65b0\u5e7f\u544a\u8d44\u6e90\u3002"));
            }
        } else {
            // In self-render mode templateLayout is null from init, so a ready ad is not rendered
            // here; self-rendered ads go through render(View).
            if (templateLayout != null) {
                // Pushes the current listener again right before rendering, so the view reports
                // events to the latest listener.
                templateLayout.setExpressInteractionListener(interactionListener);
                templateLayout.render();
            }
        }
    }

    @Override
    public void render(View view) {
        if (advertInfo == null) return;
        if (!advertInfo.isReady()) {
            if (interactionListener != null) {
                interactionListener.onRenderFail(new AdErrorImpl().setConsumerType("ptgapi").setConsumerErrCode(
                        50007).setConsumerErrMsg(
                        "\u5e7f\u544a\u8d44\u6e90\u5df2\u8fc7\u671f\uff01\u8bf7\u83b7\u53d6\u6700\u65b0\u5e7f\u544a\u8d44\u6e90\u3002").setErrorCode(
                        50007).setMessage(
                        "\u5e7f\u544a\u8d44\u6e90\u5df2\u8fc7\u671f\uff01\u8bf7\u83b7\u53d6\u6700\u65b0\u5e7f\u544a\u8d44\u6e90\u3002"));
            }
            return;
        }
        // The readiness check comes first. A null view after it returns with no failure callback.
        if (view == null) {
            return;
        }
        // Each call replaces the previous container after destroying it. A view returned earlier
        // by getExpressAdView is then no longer the live one.
        if (selfRenderLayout != null) {
            selfRenderLayout.destroyAd();
            selfRenderLayout = null;
        }
        selfRenderLayout = new FeedSelfRenderView(view.getContext());
        selfRenderLayout.setAdvertSlot(advertSlot);
        selfRenderLayout.setAdvertInfo(advertInfo);
        selfRenderLayout.setExpressInteractionListener(interactionListener);
        // Android does not allow adding a view that already has a parent. A detached view is
        // adopted as a child and rendered, while an attached one is only bound in place.
        if (view.getParent() == null) {
            selfRenderLayout.addView(view);
            selfRenderLayout.render(view, getExtraInfo());
        } else {
            selfRenderLayout.bindAdView(view, getExtraInfo());
        }
    }

    @Override
    public View getExpressAdView() {
        // In self-render mode the bound advert view is preferred, with the container as the
        // fallback. If setAdvertSlot switched the mode, the view for the new mode may never have
        // been built, and this returns null.
        if (isSelfRender()) {
            if (selfRenderLayout != null) {
                if (selfRenderLayout.bindAdvertView() != null) {
                    return selfRenderLayout.bindAdvertView();
                } else {
                    return selfRenderLayout;
                }
            }
        } else {
            if (templateLayout != null) {
                return templateLayout;
            }
        }
        return null;
    }

    @Override
    public void setExpressInteractionListener(PtgNativeExpressAd.AdInteractionListener expressAdInteractionListener) {
        // The listener is stored even when no view exists, so both render paths can still use it
        // later.
        interactionListener = expressAdInteractionListener;
        if (isSelfRender()) {
            if (selfRenderLayout != null) {
                selfRenderLayout.setExpressInteractionListener(expressAdInteractionListener);
            }
        } else {
            if (templateLayout != null) {
                templateLayout.setExpressInteractionListener(expressAdInteractionListener);
            }
        }
    }

    @Override
    @Deprecated
    public void setExpressInteractionListener(ExpressAdInteractionListener expressAdInteractionListener) {

    }

    @Override
    public void setSlideIntervalTime(int slideIntervalTime) {

    }

    @Override
    public void setVideoAdListener(ExpressVideoAdListener videoAdListener) {

    }

    @Override
    public void destroy() {
        // Both views are checked because render(View) can build a self-render container in either
        // mode. The fields are not cleared afterwards.
        if (templateLayout != null) {
            templateLayout.destroyAd();
        }
        if (selfRenderLayout != null) {
            selfRenderLayout.destroyAd();
        }
    }

    @Override
    public List<PtgFilterWord> getFilterWords() {
        return null;
    }

    @Override
    @Deprecated
    public void setDownloadListener(PtgAppDownloadListener appDownloadListener) {

    }

    @Override
    public boolean isSelfRender() {
        // Read live from the slot on each call, so the mode follows any slot passed to
        // setAdvertSlot.
        return advertSlot.isSelfRender();
    }

    @Override
    public void showInteractionExpressAd(Activity activity) {

    }

    /**
     * Only the view for the current mode receives the new ad. isReady and both render paths read
     * the field directly.
     */
    public void setAdvertInfo(Ad advertInfo) {
        this.advertInfo = advertInfo;
        if (isSelfRender()) {
            if (selfRenderLayout != null) {
                selfRenderLayout.setAdvertInfo(advertInfo);
            }
        } else {
            if (templateLayout != null) {
                templateLayout.setAdvertInfo(advertInfo);
            }
        }
    }

    /**
     * Switching the mode through a new slot does not create the other view; the old view keeps its
     * previous slot.
     */
    public void setAdvertSlot(AdSlot advertSlot) {
        this.advertSlot = advertSlot;
        if (isSelfRender()) {
            if (selfRenderLayout != null) {
                selfRenderLayout.setAdvertSlot(advertSlot);
            }
        } else {
            if (templateLayout != null) {
                templateLayout.setAdvertSlot(advertSlot);
            }
        }
    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {

    }
}
