/*
 * Registers a Kuaishou adapter class for each supported ad type and initialises the Kuaishou SDK
 * for the framework. initAdn builds an SDK config from the custom init config. That config carries
 * a controller that answers the SDK's privacy and device-identifier queries from PrivacyConfig,
 * and a start callback that forwards the result to callInitSuccess or callInitFail. It then starts
 * the SDK and applies the two recommendation switches. The remaining methods report the adapter
 * version and the SDK version.
 */
package com.lantedex.network.kuaishou;

import android.content.Context;
import android.location.Location;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.SdkConfig;
import com.lantedex.api.UMTCustomInitManager;
import com.lantedex.api.custom.UMTCustomInitConfig;
import com.lantedex.base.adapter.ProxyAdapter;
import com.lantedex.common.config.PrivacyConfig;

import java.util.HashMap;
import java.util.List;

public class KsInitManager extends UMTCustomInitManager {

    public static final String TAG = "KsInitManager";

    // keys: 1 splash, 5 interstitial, 3 reward video, 2 feed
    @Override
    public HashMap<Integer, Class<? extends ProxyAdapter>> initAdapter() {
        // A new map is built on each call; an ad type key not listed here has no Kuaishou adapter.
        HashMap<Integer, Class<? extends ProxyAdapter>> map = new HashMap<>();
        map.put(1, KsSplashAdapter.class);
        map.put(5, KsInterstitialAdapter.class);
        map.put(3, KsRewardAdapter.class);
        map.put(2, KsFeedAdapter.class);
        return map;
    }

    @Override
    public void initAdn(Context context, final UMTCustomInitConfig customConfig) {
        // The app id comes from the custom config, notifications are turned on, and the debug flag
        // follows the framework's init config.
        KsAdSDK.init(context,
                new SdkConfig.Builder().appId(customConfig.getAdnAppId())
                        .showNotification(true)
                        .debug(customConfig.getUmtInitConfig().isDebug)
                        .customController(new KsCustomController() {
                            // Each controller method reads PrivacyConfig when the SDK calls it, so
                            // changes to those static fields after init are seen by later queries.
                            @Override
                            public boolean canReadLocation() {
                                return PrivacyConfig.isCanUseLocation;
                            }

                            @Override
                            public boolean canUseMacAddress() {
                                return PrivacyConfig.isCanUseMacAddress;
                            }

                            @Override
                            public boolean canUsePhoneState() {
                                return PrivacyConfig.isCanUseReadPhoneState;
                            }

                            @Override
                            public boolean canUseStoragePermission() {
                                return PrivacyConfig.isCanUseWriteExternal;
                            }

                            @Override
                            public String getImei() {
                                return PrivacyConfig.imei;
                            }

                            @Override
                            public String[] getImeis() {
                                // IMEI lists come from the SDK's default implementation rather
                                // than PrivacyConfig, unlike the single IMEI above.
                                return super.getImeis();
                            }

                            @Override
                            public String getAndroidId() {
                                // Android ID and OAID come from the base manager's getters, not
                                // from PrivacyConfig.
                                return KsInitManager.this.getUMTAndroidId();
                            }

                            @Override
                            public String getOaid() {
                                return KsInitManager.this.getUMTOaid();
                            }

                            @Override
                            public String getMacAddress() {
                                return PrivacyConfig.mac;
                            }

                            @Override
                            public boolean canUseOaid() {
                                return PrivacyConfig.isCanUseOaid;
                            }

                            @Override
                            public boolean canReadInstalledPackages() {
                                return PrivacyConfig.isCanAppList;
                            }

                            @Override
                            public List<String> getInstalledPackages() {
                                return PrivacyConfig.applist;
                            }

                            @Override
                            public boolean canUseNetworkState() {
                                return PrivacyConfig.isCanUseWifiState;
                            }

                            @Override
                            public Location getLocation() {
                                return PrivacyConfig.location;
                            }
                        })
                        .setStartCallback(new KsInitCallback() {
                            @Override
                            public void onSuccess() {
                                showLog(TAG, "init onSuccess");
                                callInitSuccess();
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                showLog(TAG, "init onFail code:" + code + " msg:" + msg);
                                // The integer failure code is converted to a string for the
                                // framework callback.
                                callInitFail(code + "", msg);
                            }
                        })
                        .build());
        // start is called only after init has been given the built config.
        KsAdSDK.start();
        // These two switches are read once here; later changes to PrivacyConfig.isGetPersonAds or
        // isProgrammaticRecommend are not sent again by this method.
        KsAdSDK.setPersonalRecommend(PrivacyConfig.isGetPersonAds);
        KsAdSDK.setProgrammaticRecommend(PrivacyConfig.isProgrammaticRecommend);
    }

    @Override
    public String getAdapterVersion() {
        return "1.2.0";
    }

    @Override
    public String getAdnSDKVersion() {
        try {
            // On any exception the error is logged and an empty string is returned instead of a
            // version.
            return KsAdSDK.getSDKVersion();
        } catch (Exception e) {
            showException(e);
            return "";
        }
    }
}
