/*
 * A plain mutable holder of the device fields: getters return exactly what the setters stored,
 * with no checks or conversion. Strings start null and numbers start at 0 until set, except the
 * two SDK version fields, which start from SdkConfig's constants. The process keeps one instance
 * in the static SdkConfig.deviceInfo, which PtgAdSdk.init assigns.
 */
package com.torvalia.adsdk.lib.core.model;

import com.torvalia.adsdk.lib.core.SdkConfig;

/**
 * The device fields that ad requests and tracking macros carry; DeviceManager fills them.
 */
public class DeviceInfo {
    /**
     * Fields spelled with underscores keep that spelling in their accessors, so getAndroid_id,
     * getOs_version, getVercode_of_hms and getBoot_mark are the exact method names.
     */
    private String android_id;
    private String appVersionName;
    private String appVersionCode;
    private String imei;
    private String oaid;
    private String gaid;
    private String mac;
    private String vendor;
    private String model;
    private String os_version;
    /**
     * os, network and operator are int codes that stay 0 until set, and a reader cannot tell an
     * unset field from a stored 0.
     */
    private int os;
    private int network;
    private int operator;
    /**
     * operatorCode is a string kept beside the int operator. The two are set separately, and
     * nothing keeps them in step.
     */
    private String operatorCode;
    /**
     * gps stays null until set, so readers must check it before reading its fields.
     */
    private GpsObject gps;
    private String mcc;
    private String vercode_of_hms;
    private String vercode_of_ag;
    private String userAgent;
    private String sig;
    /**
     * width, height and density are 0 until set, so any ratio computed from them before that would
     * divide by zero.
     */
    private int width;
    private int height;
    private float density;
    private String boot_mark;
    private String update_mark;
    private String devIp;
    /**
     * Like the other int fields, deviceType defaults to 0 with no separate unset marker.
     */
    private int deviceType;
    private String apiVersion;
    /**
     * Copied from SdkConfig's constants when the object is built. The setters can replace them for
     * this instance only.
     */
    private String sdkVersionName = SdkConfig.SDK_VERSION_NAME;
    private String sdkVersionCode = SdkConfig.SDK_VERSION_CODE;

    public String getAndroid_id() {
        return android_id;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public String getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getGaid() {
        return gaid;
    }

    public void setGaid(String gaid) {
        this.gaid = gaid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getOs_version() {
        return os_version;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public int getOs() {
        return os;
    }

    public void setOs(int os) {
        this.os = os;
    }

    public int getNetwork() {
        return network;
    }

    public void setNetwork(int network) {
        this.network = network;
    }

    public int getOperator() {
        return operator;
    }

    public void setOperator(int operator) {
        this.operator = operator;
    }

    public String getOperatorCode() {
        return operatorCode;
    }

    public void setOperatorCode(String operatorCode) {
        this.operatorCode = operatorCode;
    }

    public GpsObject getGps() {
        return gps;
    }

    public void setGps(GpsObject gps) {
        this.gps = gps;
    }

    public String getMcc() {
        return mcc;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public String getVercode_of_hms() {
        return vercode_of_hms;
    }

    public void setVercode_of_hms(String vercode_of_hms) {
        this.vercode_of_hms = vercode_of_hms;
    }

    public String getVercode_of_ag() {
        return vercode_of_ag;
    }

    public void setVercode_of_ag(String vercode_of_ag) {
        this.vercode_of_ag = vercode_of_ag;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getSig() {
        return sig;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getDensity() {
        return density;
    }

    public void setDensity(float density) {
        this.density = density;
    }

    public String getBoot_mark() {
        return boot_mark;
    }

    public void setBoot_mark(String boot_mark) {
        this.boot_mark = boot_mark;
    }

    public String getUpdate_mark() {
        return update_mark;
    }

    public void setUpdate_mark(String update_mark) {
        this.update_mark = update_mark;
    }

    public String getDevIp() {
        return devIp;
    }

    public void setDevIp(String devIp) {
        this.devIp = devIp;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public String getSdkVersionName() {
        return sdkVersionName;
    }

    /**
     * Overrides the value taken from SdkConfig for this instance; other instances and the constant
     * are unchanged.
     */
    public void setSdkVersionName(String sdkVersionName) {
        this.sdkVersionName = sdkVersionName;
    }

    public String getSdkVersionCode() {
        return sdkVersionCode;
    }

    public void setSdkVersionCode(String sdkVersionCode) {
        this.sdkVersionCode = sdkVersionCode;
    }
}
