/*
 * Serves each ad format by stamping a fixed stype on the slot and passing the slot and callback to
 * SimpleAdSource. Clicks are reported through TrackingManager. The slot is changed in place, so
 * callers see the new stype after the call, and initialize does nothing.
 */
package com.torvalia.ptgapi.source;

import android.content.Context;

import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
import com.torvalia.adsdk.lib.model.Ad;
import com.torvalia.adsdk.lib.model.AdObject;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.model.Callback;
import com.torvalia.adsdk.lib.model.Core;
import com.torvalia.adsdk.lib.model.Keywords;
import com.torvalia.adsdk.lib.tracking.TrackingManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 内置广告核心，按广告类型设置stype后从SimpleAdSource加载广告。
 */
public class InnerTextCore implements Core {

    private static final String TAG = "InnerTextCore";

    private Map<String, Keywords> keywordsMap = new HashMap<String, Keywords>();

    private boolean checkValid(){
        return true;
    }

    public InnerTextCore() {
    }

    @Override
    public void initialize(Context context) {
    }


    @Override
    public void getBannerAd(Context context, AdSlot adslot, Callback<AdObject> callback) {
        if (!checkValid()){
            callback.onError(new AdErrorImpl(1001,"未传入PtgAppId"));
            return;
        }
        adslot.setStype(5);
        SimpleAdSource.get().load(adslot, callback);
    }

    @Override
    public void getFeedAd(Context context, AdSlot adslot, Callback<AdObject> callback) {
        if (!checkValid()){
            callback.onError(new AdErrorImpl(1001,"未传入PtgAppId"));
            return;
        }
        // Feed uses stype 6 when the slot supports shake and 8 otherwise; splash also uses 6, so a
        // shake feed request and a splash request carry the same stype.
        if(adslot.isSupportShake()){
            adslot.setStype(6);
        }else {
            adslot.setStype(8);
        }
        SimpleAdSource.get().load(adslot, callback);
    }

    @Override
    public void getInteractionAd(Context context, AdSlot adslot, Callback<AdObject> callback) {
        if (!checkValid()){
            callback.onError(new AdErrorImpl(1001,"未传入PtgAppId"));
            return;
        }
        adslot.setStype(7);
        SimpleAdSource.get().load(adslot, callback);
    }

    @Override
    public void getRewardVideoAd(Context context, AdSlot adslot, Callback<AdObject> callback) {
        if (!checkValid()){
            callback.onError(new AdErrorImpl(1001,"未传入PtgAppId"));
            return;
        }
        adslot.setStype(100);
        SimpleAdSource.get().load(adslot, callback);
    }

    @Override
    public void getSplashAd(Context context, AdSlot adslot, Callback<AdObject> callback) {
        if (!checkValid()){
            callback.onError(new AdErrorImpl(1001,"未传入PtgAppId"));
            return;
        }
        adslot.setStype(6);
        SimpleAdSource.get().load(adslot, callback);
    }

    @Override
    public void onAdClicked(Ad ad, AdSlot adSlot) {
        if (!checkValid()){
            return;
        }
        // A null ad is ignored, so a click reaches the tracker only with an ad; adSlot is passed
        // on as given.
        if (ad != null) {
            TrackingManager.get().doApiTrackClk(ad,adSlot);
        }
    }
}
