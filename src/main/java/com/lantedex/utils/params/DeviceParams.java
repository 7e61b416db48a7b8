/*
 * Gathers device, screen, locale and app attributes into one lazily created shared object, with
 * the values in public fields. The constructor reads them once from ParamsInitializer, Build and
 * the app context. It turns null strings into empty strings, so readers need no null checks.
 * configure refreshes only oaidSource and imei and returns the same object, so it can be chained
 * on getInstance().
 */
package com.lantedex.utils.params;

import android.os.Build;

import com.lantedex.utils.BaseUtils;

import java.util.Locale;

public class DeviceParams {

    public static volatile DeviceParams instance;

    public String imei;
    public String oaidSource;
    public String model;
    public int sdkType;
    public int sdkFlag;
    public int screenWidth;
    public int screenHeight;
    public float density;
    public String language;
    public int version;
    public String device;
    public String osVersion;
    public int apiLevel;
    public String appId;
    public String androidId;
    public String packageName;
    public String manufacturer;
    public String appVersion;
    public String brand;

    public DeviceParams() {
        this.imei = emptyIfNull(ParamsInitializer.imei);
        this.oaidSource = emptyIfNull(ParamsInitializer.oaidSource);
        this.model = emptyIfNull(Build.MODEL);
        this.sdkType = ParamsInitializer.sdkType;
        this.sdkFlag = ParamsInitializer.sdkFlag;

        this.screenWidth = ParamsInitializer.getScreenWidth();
        this.screenHeight = ParamsInitializer.getScreenHeight();
        this.density = ParamsInitializer.getDensity();

        this.language = emptyIfNull(Locale.getDefault().getLanguage());

        // Fixed at 1, whatever the inputs.
        this.version = 1;

        this.device = emptyIfNull(Build.DEVICE);
        this.osVersion = emptyIfNull(Build.VERSION.RELEASE);
        this.apiLevel = ParamsInitializer.getApiLevel();

        this.appId = emptyIfNull(ParamsInitializer.getAppId());
        this.androidId = emptyIfNull(ParamsInitializer.getAndroidId());
        // BaseUtils.getContext() must return a non-null context before the first getInstance call,
        // or construction throws NullPointerException.
        this.packageName = emptyIfNull(BaseUtils.getContext().getPackageName());
        this.manufacturer = emptyIfNull(Build.MANUFACTURER);
        this.appVersion = emptyIfNull(ParamsInitializer.getAppVersion());
        this.brand = emptyIfNull(Build.BRAND);
    }

    public static DeviceParams getInstance() {
        // Double-checked locking: the volatile field lets threads skip the lock once the object
        // exists, and the second check stops a second construction.
        if (instance == null) {
            synchronized (DeviceParams.class) {
                if (instance == null) {
                    instance = new DeviceParams();
                }
            }
        }
        return instance;
    }

    public DeviceParams configure(boolean isReConfigure) {
        // Unlike the constructor, which copies the ParamsInitializer fields, this calls the
        // getters with the flag. All other fields keep their constructed values.
        this.oaidSource = emptyIfNull(ParamsInitializer.getOaidSource(isReConfigure));
        this.imei = emptyIfNull(ParamsInitializer.getImei(isReConfigure));
        return this;
    }

    public String emptyIfNull(String s) {
        return s == null ? "" : s;
    }
}
