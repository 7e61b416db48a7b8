/*
 * Wraps the GrowDevice SDK in a lazily created singleton whose one flag gates every call:
 * enableGrowDevice(true) must run before init and getToken, or init does nothing and getToken
 * returns an empty string.
 */
package com.netease.lava.nertc.base.device;

import android.content.Context;
import android.text.TextUtils;

import com.netease.lava.nertc.impl.Config;
import com.netease.mobsec.grow.GrowDevice;

/**
 * 网易易盾星盾插件
 */
public class GrowDeviceUtils {

    private boolean growDeviceEnabled;

    private volatile static GrowDeviceUtils instance;

    private GrowDeviceUtils() {}

    public static GrowDeviceUtils getInstance() {
        if (instance == null) {
            synchronized (GrowDeviceUtils.class){
                if (instance == null) {
                    instance = new GrowDeviceUtils();
                }
            }
        }
        return instance;
    }

    public void enableGrowDevice(boolean growDeviceEnabled) {
        this.growDeviceEnabled = growDeviceEnabled;
    }

    public void init(Context context) {
        if (growDeviceEnabled) {
            GrowDevice.get().init(context, Config.getGrowDeviceAppId());
        }
    }

    /**
     * Returns the SDK token, or an empty string when the flag is off or the SDK gives null or
     * empty, so callers never get null.
     */
    public String getToken() {
        if (growDeviceEnabled) {
            String token = GrowDevice.get().getToken();
            if (!TextUtils.isEmpty(token)) {
                return token;
            }
        }
        return "";
    }
}
