/*
 * Contract for a network controller: bid produces a bridge for a bidding or non-bidding request,
 * and requestAdNetwork loads an ad and reports through a callback.
 */
package com.lantedex.api;

import android.content.Context;

import com.lantedex.base.bean.AdRequestBean;
import com.lantedex.common.AdLoadCallback;
import com.lantedex.common.interfaces.IAdnBridge;

public interface IController {
    IAdnBridge bid(boolean isBiddingRequest);

    void requestAdNetwork(Context context, AdRequestBean requestBean, AdLoadCallback adLoadCallback);
}
