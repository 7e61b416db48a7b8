/*
 * Static helpers for the SDK: URL encoding and decoding, AES/CBC decryption, hashing to hex, click
 * throttling and refresh timing. They also check hosts and devices against allow-lists and
 * classify the device environment from developer-mode, USB-debugging and proxy checks. The last
 * click time and the two cached prefixes are static state shared by all callers.
 */
package com.torvalia.adsdk.lib.utils;

import android.text.TextUtils;

import com.torvalia.adsdk.lib.core.PtgAdSdkInternal;
import com.torvalia.adsdk.lib.core.SdkConfig;
import com.torvalia.adsdk.lib.core.model.DeviceInfo;
import com.torvalia.adsdk.lib.utils.dev.DeviceManager;
import com.torvalia.adsdk.lib.utils.ot.XorUtil;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CommonUtil {

    // 设备环境:正常环境
    public static final int ENV_DEFAULT = 10;

    // 设备环境:内部测试手机
    public static final int ENV_INTERNAL_TEST = 11;

    // 设备环境:开启开发者模式
    public static final int ENV_DEVELOPER_MODE = 12;

    // 设备环境:开启USB调试模式
    public static final int ENV_USB_DEBUG = 13;

    // 设备环境:代理模式
    public static final int ENV_PROXY_MODE = 14;

    /**
     * Minimum gap in milliseconds between calls for isFastClick to report false.
     */
    private static final int CLICK_TIME_INTERVAL = 600;

    public static Random RANDOM = new Random();

    /**
     * Used only by getRupT; RANDOM above is a separate public instance.
     */
    private static final Random random = new Random();

    private static long lastClickTime = 0;

    private static String httpPrefix;

    private static String httpsPrefix;

    /**
     * A lastTime of 0 means never refreshed, so the caller's isFirst decides. Otherwise the result
     * is true only when strictly more than interval ms have passed: with lastTime 1000 and
     * interval 500, it is true at 1600 and false at 1500.
     */
    public static boolean checkRefreshTime(long lastTime, long interval, boolean isFirst) {
        if (lastTime == 0) {
            return isFirst;
        }
        return (System.currentTimeMillis() - lastTime) > interval;
    }

    /**
     * A null input returns the empty string, as does an UnsupportedEncodingException; a malformed
     * percent sequence makes URLDecoder throw IllegalArgumentException, which is not caught.
     */
    public static String decodingUTF8(String s) {
        String s1;
        s1 = "";
        if (s != null) {
            try {
                s1 = URLDecoder.decode(s, "utf-8");
            } catch (UnsupportedEncodingException ex) {
}
            }
        return s1;
    }

    /**
     * The ASCII key bytes serve as both AES key and IV, and an AES/CBC IV must be 16 bytes, so
     * keyStr must be 16 ASCII characters; every failure, including bad padding, is thrown to the
     * caller.
     */
    public static String decrypt(byte[] dataSrc, String keyStr) throws Exception{
        byte[] key = keyStr.getBytes("ASCII");

        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        IvParameterSpec iv = new IvParameterSpec( key );
        cipher.init(Cipher.DECRYPT_MODE, keySpec, iv);

        byte[] result = cipher.doFinal(dataSrc);
        return new String(result, "UTF-8");
    }

    public static String encodingUTF8(String s) {
        String s1;
        s1 = "";
        if (s != null) {
            try {
                s1 = URLEncoder.encode(s, "utf-8");
            } catch (UnsupportedEncodingException ex) {
}
            }
        return s1;
    }

    /**
     * Checks run in priority order and the first match wins: with developer mode and a proxy both
     * active, the result is ENV_DEVELOPER_MODE.
     */
    public static int getEnvType() {
        if (isDebug()) {
            return ENV_INTERNAL_TEST;
        } else if (DeviceManager.getDev()) {
            return ENV_DEVELOPER_MODE;
        } else if (DeviceManager.getAdb()) {
            return ENV_USB_DEBUG;
        } else if (NetWorkUtils.getPxy()) {
            return ENV_PROXY_MODE;
        } else {
            return ENV_DEFAULT;
        }
    }

    /**
     * The result is cached once it is non-empty; an empty result is computed again on every call.
     * getHps below works the same way.
     */
    public static String getHp() {
        if (!TextUtils.isEmpty(httpPrefix)) {
            return httpPrefix;
        }
        httpPrefix = XorUtil.encrypt("", (char) 122);
        return httpPrefix;
    }

    public static String getHps() {
        if (!TextUtils.isEmpty(httpsPrefix)) {
            return httpsPrefix;
        }
        httpsPrefix = XorUtil.encrypt("", (char) 97);
        return httpsPrefix;
    }

    public static int getRupT() {
        // nextInt(31) yields 0 to 30, so the result lies between 50 and 80 inclusive.
        return random.nextInt(31) + 50;
    }

    public static boolean isDebug() {
        return false;
    }

    public static <T> boolean isEmptyArray(T[] array) {
        return array == null || array.length <= 0;
    }

    public static boolean isEmptyMap(Map<? extends Object, ? extends Object> map) {
        return map == null || map.size() <= 0;
    }

    /**
     * The first call sees lastClickTime 0 and returns false. lastClickTime is updated on every
     * call, fast or not, so taps 500 ms apart all stay blocked after the first.
     */
    public static boolean isFastClick() {
        boolean z = true;
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastClickTime > CLICK_TIME_INTERVAL) {
            z = false;
        }
        lastClickTime = currentTimeMillis;
        return z;
    }

    /**
     * Only the exact host of the URL is compared against the list; an empty string, an empty list
     * or a URL that fails to parse gives false.
     */
    public static boolean isHostWhite(String str) {
        boolean z = false;
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        List<String> hostWhiteList = PtgAdSdkInternal.getInstance().getHostWhiteList();
        if (hostWhiteList.isEmpty()) {
            return false;
        }
        try {
            z = hostWhiteList.contains(new URL(str).getHost());
        } catch (Exception e) {
        }
        return z;
    }

    /**
     * Uses the same checks as getEnvType, so this is true exactly when getEnvType returns
     * ENV_DEFAULT or ENV_INTERNAL_TEST.
     */
    public static boolean isLegal() {
        boolean z = true;
        if (isDebug()) {
            return true;
        }
        if (DeviceManager.getDev()) {
            return false;
        }
        if (DeviceManager.getAdb()) {
            return false;
        }
        if (NetWorkUtils.getPxy()) {
            z = false;
        }
        return z;
    }

    /**
     * The device matches when the list holds its OAID or its Android ID; a null or empty list, or
     * no device info yet, gives false.
     */
    public static boolean isWhite(List<String> list) {
        if (list == null || list.size() <= 0) {
            return false;
        }
        DeviceInfo deviceInfo = SdkConfig.deviceInfo;
        if (deviceInfo == null) {
            return false;
        }
        if (list.contains(deviceInfo.getOaid())) {
            return true;
        }
        return list.contains(SdkConfig.deviceInfo.getAndroid_id());
    }

    /**
     * The digest is turned into hex and left-padded with zeros to 32 characters, because
     * BigInteger drops leading zeros. Null or empty input, or an unavailable algorithm, returns
     * the input itself unhashed. Bytes come from the platform default charset.
     */
    public static String md5(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                MessageDigest instance = MessageDigest.getInstance("");
                instance.update(str.getBytes());
                str = new BigInteger(1, instance.digest()).toString(16);
                while (str.length() < 32) {
                    str = "0" + str;
                }
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return str;
    }

    /**
     * An allow-listed device passes even when developer mode, USB debugging or a proxy is active;
     * any other device needs all three checks to be off.
     */
    public static boolean useEn(List<String> list) {
        return isDebug() || isWhite(list) || (!DeviceManager.getDev() && !DeviceManager.getAdb() && !NetWorkUtils.getPxy());
    }
}
