/*
 * Builds the configuration for the UMNAdManager ad engine from the SDK's stored init settings and
 * starts it. initAdx copies the stored user info into a UMNConfigUserInfo and calls initPrivacy to
 * create the privacy adapter. It bundles both with the app id, the debug flag and an extra map,
 * then calls asyncInit and start, passing the start result to an optional callback. The privacy
 * adapter's getters read PrivacyConfig's static fields at the moment each one is called, and
 * initPrivacy(true) also hands a fresh adapter to UMNAdManager. Both methods catch every Throwable
 * and only log it, and InitConfigStore.initConfig must be set before initAdx runs.
 */
package com.lantedex;

import android.location.Location;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.lantedex.api.init.UMTInitCallBack;
import com.lantedex.api.init.UMTUserInfoConfig;
import com.lantedex.common.config.InitConfigStore;
import com.lantedex.common.config.PrivacyConfig;
import com.lantedex.utils.BaseUtils;
import com.lantedex.utils.log.LogUtils2;
import com.zaltelio.core.api.UMNAdConfig;
import com.zaltelio.core.api.UMNAdManager;
import com.zaltelio.core.api.UMNConfigUserInfo;
import com.zaltelio.core.api.UMNInitCallBack;
import com.zaltelio.core.api.UMNPrivacyConfig;

import java.util.HashMap;
import java.util.List;

@Keep
public class UBiXAdxInitManager {

    /**
     * Rebuilt on each initAdx call and kept in a static field, so the same object that went into
     * the ad config stays reachable afterwards.
     */
    public static UMNConfigUserInfo configUserInfo;
    /**
     * Replaced on every initPrivacy call; initAdx reads this field right after initPrivacy(false),
     * so that call must stay ahead of the builder.
     */
    public static UMNPrivacyConfig privacyConfig;


    /**
     * Holds a single entry, sensor_enabled, set to "1" or "0" from sensorEnable; for example,
     * sensorEnable true gives {sensor_enabled=1}. A null initConfig throws here, and initAdx's
     * catch handles it.
     */
    private static HashMap<String, String> getExtraMap() {
        HashMap<String, String> map = new HashMap<>();

        map.put("sensor_enabled", InitConfigStore.initConfig.sensorEnable ? "1" : "0");
        return map;
    }

    public static void initAdx(UMTInitCallBack initCallBack) {
        try {
            configUserInfo = new UMNConfigUserInfo();
            // When userInfo is null the block is skipped and the fresh UMNConfigUserInfo goes out
            // with its own defaults, including age, gender and subscriber.
            UMTUserInfoConfig UMTUserInfoConfig = InitConfigStore.initConfig.userInfo;
            if (UMTUserInfoConfig != null) {
                configUserInfo.setAge(UMTUserInfoConfig.getAge());
                // String fields are copied only when non-empty, so a null or empty value leaves
                // that field of the UMNConfigUserInfo untouched.
                if (!TextUtils.isEmpty(InitConfigStore.initConfig.userInfo.getUserId())) {
                    configUserInfo.setUserId(InitConfigStore.initConfig.userInfo.getUserId());
                }
                if (!TextUtils.isEmpty(InitConfigStore.initConfig.userInfo.getChannel())) {
                    configUserInfo.setChannel(InitConfigStore.initConfig.userInfo.getChannel());
                }
                if (!TextUtils.isEmpty(InitConfigStore.initConfig.userInfo.getSubChannel())) {
                    configUserInfo.setSubChannel(InitConfigStore.initConfig.userInfo.getSubChannel());
                }
                if (!TextUtils.isEmpty(InitConfigStore.initConfig.userInfo.getPubSegmentId())) {
                    configUserInfo.setPubSegmentId(InitConfigStore.initConfig.userInfo.getPubSegmentId());
                }
                // Unlike the string fields, subscriber and gender are copied with no check.
                configUserInfo.isSubScriber(InitConfigStore.initConfig.userInfo.getSubScriber());
                configUserInfo.setGender(InitConfigStore.initConfig.userInfo.getGender());
            }
            // False means the adapter is not pushed on its own here; it reaches the ad engine
            // through the config built next, which reads privacyConfig.
            initPrivacy(false);
            UMNAdConfig config = new UMNAdConfig.Builder()
                    .setAppId(InitConfigStore.initConfig.appId)
                    .setConfigUserInfo(configUserInfo)
                    .setExtraMap(getExtraMap())
                    .setPrivacyConfig(privacyConfig)
                    .setDebug(InitConfigStore.initConfig.isDebug)
                    .build();
            // asyncInit takes the config first; start then registers the callback that reports how
            // initialization ended.
            UMNAdManager.getInstance().asyncInit(BaseUtils.getContext(), config);
            UMNAdManager.getInstance().start(new UMNInitCallBack() {
                @Override
                @Keep
                public void onFail(int error, String message) {
                    // The caller's callback may be null (UMTSDK.realStart passes null), and then
                    // the outcome is only logged.
                    if (initCallBack != null) {
                        initCallBack.onFail(error, message);
                    }
                    LogUtils2.logErrorTagged("", "adx init onFail! code:" + error + " msg:" + message);
                }

                @Override
                @Keep
                public void onSucc() {
                    if (initCallBack != null) {
                        initCallBack.onSucc();
                    }
                    LogUtils2.logErrorTagged("", "adx init onSuccess!");
                }
            });
        } catch (Throwable e) {
            // Any failure during setup, such as a missing initConfig, ends here with only a
            // warning, and the caller's callback is never invoked.
            LogUtils2.logWarn("adx init fail!" + e.getMessage());
        }
    }

    public static void initPrivacy(boolean update) {
        try {
            // Each getter reads the current PrivacyConfig static when called instead of copying
            // values now, so the answers follow later changes to PrivacyConfig.
            privacyConfig = new UMNPrivacyConfig() {
                @Override
                public boolean isLimitPersonalAds() {
                    // Inverted mapping: personal ads allowed (isGetPersonAds true) means limit is
                    // false.
                    return !PrivacyConfig.isGetPersonAds;
                }

                @Override
                public boolean isProgrammaticRecommend() {
                    return PrivacyConfig.isProgrammaticRecommend;
                }

                @Override
                public String getDevImei() {
                    return PrivacyConfig.imei;
                }

                @Override
                public List<String> getAppList() {
                    return PrivacyConfig.applist;
                }

                @Override
                public String getMacAddress() {
                    return PrivacyConfig.mac;
                }

                @Override
                public Location getLocation() {
                    return PrivacyConfig.location;
                }

                @Override
                public boolean isCanUseMacAddress() {
                    return PrivacyConfig.isCanUseMacAddress;
                }

                @Override
                public boolean isCanUseLocation() {
                    return PrivacyConfig.isCanUseLocation;
                }

                @Override
                public boolean appList() {
                    return PrivacyConfig.isCanAppList;
                }

                @Override
                public boolean isCanUsePhoneState() {
                    return PrivacyConfig.isCanUseReadPhoneState;
                }

                @Override
                public boolean isCanUseWriteExternal() {
                    return PrivacyConfig.isCanUseWriteExternal;
                }

                @Override
                public String getO() {
                    return PrivacyConfig.oaid;
                }

                @Override
                public String getA() {
                    return PrivacyConfig.androidId;
                }

                @Override
                public boolean isO() {
                    return PrivacyConfig.isCanUseOaid;
                }

                @Override
                public boolean isW() {
                    return PrivacyConfig.isCanUseWifiState;
                }

                @Override
                public boolean isA() {
                    return PrivacyConfig.isCanUseAndroidId;
                }
            };
            // Used by UMTSDK.updatePrivacyConfig after PrivacyConfig is refreshed, so the running
            // ad engine receives the new adapter through UMNAdManager.updatePrivacyConfig.
            if (update) {
                UMNAdManager.updatePrivacyConfig(privacyConfig);
            }
        } catch (Throwable e) {
            LogUtils2.logException(e);
        }
    }

}
