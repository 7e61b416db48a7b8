/* Stand-in for the Baidu Mobads ad SDK (not the vendor's code): a template ad; never handed out here. */
package com.baidu.mobads.sdk.api;

import android.view.View;

/**
 * Template-ad interface with dislike, close and interaction callbacks; BaiduNativeManager's no-ad
 * calls pass null for it.
 */
public interface ExpressResponse {
    View getExpressAdView();

    void render();

    boolean isAdAvailable();

    String getECPMLevel();

    NativeResponse getAdData();

    void setAdDislikeListener(ExpressDislikeListener listener);

    void setAdCloseListener(ExpressCloseListener listener);

    void setInteractionListener(ExpressInteractionListener listener);

    interface ExpressDislikeListener {
        void onDislikeItemClick(String reason);

        void onDislikeWindowShow();

        void onDislikeWindowClose();
    }

    interface ExpressCloseListener {
        void onAdClose(ExpressResponse response);
    }

    interface ExpressInteractionListener {
        void onAdUnionClick();

        void onAdClick();

        void onAdExposed();

        void onAdRenderSuccess(View view, float width, float height);

        void onAdRenderFail(View view, String message, int code);
    }
}
