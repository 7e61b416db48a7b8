/*
 * Extends PtgAd with a feed or banner ad's data and extra info, the render calls, the drawn view
 * and setters for several listeners. The listeners cover interaction, video and download events,
 * and further setters control slide timing and video interruption. ExpressAdInteractionListener
 * extends AdInteractionListener without adding methods, so both listener types receive the same
 * five events.
 */
package com.torvalia.adsdk.lib.interf;

import android.app.Activity;
import android.view.View;

import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.NativeAdvertExtraInfo;
import com.torvalia.adsdk.lib.model.PtgFilterWord;

import java.util.List;

/**
 * A feed or banner ad: drawn from a template (render()) or into the media's own view
 * (render(View)), with its data for self-rendering.
 */
public interface PtgNativeExpressAd extends PtgAd {
    NativeAdvertData getAdvertData();

    NativeAdvertExtraInfo getExtraInfo();

    int getInteractionType();

    int getImageMode();

    void render();

    void render(View view);

    View getExpressAdView();

    /**
     * Java overload resolution sends an argument typed as ExpressAdInteractionListener to the
     * deprecated overload below, because that parameter type is the more specific one.
     */
    void setExpressInteractionListener(AdInteractionListener listener);

    @Deprecated
    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    void setSlideIntervalTime(int slideIntervalTime);

    void setVideoAdListener(ExpressVideoAdListener videoAdListener);

    List<PtgFilterWord> getFilterWords();

    void setDownloadListener(PtgAppDownloadListener appDownloadListener);

    boolean isSelfRender();

    void showInteractionExpressAd(Activity activity);

    void setCanInterruptVideoPlay(boolean canInterruptVideoPlay);

    interface AdInteractionListener {
        void onAdClicked();

        void onAdDismiss();

        void onAdShow();

        void onRenderFail(AdError adError);

        void onRenderSuccess(View view);
    }

    /**
     * The same events, for the older setter.
     */
    interface ExpressAdInteractionListener extends AdInteractionListener {
    }

    /**
     * Video playback events, registered through setVideoAdListener.
     */
    interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, String message);

        void onVideoStart();

        void onVideoPaused();

        void onVideoComplete();
    }
}
