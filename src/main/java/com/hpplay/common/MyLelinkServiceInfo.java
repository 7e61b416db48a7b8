/*
 * Wraps a LelinkServiceInfo with the display and state fields a device list needs, copying name,
 * id, app id and network flags at construction. Identity rests mainly on deviceUid: compareTo
 * orders by it alone, while equals and hashCode combine it with the device name.
 */
package com.hpplay.common;

import android.text.TextUtils;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.Objects;

public class MyLelinkServiceInfo extends DeviceListInfo implements Comparable<MyLelinkServiceInfo> {
    public static final int TV = 1;
    public static final int DONGLE = 2;
    public String top = "0";
    public String deviceName;
    public String deviceUid;
    public int deviceType;
    public boolean isCollected;
    public String appId;
    public boolean isLocalDevice;
    public boolean isOnline;
    public boolean isVip;
    public String collectDeviceId;
    public String senderRegion;
    public String tag = "";
    public String icon;
    public String routeName;
    public String brandName;//硬件品牌名称
    public boolean isHistory;//是否为历史设备
    public String historyAlias;//历史设备的备注名
    public long lastUpdateTime;//历史设备最近一次连接的时间
    public boolean autoLink;//是否自动连接
    public boolean isServiceAvailable = true;//服务是否在线，默认在线
    public int isLatestVersion = 1;
    public  LelinkServiceInfo lelinkServiceInfo;

    /**
     * When the uid is empty or the literal text null, deviceUid falls back to the IP and name
     * joined with no separator. deviceSrc is set even when info is null, which leaves every copied
     * field at its default.
     */
    public MyLelinkServiceInfo(LelinkServiceInfo info, int src) {
        if(info != null){
            lelinkServiceInfo = info;
            deviceName = info.getName();
            if (TextUtils.isEmpty(info.getUid()) || "null".equals(info.getUid())) {
                deviceUid = info.getIp() + info.getName();
            } else {
                deviceUid = info.getUid();
            }
            // Appending an empty string turns the app id into a String whatever its declared type.
            appId = info.getAppId() + "";
            isLocalDevice = info.isLocalWifi();
            isOnline = info.isOnLine();
        }
        deviceSrc = src;
    }

    /**
     * Leaves deviceUid and deviceName null. compareTo reads deviceUid without a null check,
     * so it needs it set.
     */
    public MyLelinkServiceInfo(LelinkServiceInfo info) {
        lelinkServiceInfo = info;
    }

    public MyLelinkServiceInfo(int viewType) {
        this.viewType = viewType;
    }


    /**
     * Compares uid, name, historyAlias and isOnline. hashCode uses only uid and name, which still
     * gives equal objects equal hashes because equals requires both to match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MyLelinkServiceInfo that = (MyLelinkServiceInfo) o;
        return TextUtils.equals(deviceUid, that.deviceUid) &&
                TextUtils.equals(deviceName, that.deviceName) && TextUtils.equals(historyAlias, that.historyAlias) && (isOnline == that.isOnline) ;
    }

    @Override
    public int hashCode() {
        return Objects.hash(deviceUid, deviceName);
    }

    @Override
    public String toString() {
        return "MyLelinkServiceInfo{" +
                "lelinkServiceInfo=" + lelinkServiceInfo +
                ", deviceName='" + deviceName + '\'' +
                ", deviceUid='" + deviceUid + '\'' +
                ", deviceType=" + deviceType +
                ", isCollected=" + isCollected +
                ", appId='" + appId + '\'' +
                ", isLocalDevice=" + isLocalDevice +
                ", isOnline=" + isOnline +
                ", isVip=" + isVip +
                ", collectDeviceId='" + collectDeviceId + '\'' +
                '}';
    }

    /**
     * Ordering is String.compareTo, so uids sort by character code; for example, B1 comes before
     * a1.
     */
    @Override
    public int compareTo(MyLelinkServiceInfo o) {
        //升序排列
        return this.deviceUid.compareTo(o.deviceUid);
    }
}
