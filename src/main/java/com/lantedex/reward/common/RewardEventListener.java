/*
 * Rewarded-ad event callbacks that add skip, reward, complete, play-error and play-start to the
 * parent's interaction callbacks, each passing the bridge that raised it. RewardManager implements
 * it to forward into the dispatcher.
 */
package com.lantedex.reward.common;

import com.lantedex.base.bean.AdError2;
import com.lantedex.common.AdInteractionCallback;
import com.lantedex.common.interfaces.IAdnBridge;

public abstract class RewardEventListener extends AdInteractionCallback {


    public abstract void onVideoSkip(IAdnBridge adnBridge);

    public abstract void onRewardVerify(IAdnBridge adnBridge);

    public abstract void onVideoPlayComplete(IAdnBridge adnBridge);

    public abstract void onVideoPlayError(IAdnBridge adnBridge, AdError2 error);

    public abstract void onVideoPlayStart(IAdnBridge adnBridge);
}
