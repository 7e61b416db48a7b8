/*
 * Static helpers that mostly work alone, sharing two pieces of state. sContext is set by
 * setApplicationContext and must be set before any helper that reads it without a check, such as
 * the clipboard, settings, video directory, Wi-Fi, audio permission or process lookups.
 * sLastClickTime is shared by the synchronized click throttle and clearClickTime. getStringMd5 and
 * getMd5ByFile both end in toHex, and deleteVideoFile finds a cached file by combining getVideoDir
 * with getStringMd5. The pages that open settings all go through startSettings, which falls back
 * to the general settings screen.
 */
package com.hpplay.common.util;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.hpplay.common.GlobalConstant;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.logcollector.LePlayLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The app's general helpers: the application context, click throttling, sizes, parsing of http
 * results, device brand checks, files, clipboard, network and settings pages.
 */
public class Utils {
    private static final String TAG = "Utils";
    /**
     * The minimum gap in milliseconds between two accepted clicks when isFastClick is used.
     */
    private static final long FAST_CLICK_SPACE = 500;
    // app id of the Sony receivers
    private static final String SONY_APP_ID = "15007";
    /**
     * The application context shared by most helpers here. It is null until setApplicationContext
     * runs, and helpers that dereference it without a check would then throw NullPointerException.
     */
    private static Context sContext;
    /**
     * The elapsedRealtime of the last accepted click. Zero means no click yet; clearClickTime
     * restores it so that the next click passes.
     */
    private static long sLastClickTime;

    public static void setApplicationContext(Context context) {
        // Keeping the application context rather than an activity stops this static field from
        // holding on to a finished activity. The passed context is kept only when it has no
        // application context.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * True when the last accepted click is at least 500 ms ago; the click is then recorded.
     */
    public static boolean isFastClick() {
        return isFastTimeClick(FAST_CLICK_SPACE);
    }

    /**
     * True when the last accepted click is at least spaceMs ago; the click is then recorded.
     */
    public static synchronized boolean isFastTimeClick(long spaceMs) {
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so
        // changing the clock cannot shrink or stretch the gap.
        long now = SystemClock.elapsedRealtime();
        // Example with spaceMs 500: a click accepted at 10000 makes a click at 10300 (gap 300)
        // fail without updating the time, so a click at 10600 (gap 600) passes.
        if (sLastClickTime != 0 && now - sLastClickTime < spaceMs) {
            return false;
        }
        sLastClickTime = now;
        return true;
    }

    /**
     * Records a tap in hits (the last hits.length tap times, oldest first); true when all of them
     * fall within two seconds. Without a window (null) no burst is counted.
     */
    public static boolean isContinuouClick(long[] hits) {
        if (hits == null || hits.length == 0) {
            return false;
        }
        // Shifts the window left by one, dropping the oldest tap, so the newest tap can go in the
        // last slot.
        System.arraycopy(hits, 1, hits, 0, hits.length - 1);
        hits[hits.length - 1] = SystemClock.uptimeMillis();
        // Example with three slots: taps at 1000, 1500 and 2200 give hits[0]=1000 >= 200, so the
        // result is true. A fourth tap at 3600 leaves hits[0]=1500 < 1600, so it is false. A slot
        // still holding 0 fails once uptime passes two seconds.
        return hits[0] >= SystemClock.uptimeMillis() - 2000;
    }

    public static synchronized void clearClickTime() {
        sLastClickTime = 0;
    }

    /**
     * An activity that is neither finishing nor destroyed; any other context counts as living.
     */
    public static boolean isLiving(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // isDestroyed is checked as well because an activity can be destroyed without
            // finishing, for example when it is recreated.
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    public static boolean isLivingActivity(Context context) {
        return isLiving(context);
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel. For example, 10 dp at density
        // 2.75 gives 27.5 + 0.5, which is 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The json body of a finished request as clazz; null when the request failed or the body does
     * not parse.
     */
    public static <T> T parseResult(AsyncHttpParameter parameter, Class<T> clazz) {
        // Checks the whole chain, since a failed request may leave out or its result unset. An
        // empty body is treated as a failure and is not parsed.
        if (parameter == null || parameter.out == null || TextUtils.isEmpty(parameter.out.result)) {
            return null;
        }
        try {
            return GsonUtil.fromJson(parameter.out.result, clazz);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
            return null;
        }
    }

    /**
     * "k1=v1&k2=v2", values url-encoded; null values are sent empty.
     */
    public static String getMapParams(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        // Pairs come in the map's iteration order. Keys are appended as given; only the values are
        // encoded.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            String value = entry.getValue() == null ? "" : entry.getValue();
            try {
                // Encodes form-style, so "a b&c" becomes "a+b%26c". If encoding throws, the raw
                // value is appended.
                value = URLEncoder.encode(value, "UTF-8");
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
            sb.append(entry.getKey()).append('=').append(value);
        }
        return sb.toString();
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null info, which counts as offline. isConnected also rules out a
        // network that is still connecting.
        return info != null && info.isConnected();
    }

    /**
     * Hides the soft keyboard of the activity's focused view.
     */
    public static void hintKbTwo(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the focused view. With nothing focused there is no token, so
        // the keyboard is left as it is.
        View view = activity.getCurrentFocus();
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static boolean isServiceRunning(String className) {
        ActivityManager am = (ActivityManager) sContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // Integer.MAX_VALUE asks for every running service. On newer systems the list covers only
        // this app's own services.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            // Compares the full class name exactly. className must not be null.
            if (info.service != null && className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether appId is one of the dongle app ids of the app config.
     */
    public static boolean isDongle(String appId) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(GlobalConstant.DONGLE_APP_ID)) {
            return false;
        }
        // The config value is a comma-separated list, and each entry is trimmed, so "1, 2" matches
        // appId "2".
        for (String id : GlobalConstant.DONGLE_APP_ID.split(",")) {
            if (appId.equals(id.trim())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSony(String appId) {
        return SONY_APP_ID.equals(appId);
    }

    /**
     * Returns the hex MD5 of the UTF-8 bytes. Both null text and a hashing failure give "".
     */
    public static String getStringMd5(String text) {
        if (text == null) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return toHex(md.digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
            return "";
        }
    }

    public static String getMd5ByFile(String path) {
        InputStream in = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            in = new FileInputStream(path);
            // Reads in 8 KiB chunks, so a large file is hashed without being loaded whole. Only
            // the first len bytes of each read go into the digest.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                md.update(buffer, 0, len);
            }
            return toHex(md.digest());
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private static String toHex(byte[] digest) {
        // BigInteger drops leading zeros, so the loop pads to two hex digits per byte. For
        // example, a 16-byte digest whose hex has 30 digits gets two leading zeros to reach 32.
        String hex = new BigInteger(1, digest).toString(16);
        StringBuilder sb = new StringBuilder();
        for (int i = hex.length(); i < digest.length * 2; i++) {
            sb.append('0');
        }
        return sb.append(hex).toString();
    }

    public static String getClipboardContent() {
        try {
            ClipboardManager cm = (ClipboardManager) sContext.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm != null && cm.hasPrimaryClip()) {
                ClipData clip = cm.getPrimaryClip();
                if (clip != null && clip.getItemCount() > 0) {
                    // coerceToText turns a non-text item, such as a URI or an intent, into text,
                    // so the first item yields a string whatever its kind.
                    CharSequence text = clip.getItemAt(0).coerceToText(sContext);
                    return text == null ? "" : text.toString();
                }
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        return "";
    }

    /**
     * Puts content on the clipboard and shows toast when it is not empty.
     */
    public static void copy(String content, String toast) {
        ClipboardManager cm = (ClipboardManager) sContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) {
            return;
        }
        // Replaces any clip already there. "content" is only the clip's label; the text is the
        // content argument.
        cm.setPrimaryClip(ClipData.newPlainText("content", content));
        if (!TextUtils.isEmpty(toast)) {
            Toast.makeText(sContext, toast, Toast.LENGTH_SHORT).show();
        }
    }

    public static void clearClipboard() {
        ClipboardManager cm = (ClipboardManager) sContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) {
            return;
        }
        // clearPrimaryClip exists from API 28. Older systems get an empty text clip instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            cm.clearPrimaryClip();
        } else {
            cm.setPrimaryClip(ClipData.newPlainText("", ""));
        }
    }

    private static void startSettings(Context context, Intent intent) {
        try {
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, so
            // the flag is added only in that case.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
            // If the requested page cannot be started, the general settings screen opens instead.
            // A second failure is only logged.
            Intent fallback = new Intent(Settings.ACTION_SETTINGS);
            fallback.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(fallback);
            } catch (Exception e2) {
                LePlayLog.w(TAG, e2);
            }
        }
    }

    public static void openWifiSetting() {
        startSettings(sContext, new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    /**
     * Opens the hotspot settings.
     */
    public static void openAPUI() {
        Intent intent = new Intent();
        // Names the tethering screen of the settings app as an explicit component. A device
        // without that class falls through to the fallback in startSettings.
        intent.setClassName("com.android.settings", "com.android.settings.TetherSettings");
        startSettings(sContext, intent);
    }

    public static void goToSetNotification() {
        Intent intent = new Intent();
        // The per-app notification page exists from API 26 and takes the package as an extra.
        // Older systems get the app details page, addressed by a package URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, sContext.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", sContext.getPackageName(), null));
        }
        startSettings(sContext, intent);
    }

    /**
     * Opens the app's details page, where its permissions are granted.
     */
    public static void goToSetPermissons(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        startSettings(context, intent);
    }

    /**
     * Opens the battery settings where the system stops managing (killing) the app.
     */
    public static void gotoCloseAppAutoManage(Context context) {
        Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
        startSettings(context, intent);
    }

    public static String getVideoDir() {
        // Prefers the app-specific external directory. When it is unavailable (null), the internal
        // files directory is used.
        File dir = sContext.getExternalFilesDir("video");
        if (dir == null) {
            dir = new File(sContext.getFilesDir(), "video");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getApkDir(Context context) {
        File dir = context.getExternalFilesDir("apk");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "apk");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Deletes a file, or a directory with all it holds.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // Children are removed first, because File.delete fails on a directory that is not empty.
        if (file.isDirectory()) {
            deleteAllChildFile(file);
        }
        // The result reports only this top-level delete. If any child could not be removed, the
        // directory stays and this returns false.
        return file.delete();
    }

    /**
     * Empties a directory and keeps it.
     */
    public static void deleteAllChildFile(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        // listFiles returns null on an I/O error, and then nothing is deleted.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteFile(child);
        }
    }

    /**
     * Deletes the file cached for url under the video directory's dirName.
     */
    public static void deleteVideoFile(String url, String dirName) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The cached file is named with the MD5 hex of url, as getStringMd5 produces it, inside
        // video/dirName. getVideoDir creates the video directory if it is missing.
        deleteFile(new File(new File(getVideoDir(), dirName), getStringMd5(url)));
    }

    public static void install(Context context, String apkPath) {
        File apk = new File(apkPath);
        if (!apk.exists()) {
            LePlayLog.w(TAG, "install, no file " + apkPath);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-activity context start the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    public static String getAPKPackageName(Context context, String apkPath) {
        // Reads the package name from the archive without installing it. A missing or unparsable
        // file gives "".
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return info == null ? "" : info.packageName;
    }

    public static boolean isPkgInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Any info found means the package is installed. Only NameNotFoundException is caught,
            // and it maps to false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * When the package was last installed or updated, or 0 when it is not installed.
     */
    public static long getApkUpdateTime(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return 0;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * This app's version code, or 0 when the package manager does not know it.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private static WifiInfo getWifiInfo() {
        // Gets WifiManager through the application context rather than the caller's context.
        WifiManager wm = (WifiManager) sContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm == null ? null : wm.getConnectionInfo();
    }

    public static boolean isWifiApOpen() {
        try {
            WifiManager wm = (WifiManager) sContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // isWifiApEnabled is reached by reflection. Any failure, including the method being
            // absent or blocked, reads as closed.
            return wm != null && (Boolean) WifiManager.class.getMethod("isWifiApEnabled").invoke(wm);
        } catch (Exception e) {
            LePlayLog.w(TAG, "isWifiApOpen " + e);
            return false;
        }
    }

    /**
     * The mac address (bssid) of the connected access point, "" when none.
     */
    public static String getConnectedWifiMacAddress() {
        String bssid = getWifiBSSID();
        return bssid == null ? "" : bssid;
    }

    public static String getWifiBSSID() {
        WifiInfo info = getWifiInfo();
        // No connection gives null info, and that fixed address is also treated as having no
        // access point.
        if (info == null || info.getBSSID() == null || "02:00:00:00:00:00".equals(info.getBSSID())) {
            return "";
        }
        return info.getBSSID();
    }

    /**
     * The phone's IPv4 address on the local network, "" when it has none.
     */
    public static String getIP() {
        try {
            // Walks the interfaces in system order and returns the first IPv4, non-loopback
            // address of an interface that is up. With several networks, that order decides which
            // address wins.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        return "";
    }

    public static boolean checkAudioPermission() {
        return ContextCompat.checkSelfPermission(sContext, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The phone is ringing or in a call, when casting can not start.
     */
    public static boolean checkPhoneStateCannotToCast() {
        return checkPhoneStateCannotToCast(sContext);
    }

    public static boolean checkPhoneStateCannotToCast(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return false;
            }
            // From API 31, getCallState needs READ_PHONE_STATE, so without the grant the phone is
            // reported as free to cast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            // Both ringing and off-hook count as busy; only the idle state allows casting.
            return tm.getCallState() != TelephonyManager.CALL_STATE_IDLE;
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
            return false;
        }
    }

    public static boolean isTelephonyCalling(Activity activity) {
        return checkPhoneStateCannotToCast(activity);
    }

    public static boolean isBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // A null process list is treated as background.
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Matches the process named like the package. Any importance other than foreground,
            // such as visible or cached, counts as background.
            if (process.processName.equals(context.getPackageName())) {
                return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }

    /**
     * The name of the process in the foreground, "" when none is known.
     */
    public static String getForGroundProcess() {
        ActivityManager am = (ActivityManager) sContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return "";
        }
        for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
            // Returns the first foreground entry. On newer systems the list holds only this app's
            // own processes.
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return process.processName;
            }
        }
        return "";
    }

    /**
     * Duration of a local video in ms, 0 when it can not be read.
     */
    public static long getLocalVideoDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration metadata is a string of milliseconds. A missing key gives 0, and text
            // that does not parse lands in the catch.
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
            return 0;
        } finally {
            try {
                // release runs in finally, so the retriever is freed on every path.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getDay() {
        // Formats with the default locale, so the digits follow that locale.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    /**
     * Seconds as "mm:ss", or "hh:mm:ss" from an hour on.
     */
    public static String secToTime(int seconds) {
        if (seconds <= 0) {
            return "00:00";
        }
        // Example: 3725 s gives hour 1, minute 2 and second 5, formatted "01:02:05", while 125 s
        // gives "02:05". Zero and negative input both give "00:00".
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    private static boolean brandIs(String... names) {
        // Both fields are lower-cased with Locale.ROOT, so the match does not depend on the device
        // language. Substring matching also catches values that carry extra words.
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.ROOT);
        for (String name : names) {
            // Either field may carry the name, so a device matches when only its brand, or only
            // its manufacturer, contains it.
            if (manufacturer.contains(name) || brand.contains(name)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMIUI() {
        return brandIs("xiaomi", "redmi");
    }

    public static boolean isVIVO() {
        return brandIs("vivo");
    }

    public static boolean isOPPO() {
        return brandIs("oppo");
    }

    public static boolean isHUAWEI() {
        return brandIs("huawei");
    }

    public static boolean isHonor() {
        return brandIs("honor");
    }

    public static boolean isMEIZU() {
        return brandIs("meizu");
    }

    public static boolean isRealme() {
        return brandIs("realme");
    }

    public static boolean isXiaoDu() {
        return brandIs("xiaodu");
    }

    /** Whether the phone has a connected network (the older name of {@link NetWorkUtils#isConnected}). */
    public static boolean netIsConnect(Context context) {
        return NetWorkUtils.isConnected(context);
    }

    /** The app's distribution channel (its manifest's UMENG_CHANNEL), or "" when none. */
    public static String getChannelName(Context context) {
        return com.jaltalor.platform.util.CommonUtils.getChannel(context);
    }

    /**
     * This app's version name, or "" when the package manager does not know it.
     */
    public static String getVersionName(Context context) {
        return com.hpplay.sdk.source.common.utils.HapplayUtils.getVersionName(context);
    }
}
