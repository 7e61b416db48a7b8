/*
 * Adds to PtgAd only a nested listener for rewarded video events: show, bar click, close,
 * completion, skip, video and render errors, and reward verification with its parameters.
 */
package com.torvalia.adsdk.lib.interf;

import android.os.Bundle;

import com.torvalia.adsdk.lib.model.AdError;

/**
 * A rewarded video ad.
 */
public interface PtgRewardVideoAd extends PtgAd {

    interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError(int errorCode, String message);

        void onRewardVerify(boolean rewardVerify, Bundle params);

        void onSkippedVideo();

        void onRenderError(AdError error);
    }
}
