/*
 * Builds one cached DeviceInfo for the device and serialises it to JSON. For the sensitive fields
 * (Android ID, IMEI, OAID, MAC, location, operator), it first asks the host's PtgCustomController;
 * when the controller disallows collection, it uses host-supplied values or empty/zero ones
 * instead. getDeviceInfo fills the cache once under the class lock. On later calls it only refills
 * an empty IMEI or OAID and empty boot or update marks. getDeviceJson flattens the cached or a
 * given DeviceInfo into a fixed set of keys; the class also reports the ADB and developer-options
 * flags and a lazily built AppVersion.
 */
package com.torvalia.adsdk.lib.utils.dev;

import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.core.model.AppVersion;
import com.torvalia.adsdk.lib.core.model.DeviceInfo;
import com.torvalia.adsdk.lib.core.model.GpsObject;
import com.torvalia.adsdk.lib.interf.PtgCustomController;

import java.util.Date;

import org.json.JSONObject;

public class DeviceManager {

    /**
     * Built on the first getAppInfo call and then reused; it is written only inside that
     * synchronized method.
     */
    private static volatile AppVersion appVersion;

    /**
     * The single cached instance; it is written inside the synchronized getDeviceInfo, while the
     * two cache readers and getLocationValue use the field directly.
     */
    private static DeviceInfo deviceInfo;

    /**
     * True when the ADB setting is above 0; the setting defaults to 0 when missing, and the method
     * returns false with no context or on an exception.
     */
    public static boolean getAdb() {
        boolean adb = false;
        try {
            if (PtgAdSdk.getContext() != null) {
                int adbNum = Settings.Secure.getInt(
                        PtgAdSdk.getContext().getContentResolver(), Settings.Global.ADB_ENABLED, 0);
                adb = adbNum > 0;
            }
        } catch (Exception e) {
        }
        return adb;
    }

    /**
     * Returns "" only when no controller is configured; otherwise it returns whatever the
     * controller returns.
     */
    public static String getAliBoot() {
        PtgCustomController ptgCustomController = PtgAdSdk.getConfig().getPtgCustomController();
        if (null != ptgCustomController) {
            return ptgCustomController.getAliBoot();
        }
        return "";
    }

    public static String getAliUpdate() {
        PtgCustomController ptgCustomController = PtgAdSdk.getConfig().getPtgCustomController();
        if (null != ptgCustomController) {
            return ptgCustomController.getAliUpdate();
        }
        return "";
    }

    /**
     * Uses the host-supplied Android ID when the controller forbids collection; otherwise it reads
     * the ID from Settings.
     */
    private static String getAndroidIdValue() {
        PtgCustomController ptgCustomController = PtgAdSdk.getConfig().getPtgCustomController();
        if (null != ptgCustomController && !ptgCustomController.isAllowSDKObtainAndroidId()) {
            return ptgCustomController.getMediaAndroidId();
        }
        return DeviceInfoUtil.getAndroidId(PtgAdSdk.getContext());
    }

    /**
     * Filled once from AppUtil; later calls return the same object without reading AppUtil again.
     */
    public static synchronized AppVersion getAppInfo() {
        if (appVersion == null) {
            appVersion = new AppVersion();
            appVersion.setAppVersionCode(AppUtil.getAppVersionCode());
            appVersion.setAppVersionName(AppUtil.getAppVersionName());
            appVersion.setAppName(AppUtil.getAppName());
            appVersion.setPkgName(AppUtil.getPackageName());
        }
        return appVersion;
    }

    /**
     * Same pattern as getAdb, applied to the developer-options setting.
     */
    public static boolean getDev() {
        boolean developmentInfo = false;
        try {
            if (PtgAdSdk.getContext() != null) {
                int developmentNum = Settings.Secure.getInt(
                        PtgAdSdk.getContext().getContentResolver(),
                        Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
                developmentInfo = developmentNum > 0;
            }
        } catch (Exception e) {
        }
        return developmentInfo;
    }

    /**
     * deviceInfo must be assigned before getLocationValue runs, because that helper writes into
     * the static field. The user agent and signature are filled later on IO threads, so the first
     * returned object may lack them.
     */
    public static synchronized DeviceInfo getDeviceInfo() {
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo();
            deviceInfo.setAndroid_id(getAndroidIdValue());
            deviceInfo.setAppVersionName(AppUtil.getAppVersionName());
            deviceInfo.setAppVersionCode(AppUtil.getAppVersionCode());

            // On API 28 and below the IMEI is collected; on API 29 and above the OAID is collected
            // instead, so a build stores only one of the two.
            if (Build.VERSION.SDK_INT <= 28) {
                deviceInfo.setImei(getImeiValue());
            } else {
                deviceInfo.setOaid(getOaIdValue());
            }

            deviceInfo.setMac(getMacAddressValue());
            deviceInfo.setVendor(Build.MANUFACTURER);
            deviceInfo.setModel(Build.MODEL);
            deviceInfo.setOs_version(Build.VERSION.RELEASE);
            deviceInfo.setOs(1);
            deviceInfo.setNetwork(getNetWorkValue());
            deviceInfo.setOperator(getOperatorValue());
            deviceInfo.setOperatorCode(getOperatorCodeValue());
            deviceInfo.setGps(getLocationValue());
            deviceInfo.setMcc(getMccValue());
            deviceInfo.setVercode_of_hms(PhoneUtils.directGetHmsVersionCode());
            deviceInfo.setVercode_of_ag(PhoneUtils.getAppStoreVer());

            DeviceInfoUtil.initUserAgent(deviceInfo);
            ScreenUtils.initParams(deviceInfo);
            DeviceInfoUtil.initSignature(deviceInfo);
        } else {
            if (Build.VERSION.SDK_INT <= 28) {
                if (TextUtils.isEmpty(deviceInfo.getImei())) {
                    deviceInfo.setImei(getImeiValue());
                }
            } else {
                if (TextUtils.isEmpty(deviceInfo.getOaid())) {
                    deviceInfo.setOaid(getOaIdValue());
                }
            }
        }

        // Checked on both paths, so a boot mark the controller supplies after the first build is
        // picked up once and then kept.
        if (TextUtils.isEmpty(deviceInfo.getBoot_mark())) {
            deviceInfo.setBoot_mark(getAliBoot());
        }
        if (TextUtils.isEmpty(deviceInfo.getUpdate_mark())) {
            deviceInfo.setUpdate_mark(getAliUpdate());
        }
        return deviceInfo;
    }

    /**
     * Serialises the cached DeviceInfo, building it first if needed.
     */
    public static JSONObject getDeviceJson() {
        return getDeviceJson(null);
    }

    /**
     * Reads the cache without building it: returns "" before the first getDeviceInfo call.
     */
    public static String getImeiByCache() {
        return null == deviceInfo ? "" : deviceInfo.getImei();
    }

    private static String getImeiValue() {
        PtgCustomController ptgCustomController = PtgAdSdk.getConfig().getPtgCustomController();
        if (null != ptgCustomController && !ptgCustomController.isAllowSDKObtainPhoneInfo()) {
            return ptgCustomController.getMediaDeviceImei();
        }
        return DeviceInfoUtil.getImei(PtgAdSdk.getContext());
    }

    /**
     * Both branches store a fresh GpsObject in the cached deviceInfo and return that object. When
     * collection is disallowed, the coordinates come from the host's location, or 0,0 if the host
     * gives none; when it is allowed, the coordinates are still 0,0.
     */
    private static GpsObject getLocationValue() {
        PtgCustomController ptgCustomController = PtgAdSdk.getConfig().getPtgCustomController();
        if (null != ptgCustomController && !ptgCustomController.isAllowSDKObtainLocation()) {
            GpsObject gps = new GpsObject();
            if (ptgCustomController.getMediaLocation() != null) {
                gps.setLat(ptgCustomController.getMediaLocation().getLatitude());
                gps.setLng(ptgCustomController.getMediaLocation().getLongitude());
            } else {
                gps.setLat(0);
                gps.setLng(0);
            }
            // Milliseconds divided by 1000 gives whole seconds, so 12345678 ms is stored as 12345.
            gps.setTimestamp(new Date().getTime() / 1000);
            deviceInfo.setGps(gps);
        } else {
            try {
                GpsObject gps = new GpsObject();
                gps.setLat(0);
                gps.setLng(0);
                gps.setTimestamp(new Date().getTime() / 1000);
                deviceInfo.setGps(gps);
            } catch (Exception e) {
            }
        }
        return deviceInfo.getGps();
    }

    /**
     * The MAC address is taken only from the host when collection is disallowed; otherwise the
     * method returns "" and reads nothing itself.
     */
    private static String getMacAddressValue() {
        PtgCustomController ptgCustomController = PtgAdSdk.getConfig().getPtgCustomController();
        if (null != ptgCustomController && !ptgCustomController.isAllowSDKObtainMacAddress()) {
            return ptgCustomController.getMediaMacAddress();
        }
        return "";
    }

    /**
     * Returns the same value as the operator code.
     */
    private static String getMccValue() {
        return getOperatorCodeValue();
    }

    /**
     * Any exception from Connectivity yields 0.
     */
    private static int getNetWorkValue() {
        try {
            return Connectivity.getConnectionType(PtgAdSdk.getContext());
        } catch (Exception e) {
            return 0;
        }
    }

    private static String getOaIdValue() {
        PtgCustomController ptgCustomController = PtgAdSdk.getConfig().getPtgCustomController();
        if (null != ptgCustomController && !ptgCustomController.isAllowSDKObtainOaId()) {
            return ptgCustomController.getMediaDeviceOaId();
        }
        return OaidHelper.getOaid();
    }

    public static String getOaidByCache() {
        return null == deviceInfo ? "" : deviceInfo.getOaid();
    }

    /**
     * Gated by the controller's location flag, not its phone-info flag; returns "" when location
     * collection is disallowed.
     */
    private static String getOperatorCodeValue() {
        PtgCustomController ptgCustomController = PtgAdSdk.getConfig().getPtgCustomController();
        if (null != ptgCustomController && !ptgCustomController.isAllowSDKObtainLocation()) {
            return "";
        }
        return Connectivity.getProvidersCode(PtgAdSdk.getContext());
    }

    /**
     * Also gated by the location flag, returning 0 when it is disallowed.
     */
    private static int getOperatorValue() {
        PtgCustomController ptgCustomController = PtgAdSdk.getConfig().getPtgCustomController();
        if (null != ptgCustomController && !ptgCustomController.isAllowSDKObtainLocation()) {
            return 0;
        }
        return Connectivity.getProvidersName(PtgAdSdk.getContext());
    }

    /**
     * A null argument serialises the cached DeviceInfo, building it if needed. If any put throws,
     * the keys added before the failure remain and the partial object is returned.
     */
    public static JSONObject getDeviceJson(DeviceInfo eDeviceInfo) {
        JSONObject obj = new JSONObject();
        try {
            if (null == eDeviceInfo) {
                eDeviceInfo = getDeviceInfo();
            }
            obj.put("oaid", eDeviceInfo.getOaid());
            obj.put("gaid", eDeviceInfo.getGaid());
            obj.put("imei", eDeviceInfo.getImei());
            obj.put("android_id", eDeviceInfo.getAndroid_id());
            obj.put("mac", eDeviceInfo.getMac());
            obj.put("vendor", eDeviceInfo.getVendor());
            obj.put("model", eDeviceInfo.getModel());
            obj.put("os", eDeviceInfo.getOs());
            obj.put("os_version", eDeviceInfo.getOs_version());
            obj.put("network", eDeviceInfo.getNetwork());
            obj.put("operator", eDeviceInfo.getOperator());
            obj.put("operator_code", eDeviceInfo.getOperatorCode());
            obj.put("width", eDeviceInfo.getWidth());
            obj.put("height", eDeviceInfo.getHeight());
            GpsObject gpsObject = eDeviceInfo.getGps();
            // The "gps" key is left out entirely when there is no GpsObject.
            if (gpsObject != null) {
                JSONObject gpsJsonObject = new JSONObject();
                gpsJsonObject.put("lat", gpsObject.getLat());
                gpsJsonObject.put("lng", gpsObject.getLng());
                gpsJsonObject.put("timestamp", gpsObject.getTimestamp());
                obj.put("gps", gpsJsonObject);
            }
            obj.put("boot_mark", eDeviceInfo.getBoot_mark());
            obj.put("update_mark", eDeviceInfo.getUpdate_mark());
            obj.put("vercode_of_hms", eDeviceInfo.getVercode_of_hms());
            obj.put("vercode_of_ag", eDeviceInfo.getVercode_of_ag());
        } catch (Exception ex) {
        }
        return obj;
    }


}
