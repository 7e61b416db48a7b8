/*
 * Initializes the GroMore mediation SDK (TTAdSdk) for the UMT framework and tells the framework
 * which adapter class serves each ad type. initAdn reports success at once if the SDK is already
 * ready. Otherwise it builds a TTAdConfig from the framework's app id, app name and debug flag
 * plus the static PrivacyConfig switches, then calls TTAdSdk.init followed by TTAdSdk.start. The
 * start callback reports the result through callInitSuccess or callInitFail. Most
 * custom-controller getters read PrivacyConfig when the SDK queries them, so their answers follow
 * whatever PrivacyConfig holds at that moment.
 */
package com.lantedex.network.gromore;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.LocationProvider;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;
import com.lantedex.api.UMTCustomInitManager;
import com.lantedex.api.custom.UMTCustomInitConfig;
import com.lantedex.base.adapter.ProxyAdapter;
import com.lantedex.common.config.PrivacyConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GMInitManager extends UMTCustomInitManager {
    private static final String TAG = GMInitManager.class.getSimpleName();

    @Override
    public String getAdapterVersion() {
        // Version of this adapter, separate from the SDK version returned by getAdnSDKVersion.
        return "1.2.0";
    }


    @Override
    public HashMap<Integer, Class<? extends ProxyAdapter>> initAdapter() {
        // Each integer key selects the adapter class for one ad type: 1 splash, 2 feed, 3 reward,
        // 5 interstitial. No class is registered for key 4.
        HashMap<Integer, Class<? extends ProxyAdapter>> map = new HashMap<>();
        map.put(1, GMSplashAdapter.class);
        map.put(5, GMInterstitialAdapter.class);
        map.put(3, GMRewardAdapter.class);
        map.put(2, GMFeedAdapter.class);
        return map;
    }

    @Override
    public void initAdn(Context context, UMTCustomInitConfig config) {
        // An already initialized SDK short-circuits to success, so repeated calls do not run init
        // and start again.
        if (TTAdSdk.isSdkReady()) {
            showLog(TAG, "GroMore init isSdkReady");
            callInitSuccess();
            return;
        }
        String personAds = "";
        // The personal_ads_type value, 0 or 1, follows PrivacyConfig.isGetPersonAds and is handed
        // to the SDK as a JSON array through data().
        if (!PrivacyConfig.isGetPersonAds) {
            //个性化推荐关闭
            personAds = "[{\"name\" :\"personal_ads_type\",\"value\":\"0\"}]";
        } else {
            //个性化推荐打开
            personAds = "[{\"name\" :\"personal_ads_type\",\"value\":\"1\"}]";
        }
        TTAdSdk.init(context,
                new TTAdConfig.Builder()
                        .appId(config.getAdnAppId())//广告平台的appid
                        .appName(config.getAdnAppName())//广告平台的appname
                        .directDownloadNetworkType(4)
                        .supportMultiProcess(false)
                        //透传个性化推荐设置
                        .data(personAds)
                        .useMediation(true)
                        .debug(config.getUmtInitConfig().isDebug)
                        .customController(new TTCustomController() {
                            @Override
                            public boolean isCanUseLocation() {
                                return PrivacyConfig.isCanUseLocation;
                            }

                            @Override
                            public boolean isCanUseWifiState() {
                                return PrivacyConfig.isCanUseWifiState;
                            }

                            @Override
                            public boolean isCanUseWriteExternal() {
                                return PrivacyConfig.isCanUseWriteExternal;
                            }

                            @Override
                            public String getDevImei() {
                                // IMEI, and MAC below, fall back to the controller's default when
                                // PrivacyConfig holds null or an empty string.
                                if (!TextUtils.isEmpty(PrivacyConfig.imei)) {
                                    return PrivacyConfig.imei;
                                } else {
                                    return super.getDevImei();
                                }
                            }

                            @Override
                            public boolean isCanUsePermissionRecordAudio() {
                                // Permission to record audio is always refused.
                                return false;
                            }

                            @Override
                            public String getMacAddress() {
                                if (!TextUtils.isEmpty(PrivacyConfig.mac)) {
                                    return PrivacyConfig.mac;
                                } else {
                                    return super.getMacAddress();
                                }
                            }

                            @Override
                            public String getDevOaid() {
                                // OAID and Android ID come from the base manager's getUMTOaid and
                                // getUMTAndroidId, not from PrivacyConfig.
                                return getUMTOaid();
                            }

                            @Override
                            public boolean isCanUsePhoneState() {
                                return PrivacyConfig.isCanUseReadPhoneState;
                            }

                            @Override
                            public String getAndroidId() {
                                return getUMTAndroidId();
                            }

                            @Override
                            public LocationProvider getTTLocation() {
                                try {
                                    // When a location is configured, a provider is returned that
                                    // reads PrivacyConfig.location on each query. If none is
                                    // configured, or building the provider throws, the default
                                    // provider is returned (after logging, in the throw case).
                                    if (PrivacyConfig.location != null) {
                                        return new LocationProvider() {
                                            @Override
                                            public double getLatitude() {
                                                return PrivacyConfig.location.getLatitude();
                                            }

                                            @Override
                                            public double getLongitude() {
                                                return PrivacyConfig.location.getLongitude();
                                            }
                                        };
                                    }
                                } catch (Throwable e) {
                                    showException(e);
                                }
                                return super.getTTLocation();
                            }

                            @Override
                            public boolean isCanUseAndroidId() {
                                return PrivacyConfig.isCanUseAndroidId;
                            }

                            @Override
                            public boolean alist() {
                                return PrivacyConfig.isCanAppList;
                            }

                            @Override
                            public MediationPrivacyConfig getMediationPrivacyConfig() {

                                return new MediationPrivacyConfig() {
                                    @Override
                                    public boolean isLimitPersonalAds() {
                                        // Personal ads are limited exactly when isGetPersonAds is
                                        // false, matching the value sent through data() above.
                                        return !PrivacyConfig.isGetPersonAds;
                                    }

                                    @Override
                                    public boolean isProgrammaticRecommend() {
                                        return PrivacyConfig.isProgrammaticRecommend;
                                    }

                                    @Override
                                    public List<String> getCustomAppList() {
                                        // A non-empty custom app list is passed through; a null or
                                        // empty list falls back to the default.
                                        if (PrivacyConfig.applist != null && PrivacyConfig.applist.size() > 0) {
                                            return PrivacyConfig.applist;
                                        } else {
                                            return super.getCustomAppList();
                                        }
                                    }

                                    @Override
                                    public boolean isCanUseOaid() {
                                        return PrivacyConfig.isCanUseOaid;
                                    }

                                    @Override
                                    public List<String> getCustomDevImeis() {
                                        // A configured IMEI is wrapped in a new one-element list;
                                        // otherwise the default list is used.
                                        if (!TextUtils.isEmpty(PrivacyConfig.imei)) {
                                            List<String> imeis = new ArrayList<>();
                                            imeis.add(PrivacyConfig.imei);
                                            return imeis;
                                        }
                                        return super.getCustomDevImeis();
                                    }
                                };
                            }
                        }).build());


        // start runs after init, and its callback, not the init call, decides whether the
        // framework sees success or failure; the numeric failure code is passed on as a string.
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void fail(int code, String message) {
                showLog(TAG, "GroMore init fail code:" + code + "  msg:" + message);
                callInitFail(String.valueOf(code), message);
            }

            @Override
            public void success() {
                showLog(TAG, "GroMore init succ");
                callInitSuccess();
            }
        });

    }

    @Override
    public String getAdnSDKVersion() {
        // Any throwable while reading the SDK version is logged and an empty string is returned.
        try {
            return TTAdSdk.getAdManager().getSDKVersion();
        } catch (Throwable e) {
            showException(e);
        }
        return "";
    }
}
