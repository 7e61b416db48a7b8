/*
 * Gathers device and app details for the ad SDK: whether apps are installed, the packages of
 * enabled accessibility services, Android ID, IMEI, build strings, OS version, user agent, SIM
 * presence, and a SHA1 fingerprint of the app's first signing certificate. Most getters swallow
 * exceptions and return "" or false. The class keeps static state: a cached user agent, plus the
 * accessibility list and the time it was last refreshed. initUserAgent and initSignature run on an
 * IO thread and write into the given DeviceInfo later, so those fields can still be empty right
 * after the call returns.
 */
package com.torvalia.adsdk.lib.utils.dev;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.core.model.DeviceInfo;
import com.torvalia.adsdk.lib.interf.PtgCustomController;
import com.torvalia.adsdk.lib.utils.CommonUtil;
import com.torvalia.adsdk.lib.utils.ThreadUtils;

import java.io.File;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class DeviceInfoUtil {

    /**
     * Cached once it is non-empty; getUserAgent calls WebSettings again only while this is null or
     * empty.
     */
    private static String userAgent;
    /**
     * Time of the last completed accessibility scan; CommonUtil.checkRefreshTime compares it
     * against a 60000 ms window.
     */
    private static long lastGetAsDataTime;
    /**
     * A single shared list that callers receive directly; a refresh clears and refills it in
     * place, so callers holding it see the change.
     */
    private static List<String> enabledAsList = new ArrayList<>();

    /**
     * Appends two uppercase hex digits for one byte, for example (byte)0xA7 gives high = (0xA7 &
     * 0xf0) >> 4 = 10 -> 'A' and low = 7 -> '7', so "A7" is appended; masking after the int
     * promotion keeps negative bytes in the 0..15 index range.
     */
    private static void byte2hex(byte b, StringBuffer buffer) {
        char[] hexChars = new char[]{
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A',
                'B', 'C', 'D', 'E', 'F'};
        int high = ((b & 0xf0) >> 4);
        int low = (b & 0x0f);
        buffer.append(hexChars[high]);
        buffer.append(hexChars[low]);
    }

    /**
     * Returns false for a null or empty name; otherwise it asks PackageManager first and probes
     * for a data directory only when that lookup fails.
     */
    public static boolean checkAppInstalled(Context context, String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }
        boolean result = checkAppInstalledByPackageName(context, pkgName);
        if (!result) {
            result = checkAppInstalledUsePath(pkgName);
        }
        return result;
    }

    private static boolean checkAppInstalledByPackageName(Context context, String pkgName) {
        try {
            // getPackageInfo throws for an unknown package; that exception, or any other such as a
            // null context, maps to false.
            context.getPackageManager().getPackageInfo(pkgName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Infers installation from whether a per-package data directory exists: below Android N (API
     * 24) it checks /data/data/<pkg>, otherwise the external Android/data/<pkg> path; any
     * exception counts as not installed.
     */
    private static boolean checkAppInstalledUsePath(String pkgName) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                File packageFile = new File("/data/data/" + pkgName);
                return packageFile.exists();
            } else {
                File packageFile = new File("storage/emulated/0/Android/data/" + pkgName);
                return packageFile.exists();
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns the package names of enabled accessibility services, rescanned at most once per 60
     * s; with no SDK context, or inside that window, it returns the last list unchanged.
     */
    private static List<String> enabledAServices() {
        if (PtgAdSdk.getContext() == null) {
            return enabledAsList;
        }
        try {
            boolean isEpStatus = CommonUtil.checkRefreshTime(lastGetAsDataTime, 60000L, true);
            if (!isEpStatus) {
                return enabledAsList;
            }
            // Cleared before the read, so a read that throws leaves an empty list; the timestamp
            // is then not updated, and the next call scans again.
            enabledAsList.clear();
            String servicesList = Settings.Secure.getString(PtgAdSdk.getContext().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (!TextUtils.isEmpty(servicesList)) {
                // The setting is a colon-separated list of component names such as "pkg/.Service";
                // only entries containing "/" are kept, reduced to the part before the slash.
                TextUtils.SimpleStringSplitter simpleStringSplitter = new TextUtils.SimpleStringSplitter(':');
                simpleStringSplitter.setString(servicesList);
                int count = 0;
                while (simpleStringSplitter.hasNext()) {
                    // Collection stops at 8 entries: with 10 enabled services, only the first 8
                    // are listed.
                    if (count >= 8) {
                        break;
                    }
                    String className = simpleStringSplitter.next();
                    if (!TextUtils.isEmpty(className) && className.contains("/")) {
                        String[] c = className.split("/");
                        if (null != c && c.length > 0) {
                            enabledAsList.add(c[0]);
                            count++;
                        }
                    }
                }
            }
            // Stamped only after a complete scan.
            lastGetAsDataTime = System.currentTimeMillis();
        } catch (Exception e) {
        }
        return enabledAsList;
    }

    /**
     * Returns "" when the host controller forbids phone info; otherwise a JSON array string such
     * as ["com.a","com.b"], or "[]" when none are enabled.
     */
    public static String enabledAServicesStr() {
        PtgCustomController ptgCustomController = PtgAdSdk.getConfig().getPtgCustomController();
        if (null != ptgCustomController && !ptgCustomController.isAllowSDKObtainPhoneInfo()) {
            return "";
        }
        JSONArray result = new JSONArray();
        List<String> enabledAS = enabledAServices();
        if (null != enabledAS) {
            for (String s : enabledAS) {
                result.put(s);
            }
        }
        return result.toString();
    }

    /**
     * Returns "" only if the lookup throws; a null from Settings is passed through unchanged.
     */
    public static String getAndroidId(Context context) {
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ignore) {
        }
        return androidId;
    }

    /**
     * The lint suppressions only hide warnings; if the phone-state permission is missing, the
     * calls throw and the method returns "".
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context ctx) {
        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            // API 26 and above offers getImei; when that yields empty, the method falls back to
            // the older getDeviceId.
            if (Build.VERSION.SDK_INT >= 26) {
                imei = tm.getImei();
                if (TextUtils.isEmpty(imei)) {
                    imei = tm.getDeviceId();
                }
            } else {
                imei = tm.getDeviceId();
            }
        } catch (Exception e) {
        }
        return imei;
    }

    /**
     * Joins seven Build fields with commas in the fixed order DEVICE, ID, DISPLAY, PRODUCT, BOARD,
     * BRAND, MODEL; commas inside a field are not escaped, so the parts cannot be split apart
     * reliably.
     */
    public static String getModel() {
        StringBuilder deviceModel = new StringBuilder();
        deviceModel.append(android.os.Build.DEVICE);
        deviceModel.append(",");
        deviceModel.append(android.os.Build.ID);//修订版本列表
        deviceModel.append(",");
        deviceModel.append(android.os.Build.DISPLAY);
        deviceModel.append(",");
        deviceModel.append(android.os.Build.PRODUCT);//整个产品的名称
        deviceModel.append(",");
        deviceModel.append(android.os.Build.BOARD);//主板
        deviceModel.append(",");
        deviceModel.append(android.os.Build.BRAND);
        deviceModel.append(",");
        deviceModel.append(android.os.Build.MODEL);
        return deviceModel.toString();
    }

    public static String getOSVersion() {
        String os_version = "";

        try {
            os_version = Build.VERSION.RELEASE;
        } catch (Exception e) {
        }
        return os_version;
    }

    public static String getPackageName(Context context) {
        String pkgInfo = "";
        try {
            pkgInfo = context.getPackageName();
        } catch (Exception e) {
        }
        return pkgInfo;
    }

    /**
     * Lazy: returns the cached value when it is non-empty; if the call throws, "" is stored and
     * the next call tries again.
     */
    public static String getUserAgent() {
        if (!TextUtils.isEmpty(userAgent)) return userAgent;
        try {
            userAgent = WebSettings.getDefaultUserAgent(PtgAdSdk.getContext());
        } catch (Exception e) {
            userAgent = "";
        }
        return userAgent;
    }


    /**
     * True for every SIM state other than ABSENT and UNKNOWN, so states such as PIN_REQUIRED or
     * NOT_READY also count as having a card; false on any exception.
     */
    public static boolean hasSimCard(Context context) {
        boolean result = false;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int simState = telephonyManager.getSimState();
            switch (simState) {
                case TelephonyManager.SIM_STATE_ABSENT:
                    result = false; // 没有SIM卡
                    break;
                case TelephonyManager.SIM_STATE_UNKNOWN:
                    result = false;
                    break;
                default:
                    result = true;
                    break;
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Runs on an IO thread and always calls setSig on a non-null deviceInfo, passing "" when
     * reading or hashing the signature fails.
     */
    public static void initSignature(final DeviceInfo deviceInfo) {
        ThreadUtils.runIO(new Runnable() {
            @Override
            public void run() {
                String sigStr = "";
                try {
                    PackageInfo packageInfo = PtgAdSdk.getContext().getPackageManager()
                            .getPackageInfo(PtgAdSdk.getContext().getPackageName(),
                                    PackageManager.GET_SIGNATURES);
                    Signature[] signs = packageInfo.signatures;
                    MessageDigest md = MessageDigest.getInstance("SHA1");
                    // Only the first signature is hashed; an empty array throws here and leaves
                    // sigStr as "".
                    md.update(signs[0].toByteArray());
                    byte[] digest = md.digest();
                    // A SHA1 digest is 20 bytes, formatted by toHexString as colon-separated
                    // uppercase pairs such as "AB:01:...".
                    sigStr = DeviceInfoUtil.toHexString(digest);
                    if (!TextUtils.isEmpty(sigStr)) {
                        // URL-encoding turns each ':' into "%3A", so "AB:01" is stored as
                        // "AB%3A01".
                        sigStr = URLEncoder.encode(sigStr, "UTF-8");
                    }
                } catch (Exception e) {
                }

                if (null != deviceInfo) {
                    deviceInfo.setSig(sigStr);
                }
            }
        });
    }

    public static void initUserAgent(final DeviceInfo deviceInfo) {
        ThreadUtils.runIO(new Runnable() {
            @Override
            public void run() {
                // Does nothing when the SDK has no context, so deviceInfo's user agent stays
                // unset.
                if (PtgAdSdk.getContext() == null) {
                    return;
                }
                String ua = DeviceInfoUtil.getUserAgent();
                if (null != deviceInfo) {
                    deviceInfo.setUserAgent(ua);
                }
            }
        });
    }

    /**
     * Formats bytes as uppercase hex pairs separated by ':' with no trailing separator: {0x0F,
     * (byte)0xA0} gives "0F:A0", and an empty array gives "".
     */
    private static String toHexString(byte[] bytes) {
        StringBuffer buffer = new StringBuffer();
        int len = bytes.length;
        for (int i = 0; i < len; i++) {
            byte2hex(bytes[i], buffer);
            if (i < len - 1) {
                buffer.append((":"));
            }
        }
        return buffer.toString();
    }


}
