/*
 * Shared load bookkeeping for rewarded loaders. loadSuccess records the winning bridge in
 * successAdapter for later showing. loadFail attaches the request's collected per-network errors
 * to the error before it is reported. init does nothing.
 */
package com.lantedex.reward.common;

import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnErrorInfo;
import com.lantedex.base.adapter.BaseAdapter;
import com.lantedex.base.bean.AdError2;
import com.lantedex.common.BaseAdLoader;
import com.lantedex.common.interfaces.IAdnBridge;
import com.lantedex.common.interfaces.RewardAdLoader;

import java.util.List;

public abstract class RewardAdapter extends BaseAdLoader implements RewardAdLoader  {



    @Override
    public void init(UMTAdConfig config) {

    }

    public void loadFail(AdError2 adError) {
        // A null list leaves adError.adnErrors unchanged.
        List<AdnErrorInfo> adnErrorInfos = ad.trackInfo.adnErrorList;
        if (adnErrorInfos != null) {
            adError.adnErrors = adnErrorInfos;
        }
    }

    /**
     * The bridge must be a BaseAdapter; show later narrows it further to
     * UMTCustomRewardAdapter.
     */
    public void loadSuccess(IAdnBridge iAdnBridge) {
        successAdapter = (BaseAdapter) iAdnBridge;
    }

}
