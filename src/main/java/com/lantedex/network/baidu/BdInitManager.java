/*
 * Registers the Baidu network with the mediation layer: it reports the adapter and SDK versions,
 * maps four ad type keys to their Baidu adapter classes, and starts the Baidu SDK. initAdn builds
 * the SDK configuration from the app id and the init config, applies the privacy flags, and only
 * then calls init, whose listener reports success or failure back to the layer.
 */
package com.lantedex.network.baidu;

import android.content.Context;

import com.baidu.mobads.sdk.api.AdSettings;
import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.lantedex.api.UMTCustomInitManager;
import com.lantedex.api.custom.UMTCustomInitConfig;
import com.lantedex.base.adapter.ProxyAdapter;
import com.lantedex.common.config.PrivacyConfig;
import com.lantedex.constant.ErrorConstant;

import java.util.HashMap;

public class BdInitManager extends UMTCustomInitManager {

    private static final String TAG = "BdInitManager";

    @Override
    public String getAdapterVersion() {
        return "1.2.0";
    }

    @Override
    public String getAdnSDKVersion() {
        // Any exception from the SDK call is logged and becomes an empty version string.
        try {
            return AdSettings.getSDKVersion();
        } catch (Exception e) {
            showException(e);
            return "";
        }
    }

    @Override
    public HashMap<Integer, Class<? extends ProxyAdapter>> initAdapter() {
        // Keys 1, 5, 3 and 2 map to the splash, interstitial, reward and feed adapter classes.
        HashMap<Integer, Class<? extends ProxyAdapter>> hashMap = new HashMap<>();
        hashMap.put(1, BdSplashAdapter.class);
        hashMap.put(5, BdInterstitialAdapter.class);
        hashMap.put(3, BdRewardAdapter.class);
        hashMap.put(2, BdFeedAdapter.class);
        return hashMap;
    }

    @Override
    public void initAdn(Context context, UMTCustomInitConfig customInitConfig) {
        // Debug mode follows the init config, and shake is turned off when sensorEnable is false;
        // the listener forwards the outcome to callInitSuccess or callInitFail.
        BDAdConfig config = new BDAdConfig.Builder()
                .setAppsid(customInitConfig.getAdnAppId())
                // 百度SDK屏蔽策略相关参数
                .putExtraParam("pk_change_rc", "false")
                .putExtraParam("mi_market_rc", "false")
                .setDebug(customInitConfig.getUmtInitConfig().isDebug)
                .setCloseShake(!customInitConfig.getUmtInitConfig().sensorEnable)
                .setBDAdInitListener(new BDAdConfig.BDAdInitListener() {
                    @Override
                    public void success() {
                        showLog(TAG, "baidu init success");
                        callInitSuccess();
                    }

                    @Override
                    public void fail() {
                        showLog(TAG, "baidu init fail");
                        callInitFail(ErrorConstant.ADN_INIT_FAIL.getCodeString(), ErrorConstant.ADN_INIT_FAIL.getMsg());
                    }
                })
                .build(context.getApplicationContext());

        //oaid
        MobadsPermissionSettings.setPermissionOAID(PrivacyConfig.isCanUseOaid);
        // 电话权限
        MobadsPermissionSettings.setPermissionReadDeviceID(PrivacyConfig.isCanUseReadPhoneState);
        // 应用列表权限
        MobadsPermissionSettings.setPermissionAppList(PrivacyConfig.isCanAppList);
        // 位置权限
        MobadsPermissionSettings.setPermissionLocation(PrivacyConfig.isCanUseLocation);
        // 内存读写权限设置
        MobadsPermissionSettings.setPermissionStorage(PrivacyConfig.isCanUseWriteExternal);
        //个性化广告设置
        MobadsPermissionSettings.setLimitPersonalAds(!PrivacyConfig.isGetPersonAds);
        // Init runs after every permission setting above is applied, so the SDK starts with the
        // PrivacyConfig choices; personal ads are limited when isGetPersonAds is false.
        config.init();
    }
}
