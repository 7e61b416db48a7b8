/*
 * Registers the ad SDK as a network in the host's mediation layer. It reports adapter and SDK
 * versions, maps ad-type keys to the adapter classes that serve them, and initialises the SDK.
 * initAdn loads the SDK without starting it and applies privacy and user-data settings from
 * PrivacyConfig and the init config. It then starts the SDK and relays the outcome to
 * callInitSuccess or callInitFail.
 */
package com.lantedex.network.ylh;

import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.managers.status.SDKStatus;
import com.lantedex.api.UMTCustomInitManager;
import com.lantedex.api.custom.UMTCustomInitConfig;
import com.lantedex.base.adapter.ProxyAdapter;
import com.lantedex.common.config.PrivacyConfig;
import com.lantedex.constant.ErrorConstant;

import java.util.HashMap;

public class YlhInitManager extends UMTCustomInitManager {
    private static final String TAG = "YlhInitManager";

    @Override
    public String getAdapterVersion() {
        return "1.2.0";
    }

    @Override
    public String getAdnSDKVersion() {
        try {
            // Any Throwable is logged, including a missing SDK class, and the method then returns
            // an empty version string.
            return SDKStatus.getSDKVersion();
        } catch (Throwable e) {
            showException(e);
        }
        return "";
    }

    @Override
    public HashMap<Integer, Class<? extends ProxyAdapter>> initAdapter() {
        // keys: 1 splash, 5 interstitial, 3 reward, 2 feed
        HashMap<Integer, Class<? extends ProxyAdapter>> pAdapterMap = new HashMap<>();
        // A new map is built on every call, so callers can change it without affecting later
        // calls.
        pAdapterMap.put(1, YlhSplashAdapter.class);
        pAdapterMap.put(5, YlhInterstitialAdapter.class);
        pAdapterMap.put(3, YlhRewardAdapter.class);
        pAdapterMap.put(2, YlhFeedAdapter.class);
        return pAdapterMap;
    }

    @Override
    public void initAdn(Context context, UMTCustomInitConfig config) {
        // All global settings below are applied between initWithoutStart and start, so they are in
        // place before the SDK begins running.
        GDTAdSdk.initWithoutStart(context, config.getAdnAppId());
        HashMap<String, Boolean> clientBiddingInfo = new HashMap<>();
        // A key is added with FALSE only when the matching permission is off. When both are
        // allowed, the map passed to setAgreeReadPrivacyInfo is empty.
        if (!PrivacyConfig.isCanUseMacAddress) {
            clientBiddingInfo.put("mac_address", Boolean.FALSE);
        }
        if (!PrivacyConfig.isCanUseLocation) {
            clientBiddingInfo.put("cell_id", Boolean.FALSE);
        }
        HashMap<String, Boolean> convInfo = new HashMap<>();
        convInfo.put("hieib", Boolean.FALSE);
        GlobalSetting.setConvOptimizeInfo(convInfo);
        GlobalSetting.setEnableCollectAppInstallStatus(PrivacyConfig.isCanAppList);
        GlobalSetting.setAgreeReadPrivacyInfo(clientBiddingInfo);
        HashMap<String, String> userData = new HashMap<>();
        // sensorEnable true sends "1", and false sends "0".
        if (config.getUmtInitConfig().sensorEnable) {
            userData.put("sensor_ts", "1");
        } else {
            userData.put("sensor_ts", "0");
        }
        GlobalSetting.setExtraUserData(userData);
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartFailed(Exception e) {
                showLog(TAG, "ylh init fail error msg:" + e.getMessage());
                // Failure is reported with the generic init-failure code and the exception's
                // message.
                callInitFail(ErrorConstant.ADN_INIT_FAIL.getCodeString(), e.getMessage());
            }

            @Override
            public void onStartSuccess() {
                showLog(TAG, "ylh init succ");
                callInitSuccess();
            }
        });
    }
}
