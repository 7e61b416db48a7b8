package com.torvalia.adsdk.lib.helper.interfaces;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.torvalia.adsdk.lib.model.AdSlot;

/**
 * The logic of the splash (launch) screen and of launches that an ad or push opens.
 */
public interface LaunchInterface {
    void initData(AdSlot adSlot);

    void initView(Activity activity);

    void handleJump(Activity activity);

    void handlePtJump(Context context, Intent intent, boolean isPushNotification, boolean isFirst);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);
}
