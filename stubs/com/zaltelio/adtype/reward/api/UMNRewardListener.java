/* Stand-in for the UBiX ADX ad network SDK (not the vendor's code): the reward video callbacks. */
package com.zaltelio.adtype.reward.api;

import com.zaltelio.core.api.UMNError;
import com.zaltelio.core.bean.UMNAdInfo;

public interface UMNRewardListener {
    void onAdLoadSuccess(UMNAdInfo info);

    void onError(UMNError error);

    void onAdShow();

    void onAdClicked();

    void onAdDismiss();

    void onVideoPlayStart();

    void onVideoPlayError(UMNError error);

    void onVideoPlayComplete();

    void onVideoSkip();

    void onRewardVerify();
}
