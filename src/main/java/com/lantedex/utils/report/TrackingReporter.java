/*
 * Merges a batch of tracking records into one AdConfig request. buildTrackingRequest first fills
 * shared request fields from device parameters and the global init config, then sends each record
 * one of two ways: records whose eventCode is in typeOneIds become simple AdUnits in details, and
 * all others are grouped into an AdResponse per mediationSlotId+configId key. Each group is
 * completed by mergeGroupInfo, which fills empty group fields, appends typeTwo events to assets
 * and merges typeThree records into ads by creativeSize through mergeAdUnit and mergeAppInfo. No
 * state is kept between calls; the only shared data is read from DeviceParams, InitConfigStore and
 * AdConfigHolder.
 */
package com.lantedex.utils.report;

import android.text.TextUtils;

import com.lantedex.api.init.UMTUserInfoConfig;
import com.lantedex.base.bean.AdConfigHolder;
import com.lantedex.base.nano.AdTracker;
import com.lantedex.base.nano.InfoMessage;
import com.lantedex.common.config.InitConfigStore;
import com.lantedex.utils.Base64Codec;
import com.lantedex.utils.JsonSerializer;
import com.lantedex.utils.log.LogUtils2;
import com.lantedex.utils.params.DeviceParams;
import com.google.protobuf.nano.MessageNano;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 总结：TrackingReporter 把多条打点记录按固定协议（protobuf）合并成一个 AdConfig(AdResponse[],AdUnit[])
 */
public class TrackingReporter {
    /**
     * Each string field is copied from the record only while it is still empty, so the first
     * record with a non-empty value wins and later records never overwrite it. Each call appends
     * exactly one AdUnit to assets, so an item merged from N records carries N assets.
     */
    private static com.lantedex.base.nano.AdItem mergeAppInfo(com.lantedex.base.nano.AdItem appInfo, com.lantedex.base.bean.nano.TrackingRecord trackingRecord) {
        if (appInfo == null) {
            appInfo = new com.lantedex.base.nano.AdItem();
        }

        if (TextUtils.isEmpty(appInfo.name)) {
            appInfo.name = trackingRecord.slotId;
        }

        if (TextUtils.isEmpty(appInfo.type)) {
            appInfo.type = trackingRecord.creativeSize;
        }

        if (TextUtils.isEmpty(appInfo.tag)) {
            appInfo.tag = trackingRecord.priority;
        }

        if (TextUtils.isEmpty(appInfo.content)) {
            appInfo.content = trackingRecord.loadType;
        }

        if (TextUtils.isEmpty(appInfo.extra)) {
            appInfo.extra = trackingRecord.slotType;
        }
        //title
        if (TextUtils.isEmpty(appInfo.title)) {
            appInfo.title = trackingRecord.clickThroughUrl;
        }
        //link
        if (TextUtils.isEmpty(appInfo.link)) {
            appInfo.link = trackingRecord.adFormat;
        }
        //subtitle
        if (TextUtils.isEmpty(appInfo.subtitle)) {
            appInfo.subtitle = trackingRecord.adId;
        }
        //imageUrl
        if (TextUtils.isEmpty(appInfo.imageUrl)) {
            appInfo.imageUrl = trackingRecord.adIndex;
        }
        //packageName
        if (TextUtils.isEmpty(appInfo.packageName)) {
            appInfo.packageName = trackingRecord.timeout;
        }
        //version
        if (TextUtils.isEmpty(appInfo.version)) {
            appInfo.version = trackingRecord.maxAds;
        }
        //category
        if (TextUtils.isEmpty(appInfo.category)) {
            appInfo.category = trackingRecord.requestErrorMessage;
        }
        //token
        if (TextUtils.isEmpty(appInfo.token)) {
            appInfo.token = trackingRecord.errorReason;
        }
        //追加当前追加的数据
        com.lantedex.base.nano.AdUnit extendedEvent = buildExtendedEvent(trackingRecord);
        //更新assets
        if (appInfo.assets != null) {
            // Arrays.copyOf grows the array by one slot padded with null, and the next line
            // replaces that null; for example, 2 assets become 3.
            com.lantedex.base.nano.AdUnit[] cloneTypeAssets = Arrays.copyOf(appInfo.assets, appInfo.assets.length + 1);
            appInfo.assets = cloneTypeAssets;
            appInfo.assets[appInfo.assets.length - 1] = extendedEvent;
        } else {
            appInfo.assets = new com.lantedex.base.nano.AdUnit[]{extendedEvent};
        }
        return appInfo;
    }

    //构造追加到AdItem里的事件，4400、3930上报时附带子信息
    private static com.lantedex.base.nano.AdUnit buildExtendedEvent(com.lantedex.base.bean.nano.TrackingRecord record) {
        com.lantedex.base.nano.AdUnit adUnit = new com.lantedex.base.nano.AdUnit();
        //unitCode
        adUnit.name = record.eventCode;
        //label
        adUnit.label = record.label;
        //type
        adUnit.type = record.resultCode;
        //startTime
        adUnit.startTime = record.timestamp;
        if (record.elapsedTime > 0l) {
            adUnit.endTime = record.elapsedTime;
        }
        //url
        if (!TextUtils.isEmpty(record.errorCode))
            adUnit.url = record.errorCode;
        //hash
        if (!TextUtils.isEmpty(record.errorDesc))
            adUnit.hash = record.errorDesc;
        //4400、3930上报时附带子信息
        if ((record.eventCode.equals("4400") || record.eventCode.equals("3930")) && record.materialReport != null) {
            // Only reached for units "4400" and "3930" with materials. record.eventCode must
            // not be null, since equals is called on it.
            adUnit.payload = new com.lantedex.base.nano.AdSlotGroup();
            //items
            com.lantedex.base.bean.nano.TrackingSubItem[] items = record.materialReport.videoItems;
            // Each element of videoItems must be non-null. Null strings inside an element are
            // stored as "" rather than left null.
            if (items != null && items.length > 0) {
                List<InfoMessage> list = new ArrayList<>();
                for (com.lantedex.base.bean.nano.TrackingSubItem item : record.materialReport.videoItems) {
                    com.lantedex.base.nano.InfoMessage infoMessage = new com.lantedex.base.nano.InfoMessage();
                    //kind
                    infoMessage.kind = item.materialUrl == null ? "" : item.materialUrl;
                    //key
                    infoMessage.key = item.materialId == null ? "" : item.materialId;
                    //value
                    infoMessage.value = item.coverUrl == null ? "" : item.coverUrl;
                    //extra
                    infoMessage.extra = item.ruleIds == null ? "" : item.ruleIds;
                    list.add(infoMessage);
                }
                // The current groups array supplies the element type; toArray fills it only if it
                // is long enough, otherwise it allocates a new array of the list's size.
                adUnit.payload.groups = list.toArray(adUnit.payload.groups);
            }
            //entries
            com.lantedex.base.bean.nano.TrackingSubEntry[] entries = record.materialReport.items;
            // Only materialUrl, materialId and ruleIds of each entry are copied, into value, key
            // and unit respectively.
            if (entries != null && entries.length > 0) {
                List<AdTracker> list = new ArrayList<>();
                for (com.lantedex.base.bean.nano.TrackingSubEntry item : record.materialReport.items) {
                    com.lantedex.base.nano.AdTracker adTracker = new com.lantedex.base.nano.AdTracker();
                    adTracker.value = item.materialUrl == null ? "" : item.materialUrl;
                    adTracker.key = item.materialId == null ? "" : item.materialId;
                    adTracker.unit = item.ruleIds == null ? "" : item.ruleIds;
                    list.add(adTracker);
                }
                adUnit.payload.entries = list.toArray(adUnit.payload.entries);
            }
        }
        return adUnit;
    }

    //第一种类型的事件，1000上报时带metadata
    private static com.lantedex.base.nano.AdUnit buildSimpleEvent(com.lantedex.base.bean.nano.TrackingRecord record) {
        com.lantedex.base.nano.AdUnit adUnit = new com.lantedex.base.nano.AdUnit();
        //adUnit.setName
        String unitCode = adUnit.name = record.eventCode;
        //adUnit.label
        adUnit.label = record.label;
        //adUnit.type
        adUnit.type = record.resultCode;
        //adUnit.startTime
        adUnit.startTime = record.timestamp;
        if (record.elapsedTime > 0l) {
            //adUnit.endTime
            adUnit.endTime = record.elapsedTime;
        }
        //adUnit.metadata
        if (unitCode.equals("1000") ){
            adUnit.metadata = record.profile;
        }
        return adUnit;
    }

    //批量打点 ==》 合并成一个完整的请求
    public static com.lantedex.base.nano.AdConfig buildTrackingRequest(List<com.lantedex.base.bean.nano.TrackingRecord> events) {
        com.lantedex.base.nano.AdConfig tracking = new com.lantedex.base.nano.AdConfig();
        //填充包名等信息
        fillRequestInfo(tracking);
        //第一种类型的事件
        List<com.lantedex.base.nano.AdUnit> eventTypeOneList = new ArrayList<>();
        //按status+message分组的事件
        HashMap<String, com.lantedex.base.nano.AdResponse> twoTypes = new HashMap<>();
        //分组完成
        for (com.lantedex.base.bean.nano.TrackingRecord trackingRecord : events) {
            //1.如果是第一种类型
            if (com.lantedex.constant.AdSourceLists.typeOneIds.contains(trackingRecord.eventCode)) {
                eventTypeOneList.add(buildSimpleEvent(trackingRecord));
            } else {
                //2.否则按status+message添加到分组map中
                addToGroupMap(twoTypes, trackingRecord);
            }
        }
        tracking.details = eventTypeOneList.toArray(tracking.details);
        // Slot order follows HashMap iteration, not record order. Passing a zero-length array lets
        // toArray allocate one of the exact size.
        tracking.slots = twoTypes.values().toArray(new com.lantedex.base.nano.AdResponse[0]);
        // Logging runs only when logOpen is set: forceLogEnabled selects JSON text, otherwise the
        // serialized bytes are Base64-encoded. Any Throwable is caught and logged as a warning, so
        // a logging failure never prevents the return.
        if (LogUtils2.logOpen) {
            try {
                if (LogUtils2.forceLogEnabled) {
                    LogUtils2.logVerbose("tracking_content: " + JsonSerializer.toJson(tracking));
                } else {
                    LogUtils2.logVerbose("tracking_content: " + Base64Codec.getInstance().encode(MessageNano.toByteArray(tracking)));
                }

            } catch (Throwable e) {
                LogUtils2.logWarnTagged("tracking_content", String.valueOf(e));
            }
        }
        return tracking;

    }

    //第三种类型：按itemType合并到ads
    private static void mergeAdUnit(com.lantedex.base.nano.AdResponse response, com.lantedex.base.bean.nano.TrackingRecord trackingRecord) {
        // A null ads array is replaced with an empty one so the loop and Arrays.copyOf below can
        // run.
        if (response.ads == null) {
            response.ads = new com.lantedex.base.nano.AdItem[0];
        }
        boolean merged = false;
        for (com.lantedex.base.nano.AdItem item : response.ads) {
            if (item.type.equals(trackingRecord.creativeSize)) {
                mergeAppInfo(item, trackingRecord);
                merged = true;
                break;
            }
        }
        if (!merged) {
            com.lantedex.base.nano.AdItem item = mergeAppInfo(null, trackingRecord);
            com.lantedex.base.nano.AdItem[] clone = Arrays.copyOf(response.ads, response.ads.length + 1);
            response.ads = clone;
            response.ads[response.ads.length - 1] = item;
        }
    }

    //第二种类型的事件
    private static com.lantedex.base.nano.AdUnit buildEventWithExtras(com.lantedex.base.bean.nano.TrackingRecord trackingRecord) {
        com.lantedex.base.nano.AdUnit adUnit = new com.lantedex.base.nano.AdUnit();
        //name
        adUnit.name = trackingRecord.eventCode;
        //label
        adUnit.label = trackingRecord.label;
        //type
        adUnit.type = trackingRecord.resultCode;
        //startTime
        adUnit.startTime = trackingRecord.timestamp;
        if (trackingRecord.elapsedTime > 0l) {
            //endTime
            adUnit.endTime = trackingRecord.elapsedTime;
        }
        //mimeType
        adUnit.mimeType = trackingRecord.mimeType;
        //checksum
        adUnit.checksum = trackingRecord.errorDetail;
        return adUnit;
    }

    //用打点记录补全组里为空的信息
    private static void mergeGroupInfo(com.lantedex.base.nano.AdResponse groupInfo, com.lantedex.base.bean.nano.TrackingRecord trackingRecord) {
        if (TextUtils.isEmpty(groupInfo.status)) {
            groupInfo.status = trackingRecord.mediationSlotId;
        }

        if (TextUtils.isEmpty(groupInfo.message)) {
            groupInfo.message = trackingRecord.configId;
        }

        if (TextUtils.isEmpty(groupInfo.requestId)) {
            groupInfo.requestId = trackingRecord.requestId;
        }

        if (TextUtils.isEmpty(groupInfo.timestamp)) {
            groupInfo.timestamp = trackingRecord.attempt;
        }

        if (TextUtils.isEmpty(groupInfo.sessionId)) {
            groupInfo.sessionId = trackingRecord.traceId;
        }
        //adUnitId
        if (TextUtils.isEmpty(groupInfo.adUnitId)) {
            groupInfo.adUnitId = trackingRecord.adKind;
        }
        //placement
        if (TextUtils.isEmpty(groupInfo.placement)) {
            groupInfo.placement = trackingRecord.ruleId;
        }
        //country
        if (TextUtils.isEmpty(groupInfo.country)) {
            groupInfo.country = trackingRecord.sceneTag;
        }
        //appId
        if (TextUtils.isEmpty(groupInfo.appId)) {
            groupInfo.appId = trackingRecord.unitPriority;
        }
        //deviceModel
        if (TextUtils.isEmpty(groupInfo.deviceModel)) {
            groupInfo.deviceModel = trackingRecord.height;
        }
        //osVersion
        if (TextUtils.isEmpty(groupInfo.osVersion)) {
            groupInfo.osVersion = trackingRecord.adCount;
        }
        //sdkVersion
        if (TextUtils.isEmpty(groupInfo.sdkVersion)) {
            groupInfo.sdkVersion = trackingRecord.expiresAt;
        }

        //1. header
        if (groupInfo.header == null && !TextUtils.isEmpty(trackingRecord.clickUrl) && !TextUtils.isEmpty(trackingRecord.materialUrl)) {
            com.lantedex.base.nano.StringPair headerPump = new com.lantedex.base.nano.StringPair();
            headerPump.value = trackingRecord.clickUrl;
            headerPump.key = trackingRecord.materialUrl;
            //填充
            groupInfo.header = headerPump;
        }

        //2. second type 追加操作
        if (com.lantedex.constant.AdSourceLists.typeTwoIds.contains(trackingRecord.eventCode)) {
            com.lantedex.base.nano.AdUnit event = buildEventWithExtras(trackingRecord);
            com.lantedex.base.nano.AdUnit[] clone = null;
            //3. groupInfo.assets 追加一个event
            if (groupInfo.assets != null) {
                clone = Arrays.copyOf(groupInfo.assets, groupInfo.assets.length + 1);
                groupInfo.assets = clone;
                groupInfo.assets[groupInfo.assets.length - 1] = event;
            } else {
                groupInfo.assets = new com.lantedex.base.nano.AdUnit[]{event};
            }
        }

        //处理ads
        if (com.lantedex.constant.AdSourceLists.typeThreeIds.contains(trackingRecord.eventCode)) {//属于第三种类型
            mergeAdUnit(groupInfo, trackingRecord);
        }
    }

    //填充请求的公共信息
    public static void fillRequestInfo(com.lantedex.base.nano.AdConfig tracking) {
        //拿到设备参数
        DeviceParams params = DeviceParams.getInstance().configure(false);
        try {
            //campaignId
            tracking.campaignId = params.appId;
            //creativeId
            tracking.creativeId = InitConfigStore.initConfig.appId;
            //timestamp
            tracking.timestamp = System.currentTimeMillis();
            //region
            tracking.region = "" + 0;
            //locale
            tracking.locale = "" + params.version;
            //platform
            tracking.platform = params.osVersion;
            //appVersion
            tracking.appVersion = "1.2.0";
            //sdkVersion
            tracking.sdkVersion = params.androidId;
            //bundleId
            tracking.bundleId = params.brand;
            //storeUrl
            tracking.storeUrl = params.model;
            //title
            tracking.title = params.packageName;
            //description
            tracking.description = params.oaidSource;
            //iconUrl
            tracking.iconUrl = params.imei;
            // User fields are filled only when userInfo is present. Numeric getters are turned
            // into strings by concatenation.
            UMTUserInfoConfig userInfo = InitConfigStore.initConfig.userInfo;
            if (userInfo != null) {
                //clickUrl
                tracking.clickUrl = userInfo.getUserId();
                //category
                tracking.category = "" + InitConfigStore.initConfig.userInfo.getAge();
                //advertiser
                tracking.advertiser = "" + InitConfigStore.initConfig.userInfo.getGender();
                //impressionUrl
                tracking.impressionUrl = InitConfigStore.initConfig.userInfo.getChannel();
                //videoUrl
                tracking.videoUrl = InitConfigStore.initConfig.userInfo.getSubChannel();
                //price
                tracking.price = "" + InitConfigStore.initConfig.userInfo.getSubScriber();
                //currency
                tracking.currency = InitConfigStore.initConfig.userInfo.getPubSegmentId();
            }
            // footer is set only when the map holds a non-empty string for the current appId; the
            // value is looked up a second time when it is assigned.
            String configStr = AdConfigHolder.paramsMap.get(InitConfigStore.initConfig.appId);
            if (!TextUtils.isEmpty(configStr)) {
                //footer
                tracking.footer = AdConfigHolder.paramsMap.get(InitConfigStore.initConfig.appId);
            }
        } catch (Exception e) {
            LogUtils2.logException(e);
        }
    }

    //按status+message找到或新建分组
    private static void addToGroupMap(Map<String, com.lantedex.base.nano.AdResponse> groups, com.lantedex.base.bean.nano.TrackingRecord trackingRecord) {
        com.lantedex.base.nano.AdResponse response = null;
        if (groups.containsKey(trackingRecord.mediationSlotId + trackingRecord.configId)) {
            response = groups.get(trackingRecord.mediationSlotId + trackingRecord.configId);
        } else {
            //如果是第一条，新建AdResponse并放入组里
            response = new com.lantedex.base.nano.AdResponse();
            // The group is stored before it is merged. Because AdResponse is changed in place, the
            // merge below updates the instance already held in the map.
            groups.put(trackingRecord.mediationSlotId + trackingRecord.configId, response);
        }
        if (response != null) {
            //完善这个组的信息
            mergeGroupInfo(response, trackingRecord);
        }
    }
}
