/*
 * Loaded rewarded ad that is shown over a given activity.
 */
package com.lantedex.api.bean;

import android.app.Activity;

import com.lantedex.common.interfaces.AdnAdapter;

public interface UMTRewardAd extends AdnAdapter {

    void show(Activity activity);

    String getRequestId();

}
