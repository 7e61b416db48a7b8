/*
 * Init manager for the adx network. It reports the SDK and adapter versions, maps lantedex ad-type
 * codes to this package's adapter classes, and starts SDK initialisation, turning its callback
 * into callInitSuccess or callInitFail. Its ADX constant is also the key under which the adapters
 * publish SDK extra data.
 */
package com.lantedex.network.adx;

import android.content.Context;

import com.lantedex.UBiXAdxInitManager;
import com.lantedex.api.UMTCustomInitManager;
import com.lantedex.api.custom.UMTCustomInitConfig;
import com.lantedex.api.init.UMTInitCallBack;
import com.lantedex.base.adapter.ProxyAdapter;
import com.zaltelio.core.api.UMNAdManager;

import java.util.HashMap;

public class AdxInitManager extends UMTCustomInitManager {

    public static final String TAG = AdxInitManager.class.getSimpleName();
    /**
     * Key used by each adapter in this package when storing the SDK extra map through
     * setAdnExtraData.
     */
    public static final String ADX = "lantedex_adx";

    @Override
    public String getAdnSDKVersion() {
        return UMNAdManager.getSdkVersion();
    }

    /**
     * AdapterVerison
     */
    @Override
    public String getAdapterVersion() {
        return "1.2.0";
    }

    /**
     * 动态匹配Adapter类
     */
    @Override
    public HashMap<Integer, Class<? extends ProxyAdapter>> initAdapter() {
        // A new map is built on every call, with one adapter class per supported ad-type code.
        HashMap<Integer, Class<? extends ProxyAdapter>> adapterMap = new HashMap<>();
        // 1: 开屏, 2: 信息流, 5: 插屏, 3: 激励视频
        adapterMap.put(1, AdxSplashAdapter.class);
        adapterMap.put(2, AdxFeedAdapter.class);
        adapterMap.put(5, AdxInterstitialAdapter.class);
        adapterMap.put(3, AdxRewardAdapter.class);
        return adapterMap;
    }


    /**
     * 聚合SDK初始化入口
     */
    @Override
    public void initAdn(Context context, UMTCustomInitConfig adnInfo) {

        // Neither context nor adnInfo is passed on; the outcome reaches the base class only
        // through this callback.
        UBiXAdxInitManager.initAdx(new UMTInitCallBack() {
            @Override
            public void onSucc() {
                showLog(TAG, "init Adx onSucc");
                callInitSuccess();
            }

            @Override
            public void onFail(int code, String msg) {
                showLog(TAG, "init Adx onFail code:" + code + "   msg:" + msg);
                // The int code is sent as a string, for example 1001 becomes "1001".
                callInitFail(code + "", msg);
            }
        });
    }

}
