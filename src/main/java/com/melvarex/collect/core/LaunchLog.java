/*
 * Describes one launch of the host app as a single record. The constructor fills in the app and
 * device fields from DeviceInfo and android.os.Build. Callers then set the rest, such as source,
 * time and uid, through setters. toJson turns a record into a compact JSON string with short keys,
 * and it nests each attached LogEntity, built by entityToJson, in an array under "li". Any field
 * left null is absent from the output, because JSONObject.put removes a key whose value is null.
 * The one exception is source, which toJson dereferences, so it must be set first.
 */
package com.melvarex.collect.core;

import android.os.Build;
import android.text.TextUtils;

import com.melvarex.x.collect.device.DeviceInfo;
import com.melvarex.x.device.bean.KeyValue;
import com.melvarex.x.collect.entities.LogEntity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * APP 启动数据
 */
public class LaunchLog {

    /**
     * toJson reads this object's tag and value without a null check, writing them as "o" and "ot",
     * so a record needs a source before it is serialized.
     */
    private KeyValue source;   //SDK 数据来源
    private Integer category;// 类别
    private Long time;// 时间
    private String action;// 应用 ID

    private String uid;// 唯一ID
    private String name;// 名称
    private String deviceModel;// 设备机型（品牌/型号）
    private String cpuAbi;// CPU ABI
    private String sdkVersion;// sdk版本号
    private String packageName; // 包名
    private String requestId; // 编译版本号
    private String osVersion; // 系统版本号
    private String appVersion;
    private Long authUid;// 授权 UID
    private String attribution;
    private Integer carrier; // 运营商
    private String countryCode; // 国家码
    private String province; // 省份
    private Integer startType; // 开始类型
    private Integer processType;
    private Integer interceptReason; // 设备是否已经ROOT
    private Integer ibFlag;
    private Integer ignoreFlag;

    private String architecture; // 架构
    private String adId; // 广告id
    /**
     * setLogs stores the caller's list reference, so entries added to that list later still appear
     * in toJson. A null or empty list produces no "li" key.
     */
    private List<LogEntity> logs; // 包含数据 log_tag log_msg log_time log_level

    /**
     * The app identity and the device description are captured once, when the record is built.
     * startType and processType start at 1, and every other field stays null until a setter is
     * called.
     */
    public LaunchLog() {
        setAction(DeviceInfo.getAppId(DeviceInfo.getAppContext()));
        setPackageName(DeviceInfo.getAppContext().getPackageName());//包名

        setAppVersion(DeviceInfo.getAppVersion(DeviceInfo.getAppContext())); // 版本
        // For example, brand "brandA" and model "m1" give "brandA/m1".
        setDeviceModel(Build.BRAND + "/" + Build.MODEL); // 手机型号
        // Release "13" on API level 33 gives "13/33".
        setOsVersion(Build.VERSION.RELEASE + "/" + Build.VERSION.SDK_INT); // 系统版本号
        // Holds the brand joined to Build.DISPLAY, in the same "a/b" form as the model line above.
        setRequestId(Build.BRAND + "/" + Build.DISPLAY); // 编译版本号
        setCpuAbi(Build.CPU_ABI); // cpu 架构
        setInterceptReason(DeviceInfo.isRooted() ? 1 : 0); // 是否 ROOT 1是 0否
        setSdkVersion(com.melvarex.x.collect.device.DeviceInfo.getSdkVersionName()); // sdk版本

        // Both can be overwritten through their setters before the record is serialized.
        setStartType(1);
        setProcessType(1);

    }

    /**
     * Builds an object that holds only the parts an entry actually has. Tag ("lt") and message
     * ("m") are skipped when null or empty, because TextUtils.isEmpty covers both cases. Time
     * ("t") and level ("l") are skipped only when null. For example, an entry with an empty tag,
     * message "boot", level 3 and no time gives an object with just "m" and "l". An entry with
     * nothing set gives an empty object.
     */
    public static JSONObject entityToJson(LogEntity item) throws JSONException {
        JSONObject json = new JSONObject();

        String str = null;
        Long l = null;
        Integer num = null;

        str = item.getLogTag();
        if (!TextUtils.isEmpty(str)) {
            json.put("lt", str);
        }

        str = item.getLogMsg();
        if (!TextUtils.isEmpty(str)) {
            json.put("m", str);
        }

        l = item.getOccurTime();
        if (l != null) {
            json.put("t", l);
        }

        num = item.getLogLevel();
        if (num != null) {
            json.put("l", num);
        }

        return json;
    }

    public KeyValue getSource() {
        return source;
    }

    public Integer getCategory() {
        return category;
    }

    public Long getTime() {
        return time;
    }

    public String getAction() {
        return action;
    }

    /**
     * Serializes the record passed as the argument, not this instance. Unset fields disappear
     * rather than being written as JSON null. A null source throws NullPointerException at the "o"
     * line. Time "t" sits at the top level while each log entry's "t" sits inside its own object,
     * so the two never clash.
     */
    public String toJson(LaunchLog launchLog) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("ui", launchLog.uid);//唯一ID
        json.put("t", launchLog.time);//时间
        json.put("a", launchLog.action);//appID
        json.put("o", launchLog.source.getTag());//keyValues 之TAG
        json.put("ot", launchLog.source.getValue());//keyValues 之VALUE
        json.put("ct", launchLog.category);//类别
        json.put("n", launchLog.name);
        json.put("p", launchLog.packageName);//当下运行APP包名

        json.put("av", launchLog.appVersion); // 版本
        json.put("au", launchLog.authUid); //授权id
        json.put("ib", launchLog.ibFlag);
        json.put("d", launchLog.deviceModel); // 手机型号
        json.put("ov", launchLog.osVersion); //系统版本
        json.put("c", launchLog.carrier);
        json.put("ri", launchLog.requestId); // 编译版本
        json.put("ca", launchLog.cpuAbi);
        json.put("ig", launchLog.ignoreFlag);
        json.put("ir", launchLog.interceptReason); // ROOT
        json.put("sv", launchLog.sdkVersion);
        json.put("ar", launchLog.architecture);
        json.put("at", launchLog.attribution);
        json.put("ad", launchLog.adId); // 广告 ID
        json.put("st", launchLog.startType);
        json.put("pt", launchLog.processType);
        json.put("cc", launchLog.countryCode);
        json.put("pr", launchLog.province);

        // The array is added only when at least one entry exists. Entries keep list order, and a
        // JSONException from any entry aborts the whole call.
        if ((launchLog.logs != null) && !launchLog.logs.isEmpty()) {
            JSONArray array = new JSONArray();
            for (LogEntity item : launchLog.logs) {
                JSONObject json2 = entityToJson(item);
                array.put(json2);
            }
            json.put("li", array);
        }
        return json.toString();
    }

    public List<LogEntity> getLogs() {
        return logs;
    }

    public void reset() {
    }

    public void setSource(KeyValue source) {
        this.source = source;
    }

    public void setCategory(Integer category) {
        this.category = category;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setLogs(List<LogEntity> logs) {
        this.logs = logs;
    }

    public Integer getIbFlag() {
        return ibFlag;
    }

    public Long getAuthUid() {
        return authUid;
    }

    public String getName() {
        return name;
    }

    /**
     * Uses the passed record's action and time, for example "a=app1;t=42;". A null value is
     * appended as the text "null".
     */
    public String toShortString(LaunchLog launchLog) {
        StringBuilder sb = new StringBuilder();
        sb.append("a=").append(launchLog.getAction()).append(";").append("t=").append(
                launchLog.getTime()).append(";");
        return sb.toString();
    }

    public void setIbFlag(Integer ibFlag) {
        this.ibFlag = ibFlag;
    }

    public void setAuthUid(Long authUid) {
        this.authUid = authUid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getCarrier() {
        return carrier;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setCarrier(Integer carrier) {
        this.carrier = carrier;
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

    public Integer getInterceptReason() {
        return interceptReason;
    }

    public String getUid() {
        return uid;
    }

    public void setInterceptReason(Integer interceptReason) {
        this.interceptReason = interceptReason;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public Integer getProcessType() {
        return processType;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setProcessType(Integer processType) {
        this.processType = processType;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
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

    public String getArchitecture() {
        return architecture;
    }

    public void setArchitecture(String architecture) {
        this.architecture = architecture;
    }

    public String getAttribution() {
        return attribution;
    }

    public void setAttribution(String attribution) {
        this.attribution = attribution;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

}
