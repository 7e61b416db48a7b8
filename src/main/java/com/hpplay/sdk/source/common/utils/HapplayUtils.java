/*
 * Static helpers that read process, package and device facts. The application is cached after its
 * first lookup. A receiver-package to maker map is loaded from stored cloud config into a shared
 * map. Local IPv4 addresses are listed by scanning the network interfaces again on each call. Also
 * builds MD5 hex digests and URL query strings, strips HTTP headers and parses ports. Most lookups
 * catch their exceptions, log them and return a fallback value.
 */
package com.hpplay.sdk.source.common.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.hpplay.sdk.source.common.store.Preference;
import com.hpplay.sdk.source.log.SourceLog;

import org.json.JSONObject;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Helpers of the casting SDK: the running application, app and device facts, the phone's local
 * addresses, digests and request strings.
 */
public class HapplayUtils {
    private static final String TAG = "HapplayUtils";
    /** Cloud config: a JSON object from receiver package name to its maker's name. */
    private static final String KEY_MANUFACTURE = "key_manufacture_config";
    private static Application sApplication;
    /**
     * Filled only by initManufacture, which replaces its contents while holding the map's lock.
     */
    private static final Map<String, String> sMfMap = new HashMap<>();

    public static void setApplication(Application application) {
        sApplication = application;
    }

    /** The running application: the one set, else the process's current application. */
    @SuppressLint("PrivateApi")
    public static Application getApplication() {
        if (sApplication == null) {
            try {
                // Reflective call to the platform's hidden ActivityThread.currentApplication; a
                // non-null result is cached for later calls.
                sApplication = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                // On failure the field stays null, so this call returns null and the next call
                // tries again.
                SourceLog.w(TAG, e);
            }
        }
        return sApplication;
    }

    public static String md5Digest(String text) {
        // A null text gives "" rather than a digest.
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xFF gives each byte two lowercase hex digits, so a byte of -1
                // becomes "ff" and the 16-byte digest becomes 32 characters.
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            SourceLog.w(TAG, e);
            return "";
        }
    }

    /** The map as a URL query string, each value URL-encoded: "k1=v1&k2=v2". */
    public static String getMapParams(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // A null map gives "".
        if (params == null) {
            return "";
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // A null value is sent as empty, so {a=null} becomes "a=".
            String value = entry.getValue() == null ? "" : entry.getValue();
            try {
                // Form encoding turns "a b" into "a+b". Keys are not encoded, and if encoding
                // fails the raw value is appended.
                value = URLEncoder.encode(value, "UTF-8");
            } catch (Exception e) {
                SourceLog.w(TAG, e);
            }
            sb.append(entry.getKey()).append('=').append(value);
        }
        return sb.toString();
    }

    /** The hardware address of the first network interface that has one, as "aa:bb:..". */
    public static String getMac() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] address = nif.getHardwareAddress();
                // Interfaces without a hardware address, and loopback interfaces, are skipped; the
                // first remaining one in enumeration order wins.
                if (address == null || address.length == 0 || nif.isLoopback()) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : address) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // A 6-byte address gives "aa:bb:cc:dd:ee:ff" form, 17 characters.
                    sb.append(String.format("%02x", b & 0xFF));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }
        // The fixed fallback when no interface qualifies or enumeration throws.
        return "00:00:00:00:00:00";
    }

    /** The body of an HTTP message: the bytes after the first blank line, or all when it has none. */
    public static byte[] removeHeader(byte[] data) {
        if (data == null) {
            return null;
        }
        // The bound i + 3 < length keeps the four-byte CRLF CRLF window inside the array.
        for (int i = 0; i + 3 < data.length; i++) {
            if (data[i] == '\r' && data[i + 1] == '\n' && data[i + 2] == '\r' && data[i + 3] == '\n') {
                // For "H\r\n\r\nB" (length 6) the match is at i = 1, giving a body of 6 - 1 - 4 =
                // 1 byte, "B".
                byte[] body = new byte[data.length - i - 4];
                System.arraycopy(data, i + 4, body, 0, body.length);
                return body;
            }
        }
        // Without a blank line the same array is returned, not a copy.
        return data;
    }

    /** The port number in the text, or 0 when it is not a number. */
    public static int parsePort(String port) {
        if (TextUtils.isEmpty(port)) {
            return 0;
        }
        try {
            // Trimming lets " 8080 " parse to 8080.
            return Integer.parseInt(port.trim());
        } catch (NumberFormatException e) {
            SourceLog.w(TAG, "parsePort, invalid port: " + port);
            return 0;
        }
    }

    /** Loads the receiver-package to maker map from the stored cloud config. */
    public static void initManufacture(Context context) {
        String config = Preference.getInstance().get(KEY_MANUFACTURE, "");
        // An empty config returns early and leaves any earlier map entries in place.
        if (TextUtils.isEmpty(config)) {
            return;
        }
        try {
            // Malformed JSON throws here, before the clear, so the old map is kept.
            JSONObject json = new JSONObject(config);
            synchronized (sMfMap) {
                sMfMap.clear();
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // optString stores non-string values as their text form.
                    sMfMap.put(key, json.optString(key));
                }
            }
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }
    }

    public static Map<String, String> getMfMap() {
        // This is the shared map itself; readers should synchronize on it, as initManufacture
        // does, to avoid seeing a half-filled map.
        return sMfMap;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            SourceLog.w(TAG, e);
            return null;
        }
    }

    public static String getVersionName(Context context) {
        // A null context or a failed package lookup gives "".
        PackageInfo info = context == null ? null : getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getAppVersion(Context context) {
        PackageInfo info = context == null ? null : getPackageInfo(context);
        // A null context or a failed package lookup gives 0.
        return info == null ? 0 : info.versionCode;
    }

    public static CharSequence getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return context.getPackageManager().getApplicationLabel(info);
    }

    @SuppressLint("PrivateApi")
    public static boolean getSystemPropertiesBoolean(String key, boolean defValue) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            // Reflective call to the hidden SystemProperties.getBoolean; any failure returns
            // defValue.
            return (Boolean) clazz.getMethod("getBoolean", String.class, boolean.class).invoke(null, key, defValue);
        } catch (Exception e) {
            SourceLog.w(TAG, e);
            return defValue;
        }
    }

    /** The phone's IPv4 addresses, loopback left out, in interface order. */
    private static List<String> getIpv4Addresses() {
        List<String> result = new ArrayList<>();
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        result.add(address.getHostAddress());
                    }
                }
            }
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }
        return result;
    }

    /** The local IPv4 address, the Wi-Fi one first when the phone has several; "0.0.0.0" without. */
    public static String getLoaclIp() {
        try {
            // The interface named "wlan0" is tried first, and its first IPv4 address wins; without
            // one, the general list is used.
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            if (wlan != null) {
                for (InetAddress address : Collections.list(wlan.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }
        List<String> addresses = getIpv4Addresses();
        return addresses.isEmpty() ? "0.0.0.0" : addresses.get(0);
    }

    /** How many local IPv4 addresses the phone has; getIpStr(i) gives each. */
    public static int getHostCount() {
        // Each call enumerates the interfaces again, so a count and a later getIpStr index can
        // disagree if the network changes between the calls.
        return getIpv4Addresses().size();
    }

    public static String getIpStr(int index) {
        List<String> addresses = getIpv4Addresses();
        // A negative or out-of-range index gives null.
        return index >= 0 && index < addresses.size() ? addresses.get(index) : null;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            // The drawable's own bitmap is returned, not a copy.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1, so the size is clamped to 1, giving a 1x1
        // bitmap.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds are set to the bitmap's size so draw fills it exactly.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
