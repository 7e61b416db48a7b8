/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): describes this SDK and the app for requests. */
package com.mob.secverify.pure.core.ope.common.util;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.mob.secverify.SecVerify;
import com.mob.tools.utils.DeviceHelper;

import java.nio.charset.StandardCharsets;

public class SdkInfoUtil {
    public static String getSdkInfo() {
        return SecVerify.sdkTag + "/" + SecVerify.SDK_VERSION_CODE + " Android/" + Build.VERSION.SDK_INT;
    }

    public static String getContextInfo(Context context) {
        DeviceHelper helper = DeviceHelper.getInstance(context);
        return helper.getPackageName() + "/" + helper.getAppVersionName();
    }

    public static String encodeInfo(String info) {
        return info == null ? null : Base64.encodeToString(info.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
