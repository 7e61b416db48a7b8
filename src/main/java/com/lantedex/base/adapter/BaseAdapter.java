/*
 * Adapters call these final methods to report a network's events. Load events go to
 * absInnerListener, the request callback set by innerLoad. Show, click and dismiss go to
 * devEventListener on the main thread. Each method reads its listener into a local once and does
 * nothing when it is null, so events that arrive while no listener is set are dropped.
 */
package com.lantedex.base.adapter;

import android.text.TextUtils;

import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.base.bean.AdError2;
import com.lantedex.common.AdInteractionCallback;
import com.lantedex.common.AdRequestCallback;
import com.lantedex.utils.BaseUtils;

/**
 * 开屏、插屏、激励视频的平台适配器：平台的加载、缓存、展示事件经这里交给聚合。
 * 加载：callAdDataLoadSucc（数据到达）→ callAdCacheSucc（素材就绪，竞价与状态检查后算加载成功）；
 * 失败：callLoadFail（无广告）、callAdCacheFail（素材缓存失败）。
 */
public abstract class BaseAdapter extends ProxyAdapter {
    /** 展示阶段的事件接收者，internalShow 时设置 */
    public AdInteractionCallback devEventListener;

    /**
     * Read by callAdCacheSucc to decide whether a cached ad counts as loaded.
     */
    public abstract AdnReadyStatus isReady();

    /**
     * A network's price text (e.g. "123.45") as whole cents, 0 when empty or not a number.
     */
    public int getIntegerPrice(String price) {
        try {
            // The cast truncates toward zero: "123.45" gives 123. A text such as "abc" throws
            // NumberFormatException and gives 0.
            return TextUtils.isEmpty(price) ? 0 : (int) Double.parseDouble(price);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public final void callLoadFail(String code, String msg) {
        AdRequestCallback listener = absInnerListener;
        if (listener != null) {
            listener.onCallbackNoAdError(this, new AdError2(code, msg));
        }
    }

    public final void callAdDataLoadSucc(long... ecpm) {
        // The prices are recorded before onAdReady, so the listener already sees them.
        setExportAdBeanEcpm(ecpm);
        AdRequestCallback listener = absInnerListener;
        if (listener != null) {
            listener.onAdReady(this);
        }
    }

    /**
     * The bid price (if any) is recorded first; a rejected price or an adapter that is not ready
     * ends the load as no-ad.
     */
    public final void callAdCacheSucc(long... ecpm) {
        setExportAdBeanEcpm(ecpm);
        AdRequestCallback listener = absInnerListener;
        if (listener == null) {
            return;
        }
        AdError2 error = checkAdnSuccStatus(isReady());
        if (error != null) {
            listener.onCallbackNoAdError(this, error);
        } else {
            // Runs only on the success path, just before the loaded callback.
            checkMaterial();
            listener.onCallbackAdLoaded(this);
        }
    }

    public final void callAdCacheFail(String code, String msg) {
        AdRequestCallback listener = absInnerListener;
        if (listener != null) {
            // Unlike callLoadFail, this reports onAdFailed rather than a no-ad error.
            listener.onAdFailed(this, new AdError2(code, msg));
        }
    }

    public final void callAdShow() {
        // Captured before posting, so the posted task calls the listener that was set when the
        // event arrived, even if the field changes meanwhile; the click and dismiss methods below
        // do the same.
        final AdInteractionCallback listener = devEventListener;
        if (listener != null) {
            BaseUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    listener.onAdShow(BaseAdapter.this);
                }
            });
        }
    }

    public final void callAdClick() {
        final AdInteractionCallback listener = devEventListener;
        if (listener != null) {
            BaseUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    listener.onAdClick(BaseAdapter.this);
                }
            });
        }
    }

    public final void callAdDismiss() {
        final AdInteractionCallback listener = devEventListener;
        if (listener != null) {
            BaseUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    listener.onAdDismiss(BaseAdapter.this);
                }
            });
        }
    }
}
