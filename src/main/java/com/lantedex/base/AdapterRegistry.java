/*
 * Turns an ad network config into an adapter object through reflection and caches per-network
 * state keyed by config.adSource.sizeBytes. loadAdapter first runs initManager, which builds the
 * network's UMTCustomInitManager, records its versions and adapter class map, and registers it in
 * AdapterHolder.adapters. Then either buildAdapter resolves a class name carried in the config, or
 * the cached map supplies a class for the slot's ad type. Failures come back as an AdError2
 * instead of an exception. Callers must check the type of the returned Object, which can also be
 * null when construction fails.
 */
package com.lantedex.base;

import android.text.TextUtils;
import android.util.Log;

import com.lantedex.api.UMTCustomInitManager;
import com.lantedex.base.adapter.AdapterBase;
import com.lantedex.base.adapter.AdapterHolder;
import com.lantedex.base.adapter.ProxyAdapter;
import com.lantedex.base.bean.AdError2;
import com.lantedex.base.bean.AdRequestBean;
import com.lantedex.common.request.AdnRequestItem;

import com.lantedex.constant.ErrorConstant;
import com.lantedex.utils.log.LogUtils2;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AdapterRegistry {

    /**
     * Maps each network to its ad-type-to-class table. A key here also means initManager has
     * already finished for that network.
     */
    public static Map<Long, HashMap<Integer, Class<? extends ProxyAdapter>>> adapterClasses = new ConcurrentHashMap<>();
    /**
     * Stores the SDK version, and in the next field the adapter version, for each network; both
     * come from the manager and are copied onto later configs' reports.
     */
    public static Map<Long, String> adnSdkVersions = new ConcurrentHashMap<>();
    public static Map<Long, String> adapterVersions = new ConcurrentHashMap<>();
    /**
     * Holds the networks whose check in verifyInitClass has passed. Failures are not added, so
     * they are checked again on each call.
     */
    public static Set<Long> inits = new HashSet<>();

    /**
     * An empty name returns null without trying. A missing class, a class that is not a
     * UMTCustomInitManager, or a failing constructor is logged and also gives null.
     */
    public static UMTCustomInitManager createInitManager(String className) {
        if (!TextUtils.isEmpty(className)) {
            try {
                return newInitManager(Class.forName(className).asSubclass(UMTCustomInitManager.class));
            } catch (Exception e) {
                LogUtils2.logException(e);
            }
        }
        return null;
    }

    /**
     * Uses the declared no-argument constructor and makes it accessible so a non-public one works.
     * Any reflection error is thrown to the caller.
     */
    public static UMTCustomInitManager newInitManager(Class<? extends UMTCustomInitManager> cls) throws Exception {
        if (cls == null) {
            Log.w(LogUtils2.tag, "can not find adapter");
        }

        Constructor<? extends UMTCustomInitManager> constructor = cls.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }


    /**
     * Builds the object the same way as newInitManager, but any exception is logged as a warning
     * and becomes null, which the load methods return unchanged.
     */
    public static AdapterBase createAdapter(Class<? extends AdapterBase> clazz) {
        try {
            if (clazz == null) {
                Log.w(LogUtils2.tag, "can not find adapter");
            }
            Constructor<? extends AdapterBase> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            LogUtils2.logWarnTagged("------createAdapter ", "Exception " + e.getMessage());
            return null;
        }
    }

    /**
     * The class name comes from a config field chosen by ad type: 1 videoUrl, 2 description, 3
     * disclaimer, 5 thumbnail. Any other type gives an empty name and ADAPTER_NOT_FOUND. The class
     * must subclass AdapterBase, or asSubclass throws and the same error is returned.
     */
    public static Object buildAdapter(AdRequestBean pair, AdnRequestItem config) {
        try {
            String clsStr;
            switch (pair.slot.adType) {
                case 1:
                    clsStr = config.adSource.videoUrl;
                    break;
                case 2:
                    clsStr = config.adSource.description;
                    break;
                case 3:
                    clsStr = config.adSource.disclaimer;
                    break;
                case 5:
                    clsStr = config.adSource.thumbnail;
                    break;
                default:
                    clsStr = "";
                    break;
            }
            if (!TextUtils.isEmpty(clsStr)) {

                try {
                    Class<? extends AdapterBase> cls = Class.forName(clsStr).asSubclass(AdapterBase.class);
                    if (adnSdkVersions.get(config.adSource.sizeBytes) != null) {
                        config.report.adnSdkVersion = adnSdkVersions.get(config.adSource.sizeBytes);
                    }
                    if (adapterVersions.get(config.adSource.sizeBytes) != null) {
                        config.report.adapterVersion = adapterVersions.get(config.adSource.sizeBytes);
                    }
                    //记录platform
                    config.platform = com.lantedex.constant.AdapterRegistry.getAdapter(config.adSource.sizeBytes);
                    // A null platform means there is no AdapterInfo for this network, so the
                    // loaded class is not used.
                    if (config.platform == null) {
                        return new AdError2(ErrorConstant.ADAPTER_NOT_FOUND);
                    } else {
                        return createAdapter(cls);
                    }
                } catch (Exception e) {
                    return new AdError2(ErrorConstant.ADAPTER_NOT_FOUND);
                }

            }
            return new AdError2(ErrorConstant.ADAPTER_NOT_FOUND);
        } catch (Throwable e) {
            return new AdError2(ErrorConstant.ADAPTER_NOT_FOUND);
        }
    }

    public static Object loadAdapter(AdRequestBean pair, AdnRequestItem config) {
        // This must run before the lookups below, because it fills AdapterHolder.adapters and
        // adapterClasses for this network.
        initManager(config);
        if (AdapterHolder.adapters.get(config.adSource.sizeBytes) == null) {
            return new AdError2(ErrorConstant.INIT_ADAPTER_NOT_FOUND);
        }
        // Format 2 builds the adapter from class names in the config. Other formats take the class
        // from the manager's map, which initManager fills only for format 1. Any other format has
        // an empty map and ends in ADAPTER_NOT_FOUND.
        if (config.adSource.format == 2) {
            return buildAdapter(pair, config);
        }
        if (!adapterClasses.containsKey(config.adSource.sizeBytes)) {
            return new AdError2(ErrorConstant.ADAPTER_NOT_FOUND);
        }
        HashMap<Integer, Class<? extends ProxyAdapter>> map = adapterClasses.get(config.adSource.sizeBytes);
        if (map == null) {
            return new AdError2(ErrorConstant.ADAPTER_NOT_FOUND);
        }
        Class<? extends ProxyAdapter> cls = map.get(pair.slot.adType);
        if (cls != null) {
            if (adnSdkVersions.get(config.adSource.sizeBytes) != null) {
                config.report.adnSdkVersion = adnSdkVersions.get(config.adSource.sizeBytes);
            }
            if (adapterVersions.get(config.adSource.sizeBytes) != null) {
                config.report.adapterVersion = adapterVersions.get(config.adSource.sizeBytes);
            }
            //记录platform
            config.platform = com.lantedex.constant.AdapterRegistry.getAdapter(config.adSource.sizeBytes);
            if (config.platform == null) {
                return new AdError2(ErrorConstant.ADAPTER_NOT_FOUND);
            } else {
                return createAdapter(cls);
            }
        } else {
            return new AdError2(ErrorConstant.ADAPTER_NOT_FOUND);
        }
    }


    /**
     * Returns true when the network's AdapterInfo exists and, unless loadMode is 2, its SDK class
     * loads. Class.forName throws when that class is absent, and the catch turns this into false.
     * A null AdapterInfo also gives false.
     */
    public static boolean verifyInitClass(AdnRequestItem config) {
        long adId = config.adSource.sizeBytes;

        try {
            if (inits.contains(adId)) {
                return true;
            }
            com.lantedex.constant.AdapterRegistry.AdapterInfo info = com.lantedex.constant.AdapterRegistry.getAdapter(adId);
            if (Objects.nonNull(info)) {
                if (info.loadMode == 2) {
                    inits.add(adId);
                    return true;
                } else {
                    Class.forName(info.getSdkClass());
                    inits.add(adId);
                    LogUtils2.logErrorTagged("verifyInitClass", "已接入SDK: " + info.getAppId());
                    return true;
                }
            }
        } catch (Throwable e) {
            LogUtils2.logWarnTagged("verifyInitClass", "接入SDK检测异常:   Throwable：f" + e.getMessage());
        }
        return false;
    }

    /**
     * Skipped for a network that already has an adapterClasses entry; that entry is written only
     * after a manager is built. A null AdapterInfo, an empty manager name or a failed construction
     * stores nothing, so a later call tries again.
     */
    public static void initManager(AdnRequestItem config) {

        try {
            if (adapterClasses.containsKey(config.adSource.sizeBytes)) {
                return;
            }

            com.lantedex.constant.AdapterRegistry.AdapterInfo info = com.lantedex.constant.AdapterRegistry.getAdapter(config.adSource.sizeBytes);

            if (Objects.nonNull(info)) {
                String managerName = info.getManagerClass();
                if (!TextUtils.isEmpty(managerName)) {
                    UMTCustomInitManager manager = createInitManager(managerName);

                    if (manager != null) {
                        // isMainThreadInit follows info.isBidding().
                        manager.isMainThreadInit = info.isBidding();
                        manager.adnName = info.getAppId();
                        config.report.adnSdkVersion = manager.getAdnSDKVersion();
                        config.report.adapterVersion = manager.getAdapterVersion();
                        // Only non-empty versions are cached, so an empty value never replaces a
                        // cached one.
                        if (!TextUtils.isEmpty(config.report.adnSdkVersion)) {
                            adnSdkVersions.put(config.adSource.sizeBytes, config.report.adnSdkVersion);
                        }
                        if (!TextUtils.isEmpty(config.report.adapterVersion)) {
                            adapterVersions.put(config.adSource.sizeBytes, config.report.adapterVersion);
                        }

                        if (config.adSource.format == 1) {
                            adapterClasses.put(config.adSource.sizeBytes, manager.initAdapter());
                        } else {
                            adapterClasses.put(config.adSource.sizeBytes, new HashMap<>());
                        }
                        //放入初始化类
                        AdapterHolder.adapters.put(config.adSource.sizeBytes, manager);
                    }
                }
            }
        } catch (Throwable e) {
            LogUtils2.logException(e);
        }

    }

}
