/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): the common fields of a service request, read from the device. */
package com.mob.secverify.core;

import android.os.Build;

import com.mob.MobSDK;
import com.mob.tools.utils.DeviceHelper;

import java.util.HashMap;

public class RequestParams {
    private static final RequestParams INSTANCE = new RequestParams();

    public static RequestParams getInstance() {
        return INSTANCE;
    }

    public HashMap<String, Object> buildCommonParams() {
        HashMap<String, Object> params = new HashMap<>();
        DeviceHelper helper = DeviceHelper.getInstance(MobSDK.getContext());
        params.put("plat", 1);
        params.put("apppkg", helper.getPackageName());
        params.put("appver", helper.getAppVersionName());
        params.put("sysver", Build.VERSION.RELEASE);
        params.put("model", Build.MODEL);
        params.put("factory", Build.MANUFACTURER);
        return params;
    }
}
