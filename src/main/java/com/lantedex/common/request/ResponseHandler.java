/*
 * Applies config server replies to the shared AdConfigHolder state, persists them through
 * DaoManager, SpUtils and DbHelper, and restores that state at startup. Init replies carry a
 * placement and all slots, while ad replies use only the first slot's unit. A placement or unit
 * kind of 0 means usable. A non-zero placement kind swaps in a default placement, and a non-zero
 * unit kind either removes the slot or fails the request. initialize rebuilds memory from storage
 * in an order that ensures a placement exists before materials are loaded.
 */
package com.lantedex.common.request;

import android.text.TextUtils;

import com.lantedex.base.bean.AdBean;
import com.lantedex.base.bean.AdConfigHolder;
import com.lantedex.base.bean.AdError2;
import com.lantedex.base.bean.AdRequestBean;
import com.lantedex.base.nano.AdConfig3;
import com.lantedex.common.config.InitConfigStore;
import com.lantedex.common.dao.DaoManager;
import com.lantedex.common.dao.config.ConfigInfo;
import com.lantedex.common.dao.material.MaterialInfo;
import com.lantedex.constant.AdapterRegistry;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.constant.ServerUrls;
import com.lantedex.utils.Base64Codec;
import com.lantedex.utils.JsonSerializer;
import com.lantedex.utils.SpUtils;
import com.lantedex.utils.db.DbHelper;
import com.lantedex.utils.log.LogUtils2;
import com.google.protobuf.nano.MessageNano;
import com.lantedex.utils.schedule.ThreadPoolManager;

import java.util.List;
import java.util.Map;

public class ResponseHandler {

    /**
     * There are three outcomes. An enabled unit of kind 0 becomes a new AdBean stamped now, stored
     * in memory and in the database, and returned. A disabled unit of kind 0 only refreshes
     * timestamps, in storage and on the bean already in memory, and returns that bean or null;
     * this restarts the freshness window AdConfigLoader checks. Any other kind removes the slot
     * from memory and storage and returns null.
     */
    private static AdBean updateAdCache(AdConfig3.AdSlots.AdUnit unit) {

        AdBean adBean = new AdBean();
        if (unit.kind == 0) {
            if (unit.enabled) {
                adBean.key = unit.key;
                adBean.width = unit.width;
                adBean.title = unit.title;
                adBean.unit = unit;
                adBean.timestamp = System.currentTimeMillis();
                // cacheKey joins key, priority, url and clickUrl, so it changes whenever any of
                // them does.
                adBean.cacheKey = unit.key + unit.priority + unit.url + unit.clickUrl;
                AdConfigHolder.adBeans.put(unit.key, adBean);
                DaoManager.getInstance().saveAdSlot(adBean);
                return adBean;
            } else {
                adBean.timestamp = System.currentTimeMillis();
                adBean.key = unit.key;
                DaoManager.getInstance().updateAdSlot(adBean);
                adBean = AdConfigHolder.adBeans.get(unit.key);
                if (adBean != null) {
                    adBean.timestamp = System.currentTimeMillis();
                }
                return adBean;
            }
        } else {
            adBean.key = unit.key;
            AdConfigHolder.adBeans.remove(unit.key);
            DaoManager.getInstance().deleteAdSlot(adBean);
        }
        return null;
    }

    /**
     * The serialized placement is saved even when its kind is non-zero, and loadSavedConfig later
     * sees that kind and applies the defaults again. A null placement leaves memory and storage
     * untouched.
     */
    public static AdError2 handleInitResponse(AdConfig3 response) {

        AdConfig3.Placement placement = response.placement;
        if (placement != null) {

            AdConfigHolder.placement = placement;

            ConfigInfo info = new ConfigInfo();
            info.appId = InitConfigStore.initConfig.appId;
            info.timestamp = System.currentTimeMillis();
            info.initConfig = MessageNano.toByteArray(response.placement);

            if (AdConfigHolder.placement != null && AdConfigHolder.placement.detail != null) {
                // The detail version is stored under "t_s" only when the placement has a detail.
                DbHelper.saveVersion("t_s", AdConfigHolder.placement.detail.version);
            }

            DaoManager.getInstance().saveConfig(info);

            if (placement.kind == 0) {
                ServerUrls.applyDomainOverrides();
                return null;
            } else {
                // The defaults keep the server's kind, and the returned error carries that kind as
                // text.
                applyDefaultConfig(placement.kind);
                return new AdError2(ErrorConstant.INIT_CONFIG_STATUS_ERROR.getCodeString(),
                        ErrorConstant.INIT_CONFIG_STATUS_ERROR.getMsg(),
                        "" + placement.kind);
            }
        } else {
            return new AdError2(ErrorConstant.INIT_CONFIG_NULL_ERROR);
        }
    }

    /**
     * Order matters. loadSavedConfig always leaves a placement in AdConfigHolder, parsed or
     * default, and refreshMaterials then reads it on the serial pool. Saved sources are restored
     * after clearAdns.
     */
    public static void initialize() {
        //恢复参数
        loadSavedParams();
        loadSavedConfig();

        DaoManager.getInstance().clearAdns();

        loadSavedSources();

        if (LogUtils2.logOpen && LogUtils2.forceLogEnabled) {
            LogUtils2.logVerboseTagged("CacheConfig：initResponse:", AdConfigHolder.describe());
        }

        ThreadPoolManager.getSerialPool().execute(new Runnable() {
            @Override
            public void run() {
                refreshMaterials();
            }
        });

    }

    /**
     * Two paths end in defaults with kind 0: nothing saved, or a parse failure. A saved non-zero
     * kind is kept in the default placement instead.
     */
    private static void loadSavedConfig() {
        try {
            ConfigInfo saved = DaoManager.getInstance().getConfig();
            if (saved != null && saved.initConfig != null) {
                AdConfig3.Placement placement = AdConfig3.Placement.parseFrom(saved.initConfig);
                if (placement.kind != 0) {
                    applyDefaultConfig(placement.kind);
                    return;
                }
                AdConfigHolder.placement = placement;
                ServerUrls.applyDomainOverrides();
                return;
            }
        } catch (Exception exception) {
            LogUtils2.logException(exception);
        }
        applyDefaultConfig(0);
    }

    private static void loadSavedSources() {
        List<AdBean> entities = DaoManager.getInstance().getAllAdSlots();
        if (entities != null && !entities.isEmpty()) {
            for (AdBean entity : entities) {
                try {
                    // Entries are keyed by AdBean.key, so a later row with the same key replaces
                    // an earlier one.
                    AdConfigHolder.adBeans.put(entity.key, entity);
                } catch (Exception exception) {
                    LogUtils2.logException(exception);
                }
            }
        }
    }

    public static void loadSavedParams() {
        String key = "" + InitConfigStore.initConfig.appId;
        // Reads what saveParams wrote under the app id; an empty value leaves paramsMap unchanged.
        String params = SpUtils.getString("umt_params", key);
        if (!TextUtils.isEmpty(params)) {
            AdConfigHolder.paramsMap.put(InitConfigStore.initConfig.appId, params);
        }
    }

    public static void refreshMaterials() {
        loadMaterialCache();
    }

    private static void loadMaterialCache() {
        // Runs only when both priority and rank are positive, so the default placement, where both
        // are 0, skips it. The cutoff reaches priority seconds back: priority 3600 at time T
        // queries from T minus 3600000 ms, with rank as the second argument.
        if (AdConfigHolder.placement.priority > 0
                && AdConfigHolder.placement.rank > 0) {
            long time = System.currentTimeMillis() - AdConfigHolder.placement.priority * 1000L;
            Map<String, MaterialInfo> entities = DaoManager.getInstance().queryMaterials(time, AdConfigHolder.placement.rank);
            // An empty or null result keeps the previous materials map.
            if (entities != null && !entities.isEmpty()) {
                AdConfigHolder.materials = entities;
            }
        }
    }

    private static void applyDefaultConfig(int kind) {

        // A new placement is built on every call, so earlier placement fields are dropped and only
        // kind comes from the caller.
        AdConfig3.Placement placement = new AdConfig3.Placement();
        AdConfigHolder.placement = placement;
        AdConfigHolder.placement.kind = kind;

        AdConfigHolder.placement.maxAds = 600;
        AdConfigHolder.placement.refreshSeconds = 2;
        AdConfigHolder.placement.rank = 0;
        AdConfigHolder.placement.priority = 0;

        AdConfig3.Placement.PlacementDetail detail = new AdConfig3.Placement.PlacementDetail();
        detail.version = 1;
        detail.minWidth = 5;
        detail.minHeight = 20;
        AdConfigHolder.placement.detail = detail;

    }

    public static void handleAdResponse(AdRequestBean request, AdConfig3 response, RequestCallback2 callback) {
        if (LogUtils2.logOpen) {
            try {
                StringBuilder sb = new StringBuilder();
                sb.append("UMTPbResponse: ");
                if (LogUtils2.forceLogEnabled) {
                    sb.append(JsonSerializer.toJson(response));
                } else {
                    sb.append(Base64Codec.getInstance().encode(MessageNano.toByteArray(response)));
                }
                LogUtils2.logVerbose(sb.toString());
            } catch (Throwable throwable) {
                LogUtils2.logWarnTagged("UMTPbResponse", String.valueOf(throwable));
            }
        }
        saveParams(response.slots);
        AdConfig3.AdSlots slots = response.slots;
        // A non-zero count wipes every cached slot from memory and storage before failing with
        // that count.
        if (slots == null || slots.count != 0) {
            AdConfigHolder.adBeans.clear();
            DaoManager.getInstance().clearAdSlots();
            callback.onFailure(new AdError2("", ErrorConstant.STRATEGY_ERROR.getMsg(), "" + response.slots.count));
            return;
        }
        // Only the first unit is read. An empty units array throws here, and RequestAdProcessor
        // reports that as an unknown error.
        AdConfig3.AdSlots.AdUnit unit = slots.units[0];
        if (unit == null) {
            callback.onFailure(new AdError2("", ErrorConstant.STRATEGY_EMPTY_ERROR.getMsg()));
            return;
        }
        if (unit.kind == 0) {
            // Creatives are cached before the unit so that AdSourceBuilder can find them by app id
            // and name.
            cacheSourceMap(slots.creatives);
            request.adBean = updateAdCache(unit);
            if (request.adBean != null) {
                callback.onSuccess(request);
            } else {
                // Null here means the unit was disabled and no bean for its key was in memory.
                callback.onFailure(new AdError2("", ErrorConstant.UNKNOWN_ERROR.getMsg() + " ad.adSlot = null!"));
            }
        } else {
            // A non-zero unit kind fails without touching the cache, unlike cacheResponse, which
            // removes such a slot.
            callback.onFailure(new AdError2("", ErrorConstant.STRATEGY_ERROR.getMsg(), "" + unit.kind));
        }
    }

    public static void saveParams(AdConfig3.AdSlots slots) {
        // A non-empty label is kept in memory and through SpUtils under the app id; an empty one
        // changes nothing.
        if (slots != null && !TextUtils.isEmpty(slots.label)) {
            AdConfigHolder.paramsMap.put(InitConfigStore.initConfig.appId, slots.label);
            SpUtils.putString("umt_params", "" + InitConfigStore.initConfig.appId, slots.label);
        }
    }

    public static void cacheResponse(AdConfig3 response) {
        if (LogUtils2.logOpen) {
            try {
                StringBuilder sb = new StringBuilder();
                sb.append("UMTPbResponse: ");
                if (LogUtils2.forceLogEnabled) {
                    sb.append(JsonSerializer.toJson(response));
                } else {
                    sb.append(Base64Codec.getInstance().encode(MessageNano.toByteArray(response)));
                }
                LogUtils2.logVerbose(sb.toString());
            } catch (Exception exception) {
                LogUtils2.logWarnTagged("UMTPbResponse", String.valueOf(exception));
            }
        }
        saveParams(response.slots);
        AdConfig3.AdSlots slots = response.slots;
        // Only a zero count with at least one unit updates the cache; every other shape clears all
        // cached slots.
        if (slots != null && slots.count == 0 && slots.units.length > 0) {
            cacheSourceMap(slots.creatives);

            AdConfig3.AdSlots.AdUnit[] units = response.slots.units;
            for (AdConfig3.AdSlots.AdUnit unit : units) {
                // Each unit goes through updateAdCache, so enabled units are saved, disabled ones
                // refreshed, and other kinds removed.
                updateAdCache(unit);
            }
        } else {
            AdConfigHolder.adBeans.clear();
            DaoManager.getInstance().clearAdSlots();
        }
    }

    private static void cacheSourceMap(Map<String, AdConfig3.AdSlots.AdCreative> creatives) {
        if (creatives != null && !creatives.isEmpty()) {
            for (Map.Entry<String, AdConfig3.AdSlots.AdCreative> entry : creatives.entrySet()) {
                // Entries are added or overwritten by key but never removed here. Each creative is
                // also registered with AdapterRegistry and persisted.
                AdConfigHolder.creatives.put(InitConfigStore.initConfig.appId + entry.getKey(), entry.getValue());
                AdapterRegistry.registerAdapter(entry.getValue());
                DaoManager.getInstance().saveAdn(InitConfigStore.initConfig.appId + entry.getKey(), entry.getValue());
            }
        }
    }

}
