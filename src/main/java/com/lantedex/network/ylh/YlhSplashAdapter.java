/*
 * Wraps a network SDK's splash ad behind the mediation adapter: it fetches the ad in load and
 * shows it later in a caller's ViewGroup. load builds the ad with a listener, writes a shake flag
 * from the init config's sensor setting into the SDK's global extra user data, and then fetches
 * without displaying. The listener records the latest tick value and whether a click happened, and
 * on dismissal uses both to choose the dismiss type passed to the base class. show sets status to
 * 5, so no-ad errors after it become show errors rather than cache failures.
 */
package com.lantedex.network.ylh;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.util.AdError;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.splash.api.UMTCustomSplashAdapter;

import java.util.HashMap;
import java.util.Map;

public class YlhSplashAdapter extends UMTCustomSplashAdapter {

    private static final String TAG = YlhSplashAdapter.class.getSimpleName();
    /**
     * The last value received by onADTick; it is 0 until the first tick arrives.
     */
    private long onADTick;
    /**
     * Set by a click and never reset in this class, so it stays true for any later dismissal
     * handled by this adapter.
     */
    private boolean isClick;
    private SplashAD splashAD;

    @Override
    public void destroy() {
        showLog(TAG, "destroy");
    }

    @Override
    public AdnReadyStatus isReady() {
        if (splashAD != null){
            showLog(TAG, "isReady:" + splashAD.isValid());
            if(splashAD.isValid()){
                return AdnReadyStatus.ADN_READY;
            }
            return AdnReadyStatus.ADN_NOT_READY;
        }
        return AdnReadyStatus.ADN_NOT_READY;
    }

    @Override
    public void load(Context context, UMTAdConfig mediationAdSlot, final UMTAdnServerConfig customConfig) {
        splashAD = new SplashAD(context, customConfig.getAdnSlotId(), new SplashADListener() {
            @Override
            public void onADDismissed() {
                showLog(TAG, "onADDismissed");
                // remaining time above 500 ms without a click counts as dismiss type 2
                if (onADTick > 500 && !isClick) {
                    setDismissType(2);
                } else {
                    setDismissType(1);
                }
                callAdDismiss();
            }

            @Override
            public void onNoAD(AdError adError) {
                showLoge(TAG, "onNoAD code:" + adError.getErrorCode() + "  msg:" + adError.getErrorMsg());
                // status 5 is set in show()
                if (status == 5) {
                    callAdShowError(String.valueOf(adError.getErrorCode()), adError.getErrorMsg());
                } else {
                    // Before show, a no-ad error is reported as a cache failure here, where the
                    // interstitial and rewarded adapters report it as a load failure.
                    callAdCacheFail(String.valueOf(adError.getErrorCode()), adError.getErrorMsg());
                }
            }

            @Override
            public void onADPresent() {
                showLog(TAG, "onADPresent");
            }

            @Override
            public void onADClicked() {
                showLog(TAG, "onADClicked");
                callAdClick();
                isClick = true;
            }

            @Override
            public void onADTick(long l) {
                showLog(TAG, "onADTick:" + l);
                onADTick = l;
            }

            @Override
            public void onADExposure() {
                showLog(TAG, "onADExposure");
                callAdShow();
            }

            @Override
            public void onADLoaded(long l) {
                showLog(TAG, "onADLoaded price:" + splashAD.getECPM());
                if(customConfig.getBiddingType() == 1){
                    callAdCacheSucc(YlhSplashAdapter.this.splashAD.getECPM());
                } else {
                    callAdCacheSucc();
                }
            }
        });
        Map<String, String> data = new HashMap<>();
        data.put("shakable", getUMTInitConfig().sensorEnable ? "1" : "0");
        // Written through the SDK's static GlobalSetting, not on this ad object, and done before
        // fetchAdOnly is called.
        GlobalSetting.setExtraUserData(data);

        // Only fetches; nothing is displayed until show passes a container.
        splashAD.fetchAdOnly();
    }

    /**
     * A null ad or a null container returns without changing status.
     */
    @Override
    public void show(ViewGroup viewGroup) {
        showLog(TAG, "show");
        if(splashAD == null || viewGroup == null){
            return;
        }
        status = 5;
        splashAD.showAd(viewGroup);
    }
}
