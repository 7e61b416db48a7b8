/*
 * Assembles the AdConfig2 protobuf sent to the config endpoint from the request, the cached slots,
 * InitConfigStore user and privacy settings, and DeviceParams. buildRequest picks one of two
 * shapes: a single-slot ad request, or an init request listing every cached slot. The helper
 * builders fill the tracking, target and campaign parts that both shapes share. When logging is
 * on, the finished message is also logged.
 */
package com.lantedex.common.request;

import android.text.TextUtils;

import com.lantedex.base.bean.AdBean;
import com.lantedex.base.bean.AdConfigHolder;
import com.lantedex.base.bean.AdRequestBean;
import com.lantedex.base.nano.AdConfig2;
import com.lantedex.common.config.InitConfigStore;
import com.lantedex.utils.BaseUtils;
import com.lantedex.utils.Base64Codec;
import com.lantedex.utils.JsonSerializer;
import com.lantedex.utils.log.LogUtils2;
import com.lantedex.utils.params.DeviceParams;
import com.google.protobuf.nano.MessageNano;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class RequestPayloadBuilder {

    public static AdConfig2.TrackingInfo buildUserInfo() {
        // If no init config or user info is set, an empty TrackingInfo is returned rather than
        // null.
        AdConfig2.TrackingInfo userInfo = new AdConfig2.TrackingInfo();
        if (InitConfigStore.initConfig != null && InitConfigStore.initConfig.userInfo != null) {
            userInfo.impressionUrl = InitConfigStore.initConfig.userInfo.getUserId();
            userInfo.startDelay = InitConfigStore.initConfig.userInfo.getAge();
            userInfo.clickUrl = InitConfigStore.initConfig.userInfo.getChannel();
            userInfo.videoUrl = InitConfigStore.initConfig.userInfo.getSubChannel();
            userInfo.token = InitConfigStore.initConfig.userInfo.getPubSegmentId();
            userInfo.retries = InitConfigStore.initConfig.userInfo.getSubScriber();
            userInfo.endDelay = InitConfigStore.initConfig.userInfo.getGender();
        }
        return userInfo;
    }

    /**
     * Builds one item per cached AdBean, carrying its slot key, width and title; an empty cache
     * gives an empty list.
     */
    public static List<AdConfig2.SlotItem> buildCachedSources() {
        List<AdConfig2.SlotItem> sources = new ArrayList<>();
        if (!AdConfigHolder.adBeans.isEmpty()) {
            for (Map.Entry<String, AdBean> entry : AdConfigHolder.adBeans.entrySet()) {
                AdConfig2.SlotItem source = new AdConfig2.SlotItem();
                source.key = entry.getKey();
                source.weight = entry.getValue().width;
                source.value = entry.getValue().title;
                sources.add(source);
            }
        }
        return sources;
    }

    public static List<AdConfig2.SlotItem> buildSlotItems(AdRequestBean bean) {
        List<AdConfig2.SlotItem> items = new ArrayList<>();
        // Always exactly one item; its value stays unset when the request has no AdBean yet.
        AdConfig2.SlotItem item = new AdConfig2.SlotItem();
        item.key = bean.adConfig.mediationSlotId;
        item.weight = bean.slot.weight;
        if (bean.adBean != null) {
            item.value = bean.adBean.title;
        }
        items.add(item);
        return items;
    }

    /**
     * InitConfigStore.initConfig must already be set, since its appId is read directly.
     */
    public static AdConfig2.AdTarget buildAppInfo(DeviceParams params) {
        AdConfig2.AdTarget appInfo = new AdConfig2.AdTarget();
        appInfo.country = InitConfigStore.initConfig.appId;
        appInfo.region = BaseUtils.getContext().getPackageName();
        appInfo.city = params.androidId;
        appInfo.zipCode = params.appVersion;
        return appInfo;
    }

    public static AdConfig2.Campaign buildDeviceInfo(DeviceParams params) {
        AdConfig2.Campaign deviceInfo = new AdConfig2.Campaign();

        AdConfig2.Campaign.CampaignLabel label = new AdConfig2.Campaign.CampaignLabel();

        // The hint is set only when the privacy config supplies a non-empty IMEI; the other label
        // fields always come from DeviceParams.
        if (InitConfigStore.initConfig != null
                && InitConfigStore.initConfig.privacyConfig != null
                && !TextUtils.isEmpty(InitConfigStore.initConfig.privacyConfig.getDevImei())) {
            label.hint = InitConfigStore.initConfig.privacyConfig.getDevImei();
        }

        label.color = params.imei;
        label.font = params.oaidSource;
        label.shadow = params.appId;
        deviceInfo.label = label;

        deviceInfo.width = params.screenWidth;
        deviceInfo.height = params.version;
        deviceInfo.title = params.osVersion;
        deviceInfo.subtitle = params.manufacturer;
        deviceInfo.imageUrl = params.model;
        deviceInfo.iconUrl = params.language;
        deviceInfo.duration = params.screenHeight;
        deviceInfo.startTime = params.sdkType;
        deviceInfo.endTime = params.sdkFlag;
        deviceInfo.ratio = params.density;
        deviceInfo.format = params.device;
        deviceInfo.style = params.apiLevel;

        // Location is attached only when the privacy config provides one; otherwise the field
        // stays unset.
        if (InitConfigStore.initConfig != null
                && InitConfigStore.initConfig.privacyConfig != null
                && InitConfigStore.initConfig.privacyConfig.getLocation() != null) {
            AdConfig2.Campaign.GeoPoint location = new AdConfig2.Campaign.GeoPoint();
            location.longitude = InitConfigStore.initConfig.privacyConfig.getLocation().getLongitude();
            location.latitude = InitConfigStore.initConfig.privacyConfig.getLocation().getLatitude();
            deviceInfo.location = location;
        }

        return deviceInfo;
    }

    public static AdConfig2 buildRequest(AdRequestBean adRequest) {
        AdConfig2 request = new AdConfig2();
        DeviceParams params;
        // A request bean means an ad request: device params are configured with true, the one slot
        // is sent, type is the unit id and priority is 2.
        if (adRequest != null) {
            params = DeviceParams.getInstance().configure(true);
            request.items = buildSlotItems(adRequest).toArray(request.items);
            request.type = adRequest.unitId;
            request.priority = 2;
        } else {
            params = DeviceParams.getInstance().configure(false);
            request.items = buildCachedSources().toArray(request.items);
            request.type = UUID.randomUUID().toString().replace("", "");
            request.priority = 1;
        }
        request.name = "";
        // The send time in milliseconds, as a decimal string.
        request.description = "" + System.currentTimeMillis();
        request.tracking = buildUserInfo();
        // Target and campaign both read the same DeviceParams configured above.
        request.target = buildAppInfo(params);
        request.campaign = buildDeviceInfo(params);

        // Forced logging prints readable JSON; otherwise the message bytes are Base64 encoded. A
        // failure here is only logged, so the request is still returned.
        if (LogUtils2.logOpen) {
            try {
                String json = null;
                if (LogUtils2.forceLogEnabled) {
                    json = JsonSerializer.toJson(request);
                } else {
                    byte[] message = MessageNano.toByteArray(request);
                    json = Base64Codec.getInstance().encode(message);
                }
                LogUtils2.logVerbose("" + json);
            } catch (Throwable throwable) {
                LogUtils2.logWarnTagged("", String.valueOf(throwable));
            }
        }
        return request;
    }

}
