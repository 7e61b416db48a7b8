package com.torvalia.adsdk.lib.helper.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.torvalia.adsdk.lib.helper.interfaces.LaunchInterface;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.utils.Logger;

/**
 * Stand-in for the ad SDK's splash-screen engine (not the maker's code): it shows no splash ad, so
 * the splash screen it is given goes on at once (finishes); a launch that an ad or push opens
 * follows the intent's "url" extra, when it has one, in the system's viewer.
 */
public class LaunchManger implements LaunchInterface {
    public static final String EXTRA_URL = "url";

    private AdSlot adSlot;

    @Override
    public void initData(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    @Override
    public void initView(Activity activity) {
    }

    @Override
    public void handleJump(Activity activity) {
        Logger.d("no splash ad for slot " + (adSlot == null ? "" : adSlot.getPtgSlotID()));
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    @Override
    public void handlePtJump(Context context, Intent intent, boolean isPushNotification, boolean isFirst) {
        String url = intent == null ? null : intent.getStringExtra(EXTRA_URL);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(view);
        } catch (Exception e) {
            Logger.e("cannot open " + url);
        }
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
        adSlot = null;
    }
}
