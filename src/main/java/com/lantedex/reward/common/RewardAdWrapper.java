/*
 * Handle given to the developer's listener. Each UMTRewardAd call delegates to the wrapped loader,
 * and show casts that loader to RewardManager, so the wrapper must wrap a RewardManager, as
 * RewardEventDispatcher does.
 */
package com.lantedex.reward.common;

import android.app.Activity;

import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.UMTRewardAd;
import com.lantedex.base.bean.AdnInfo;
import com.lantedex.common.BaseAdInfo;
import com.lantedex.common.BaseAdLoader;
import com.lantedex.reward.api.RewardManager;

public class RewardAdWrapper extends BaseAdInfo implements UMTRewardAd {

    public BaseAdLoader adapter;

    public RewardAdWrapper(BaseAdLoader adapter) {
        this.adapter = adapter;
    }

    @Override
    public void show(Activity activity) {
        ((RewardManager)adapter).show(activity);
    }

    @Override
    public AdnInfo getAdnInfo() {
        // Builds a new AdnInfo from the loader's exported bean on every call.
        return new AdnInfo(adapter.getExportAdBean());
    }

    @Override
    public void destroy() {
        adapter.destroy();
    }


    @Override
    public String getRequestId() {
        return adapter.getAdRequestId();
    }

    @Override
    public AdnReadyStatus isValid() {
        return adapter.isValid();
    }
}
