/*
 * Builds one launch report: the constructor fills device and app facts from android.os.Build and
 * CollectUtils, callers fill the remaining fields through setters, and serialize turns a LaunchLog
 * into a compact JSON string with one- or two-letter keys. entityToJson renders each attached
 * LogEntity as its own small object, and serialize nests those objects under "li". toKey builds a
 * short string from the action and timestamp alone. Both serialize and toKey read the LaunchLog
 * passed to them rather than the receiver, so a caller can hand in any instance.
 */
package com.melvarex.x.collect.core;

import android.os.Build;
import android.text.TextUtils;

import com.melvarex.x.collect.util.CollectUtils;
import com.melvarex.x.collect.entities.LogEntity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LaunchLog {
    private String action;
    private String packageName;
    private String appVersion;
    /**
     * Set by the constructor as "brand/model", the two Build values joined by a slash.
     */
    private String deviceModel;
    /**
     * Set by the constructor as the release string and the API level joined by a slash; for
     * example, release "14" on API 34 gives "14/34".
     */
    private String osVersion;
    /**
     * Set by the constructor as Build.BRAND and Build.DISPLAY joined by a slash.
     */
    private String romInfo;
    private String cpuAbi;
    /**
     * Holds 1 when CollectUtils.isRooted() reported true at construction, otherwise 0.
     */
    private Integer isRoot;
    private String sdkVersion;
    private String provider;
    private String uiVersion;
    /**
     * Starts at 1 from the constructor, as does pageType.
     */
    private Integer startType;
    private Long timestamp;
    private Integer pageType;
    /**
     * Optional attached log lines; serialize writes them only when the list holds at least one
     * entry.
     */
    private List<LogEntity> logEntities;
    private com.melvarex.x.sdk.bean.SdkInfo sdkInfo;
    private Integer connectType;
    private String appName;
    private Long appUpdateTime;
    private Integer installSource;
    private Integer channel;
    private Integer ignoreFlag;
    private String arch;
    private String appType;
    private String adInfo;
    private String countryCode;

    /**
     * Needs CollectUtils.getContext() to return a usable context, because three of the calls below
     * go through it. Fields not set here, such as action, timestamp, uiVersion, connectType and
     * appName, stay null until their setters run. serialize then leaves their keys out.
     */
    public LaunchLog() {
        this.setSdkInfo(CollectUtils.getSdkInfo(CollectUtils.getContext()));
        this.setPackageName(CollectUtils.getContext().getPackageName());
        this.setAppVersion(CollectUtils.getVersionName(CollectUtils.getContext()));
        this.setDeviceModel(Build.BRAND + "/" + Build.MODEL);
        this.setOsVersion(Build.VERSION.RELEASE + "/" + Build.VERSION.SDK_INT);
        this.setRomInfo(Build.BRAND + "/" + Build.DISPLAY);
        this.setCpuAbi(Build.CPU_ABI);
        this.setIsRoot(CollectUtils.isRooted() ? 1 : 0);
        this.setSdkVersion(CollectUtils.getSdkVersion());
        this.setStartType(1);
        this.setPageType(1);

    }

    public void reset() {

    }

    /**
     * Each of the four keys is added only when its value is present: a null or empty tag or
     * message is skipped by TextUtils.isEmpty, and a null time or level is skipped. An entity with
     * nothing set therefore yields {}. An entity with only level 2 set yields {"l":2}.
     */
    public static JSONObject entityToJson(LogEntity logEntity) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        String logTag = logEntity.getLogTag();
        if (!TextUtils.isEmpty(logTag)) {
            jsonObject.put("lt", logTag);
        }

        String logMsg = logEntity.getLogMsg();
        if (!TextUtils.isEmpty(logMsg)) {
            jsonObject.put("m", logMsg);
        }
        Long time = logEntity.getOccurTime();
        if (time != null) jsonObject.put("t", time);
        Integer level = logEntity.getLogLevel();
        if (level != null) jsonObject.put("l", level);
        return jsonObject;

    }

    /**
     * Writes one key per field. The boxed Integer and Long fields resolve to
     * JSONObject.put(String, Object), which removes the key when the value is null, so unset
     * fields are absent rather than written as null. A record that has only the constructor's
     * values and a timestamp of 1000 has no "a", "ui" or "ct" keys but does have "t":1000.
     */
    public String serialize(LaunchLog launchLog) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("ui", launchLog.uiVersion);
        jsonObject.put("t", launchLog.timestamp);
        jsonObject.put("a", launchLog.action);
        // Requires sdkInfo to be non-null; otherwise getId() throws a NullPointerException before
        // any string is returned.
        jsonObject.put("o", launchLog.sdkInfo.getId());
        jsonObject.put("ot", launchLog.sdkInfo.getType());
        jsonObject.put("ct", launchLog.connectType);
        jsonObject.put("n", launchLog.appName);
        jsonObject.put("p", launchLog.packageName);
        jsonObject.put("av", launchLog.appVersion);
        jsonObject.put("au", launchLog.appUpdateTime);
        jsonObject.put("ib", launchLog.installSource);
        jsonObject.put("d", launchLog.deviceModel);
        jsonObject.put("ov", launchLog.osVersion);
        jsonObject.put("c", launchLog.channel);
        jsonObject.put("ri", launchLog.romInfo);
        jsonObject.put("ca", launchLog.cpuAbi);
        jsonObject.put("ig", launchLog.ignoreFlag);
        jsonObject.put("ir", launchLog.isRoot);
        jsonObject.put("sv", launchLog.sdkVersion);
        jsonObject.put("ar", launchLog.arch);
        jsonObject.put("at", launchLog.appType);
        jsonObject.put("ad", launchLog.adInfo);
        jsonObject.put("st", launchLog.startType);
        jsonObject.put("pt", launchLog.pageType);
        jsonObject.put("cc", launchLog.countryCode);
        jsonObject.put("pr", launchLog.provider);
        List<LogEntity> logEntities = launchLog.logEntities;
        // A null list and an empty list both leave "li" out entirely, rather than writing an empty
        // array.
        if (logEntities != null && !logEntities.isEmpty()) {
            JSONArray itemsJson = new JSONArray();
            for (LogEntity item : launchLog.logEntities) {
                // Each entry goes through entityToJson, so a JSONException from any entry aborts
                // the whole serialization.
                itemsJson.put(entityToJson(item));
            }
            jsonObject.put("li", itemsJson);
        }
        return jsonObject.toString();
    }

    public com.melvarex.x.sdk.bean.SdkInfo getSdkInfo() {
        return sdkInfo;
    }

    public void setSdkInfo(com.melvarex.x.sdk.bean.SdkInfo sdkInfo) {
        this.sdkInfo = sdkInfo;
    }

    public Integer getConnectType() {
        return connectType;
    }

    public void setConnectType(Integer connectType) {
        this.connectType = connectType;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public List<LogEntity> getLogEntities() {
        return logEntities;
    }

    public void setLogEntities(List<LogEntity> logEntities) {
        this.logEntities = logEntities;
    }

    public Integer getInstallSource() {
        return installSource;
    }

    public Long getAppUpdateTime() {
        return appUpdateTime;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * Produces "a=<action>;t=<timestamp>;". For example, action "open" with timestamp 1000 gives
     * "a=open;t=1000;". A null action or timestamp is appended as the text "null", so two records
     * that differ only in other fields give the same key.
     */
    public String toKey(LaunchLog log) {
        StringBuilder sb = new StringBuilder();
        sb.append("a=")
                .append(log.getAction())
                .append(";")
                .append("t=")
                .append(log.getTimestamp()).append(";");
        return sb.toString();
    }

    public void setInstallSource(Integer installSource) {
        this.installSource = installSource;
    }

    public void setAppUpdateTime(Long appUpdateTime) {
        this.appUpdateTime = appUpdateTime;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Integer getChannel() {
        return channel;
    }

    public String getPackageName2() {
        return packageName;
    }

    public void setChannel(Integer channel) {
        this.channel = channel;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Integer getIgnoreFlag() {
        return ignoreFlag;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setIgnoreFlag(Integer ignoreFlag) {
        this.ignoreFlag = ignoreFlag;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public Integer getIsRoot() {
        return isRoot;
    }

    public String getUiVersion() {
        return uiVersion;
    }

    public void setIsRoot(Integer isRoot) {
        this.isRoot = isRoot;
    }

    public void setUiVersion(String uiVersion) {
        this.uiVersion = uiVersion;
    }

    public Integer getStartType() {
        return startType;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setStartType(Integer startType) {
        this.startType = startType;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public Integer getPageType() {
        return pageType;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setPageType(Integer pageType) {
        this.pageType = pageType;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getRomInfo() {
        return romInfo;
    }

    public void setRomInfo(String romInfo) {
        this.romInfo = romInfo;
    }

    public String getCpuAbi() {
        return cpuAbi;
    }

    public void setCpuAbi(String cpuAbi) {
        this.cpuAbi = cpuAbi;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getArch() {
        return arch;
    }

    public void setArch(String arch) {
        this.arch = arch;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(String adInfo) {
        this.adInfo = adInfo;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }
}
