/*
 * Static string helpers that URL-decode and URL-encode display names, mask and check 11-digit
 * mobile numbers, check emails, HTML and link text, and build a device-info JSON string.
 * generateName uses isPhone and the same masking pattern as hiddenPhone. The device-ID path keeps
 * state: getDrmId caches its result in DRMID and guards its MediaDrm query with a flag persisted
 * under KEY_GET_DRM_ID_STATE. When that query fails on API 23 and above, it falls back to
 * getMediaDrmId and then getMediaDrmId_old, which both reach MediaDrm by reflection.
 */
package com.hpplay.common.util;

import android.media.MediaDrm;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;

import com.bytedance.sdk.commonsdk.biz.proguard.login2.AppSession;
import com.hpplay.common.R;
import com.hpplay.common.logcollector.LePlayLog;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class StringUtils {
    private static final String TAG = "StringUtils";
    public static final String KEY_GET_DRM_ID_STATE = "KEY_GET_DRM_ID_STATE";

    /**
     * Compiled once and shared by isRichText. A "<" followed by at least one character and a
     * closing ">" counts, so "a <b> c" matches but "a < b" does not.
     */
    private static final Pattern HTML_TAG_PATTERN = Pattern.compile("<[^>]+>");

    /**
     * Null or empty input returns "". Otherwise "a%20b+c" decodes to "a b c". Only
     * UnsupportedEncodingException is caught, so an IllegalArgumentException from a malformed
     * escape such as "%zz" reaches the caller.
     */
    public static String decodeName(String nickname) {
        String result = "";
        if (!TextUtils.isEmpty(nickname)) {
            try {
                result = URLDecoder.decode(nickname, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                LePlayLog.w(TAG, e);
            }
        }
        return result;
    }

    /**
     * 每隔 factor 个字符插入一个空格（最后一个字符前不插入）
     */
    public static String divideStr(String str, int factor) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        char[] chars = str.toCharArray();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chars.length; i++) {
            // Example: "12345678" with factor 4 gives "1234 5678" because index 4 is a multiple of
            // 4 and not last. "12345" stays unchanged because index 4 is its last index. factor
            // must be positive, since zero makes the modulo throw ArithmeticException.
            if (i != 0 && i % factor == 0 && i < chars.length - 1) {
                sb.append(" ");
            }
            sb.append(chars[i]);
        }
        return sb.toString();
    }

    public static String generateName(boolean encode) {
        String name;
        String phoneName = Build.MANUFACTURER;
        // A stored "nick_name" preference wins. Its default is Build.MANUFACTURER, or the
        // android_phone string when the manufacturer is empty.
        String PhoneName = SpUtils.getString("nick_name", TextUtils.isEmpty(phoneName) ? Utils.
                getContext().getString(R.string.android_phone) : phoneName);
        // A nickname that passes isPhone is masked and given a suffix, e.g. "13800001111" becomes
        // "138****1111的手机".
        if (isPhone(PhoneName)) {
            PhoneName = PhoneName.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            PhoneName = PhoneName + "的手机";
        }
        name = PhoneName;
        LePlayLog.i(TAG, name);
        if (encode) {
            try {
                LePlayLog.i(TAG, "当前用户名称=" + name);
                return URLEncoder.encode(name, "UTF-8");
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
                if (TextUtils.isEmpty(name)) {
                    name = Utils.getContext().getString(R.string.android_phone);
                }
                return name;
            }
        }
        return name;
    }

    /**
     * Masks the middle four digits of every run of 11 digits, e.g. "x13800001111y" becomes
     * "x138****1111y". Input without such a run comes back unchanged, and null throws.
     */
    public static String hiddenPhone(String phone) {
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    public static boolean isChineseStr(String str) {
        // Uses find rather than matches, so a single character in U+4E00..U+9FA5 is enough: "abc中"
        // is true. The pattern is recompiled on every call, and null throws.
        Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher matcher = pattern.matcher(str);
        return matcher.find();
    }

    public static boolean isEmail(String strEmail) {
        if (strEmail == null || strEmail.isEmpty()) {
            return false;
        }
        String regEx1 = "^[\\w.-]+@([\\w-]+\\.)+[\\w-]{2,4}$";
        Pattern p;
        Matcher m;
        p = Pattern.compile(regEx1);
        m = p.matcher(strEmail);
        return m.matches();
    }

    public static boolean isPhone(String mobiles) {
        // 11 位手机号，按号段校验
        String telRegex = "^((13[0-9])|(14[5,7,9])|(15([0-3]|[5-9]))|(166)|(17[0,1,3,5,6,7,8])|(18[0-9])|(19[8|9]))\\d{8}$";
        // The length test runs first, so only 11-character strings reach the regex. The first
        // three digits must be one of the listed prefixes, followed by exactly eight digits. Null
        // throws.
        if (mobiles.length() != 11) {
            return false;
        } else {
            Pattern p = Pattern.compile(telRegex);
            Matcher m = p.matcher(mobiles);

            return m.matches();
        }
    }

    public static String getDeviceInfoExtra(boolean encode) {
        // A JSON exception while putting values is only logged, so the method still returns
        // whatever fields were added before it.
        JSONObject object = new JSONObject();
        try {
            object.put("hid", AppSession.getInstance().hid);
            object.put("model", Build.MANUFACTURER + " " + Build.MODEL);
            object.put("mac", "000000000000");
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        // With encode set, the JSON is URL-encoded as UTF-8, so a leading "{" becomes "%7B". If
        // the charset is rejected, the plain JSON is returned.
        if (encode) {
            try {
                LePlayLog.i(TAG, "device info= " + URLEncoder.encode(object.toString(), "UTF-8"));
                return URLEncoder.encode(object.toString(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                LePlayLog.w(TAG, e);
                return object.toString();
            }
        }
        LePlayLog.i(TAG, "device info= " + object.toString());
        return object.toString();
    }

    /**
     * Strips every non-digit character, e.g. "a1-b2 3" gives "123". Null gives "".
     */
    public static String getNumberStr(String str) {
        if (str == null) {
            return "";
        }
        String regex = "[^0-9]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        return m.replaceAll("");

    }

    /**
     * Process-wide cache for getDrmId. Once it holds a non-empty value, later calls return it
     * without touching MediaDrm.
     */
    public static String DRMID = "";
    /**
     * Returned when the persisted guard flag is set, and used when every lookup yields an empty
     * result.
     */
    public static String DEFALUT_DRM = "";

    public static String getDrmId() {
        if (!TextUtils.isEmpty(DRMID)) {
            LePlayLog.i(TAG, "getDrm  cache id " + DRMID);
            return DRMID;
        }
        // A stored 1 means an earlier attempt set the flag and never reached a reset, so this call
        // skips MediaDrm entirely.
        if (SpUtils.getInt(KEY_GET_DRM_ID_STATE, 0) == 1) {
            return DEFALUT_DRM;
        }
        // The flag is set before the MediaDrm query and reset only on the success or catch paths
        // below. If the process dies during the query, the flag stays 1 and later calls return
        // DEFALUT_DRM instead of retrying.
        SpUtils.putInt(KEY_GET_DRM_ID_STATE, 1);
        UUID WIDEVINE_UUID = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);
        String result;
        try {
            boolean isCryptoSchemeSupported = MediaDrm.isCryptoSchemeSupported(WIDEVINE_UUID);
            LePlayLog.i(TAG, isCryptoSchemeSupported + "");
            MediaDrm wvDrm = new MediaDrm(WIDEVINE_UUID);
            byte[] drmId;
            try {
                drmId = wvDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
            } finally {
                // The release sits in finally, so the MediaDrm instance is freed even when the
                // property read throws.
                wvDrm.release();
            }
            result = Base64.encodeToString(drmId, Base64.NO_WRAP);
            LePlayLog.i(TAG, "getDrm id  result : " + result);
            DRMID = result;
            SpUtils.putInt(KEY_GET_DRM_ID_STATE, 0);
            return result;
        } catch (Throwable throwable) {
            LePlayLog.w(TAG, throwable);
            result = "";
            // Any Throwable, including native errors, lands here. On API 23 and above the
            // reflective readers are tried in turn before falling back to DEFALUT_DRM.
            if (Build.VERSION.SDK_INT >= 23) {
                result = getMediaDrmId();
                if (TextUtils.isEmpty(result)) {
                    result = getMediaDrmId_old();
                }
            }
            if (TextUtils.isEmpty(result)) {
                result = DEFALUT_DRM;
            }
            LePlayLog.i(TAG, "getDrm id result use other way : " + result);
            // If the fallback result is empty, DRMID stays empty, so the next call runs the whole
            // lookup again.
            DRMID = result;
            SpUtils.putInt(KEY_GET_DRM_ID_STATE, 0);
            return DRMID;
        }
    }

    /**
     * Builds the UUID and MediaDrm, reads "deviceUniqueId" and calls close, all through
     * reflection. The Base64 NO_WRAP value gets three underscores appended by the two appends. An
     * exception before the appends yields "". An exception thrown by close after them still
     * returns the full value, because the builder was already filled.
     */
    public static String getMediaDrmId() {
        StringBuilder result = new StringBuilder();
        try {
            Class<?> clz_UUID = Class.forName("java.util.UUID");
            Class<?> clz_MediaDrm = Class.forName("android.media.MediaDrm");
            Constructor<?> constructor_UUID = clz_UUID.getConstructor(long.class, long.class);
            Constructor<?> constructor_mediaDrm = clz_MediaDrm.getConstructor(clz_UUID);
            Method method_getPropertyByteArray = clz_MediaDrm.getMethod("getPropertyByteArray", String.class);
            long firstLong = 0xEDEF8BA979D64ACEL;
            long secondLong = 0xA3C827DCD51D21EDL;
            Object uuid = constructor_UUID.newInstance(firstLong, secondLong);
            Object mediaDrm = constructor_mediaDrm.newInstance(uuid);
            try {
                byte[] drmId = (byte[]) method_getPropertyByteArray.invoke(mediaDrm, "deviceUniqueId");
                result.append(Base64.encodeToString(drmId, Base64.NO_WRAP));
                result.append("__");
                result.append("_");
            } finally {
                Method release = clz_MediaDrm.getMethod("close");
                release.invoke(mediaDrm);
            }

        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        String newResult = result.toString();
        LePlayLog.w(TAG, "new_MediaDrmId result " + newResult);
        return newResult;
    }

    /**
     * Takes the same reflective steps and follows the same result rules as getMediaDrmId; only its
     * log line differs.
     */
    public static String getMediaDrmId_old() {
        StringBuilder result = new StringBuilder();
        try {
            Class<?> clz_UUID = Class.forName("java.util.UUID");
            Class<?> clz_MediaDrm = Class.forName("android.media.MediaDrm");
            Constructor<?> constructor_UUID = clz_UUID.getConstructor(long.class, long.class);
            Constructor<?> constructor_mediaDrm = clz_MediaDrm.getConstructor(clz_UUID);
            Method method_getPropertyByteArray = clz_MediaDrm.getMethod("getPropertyByteArray", String.class);
            long firstLong = 0xEDEF8BA979D64ACEL;
            long secondLong = 0xA3C827DCD51D21EDL;
            Object uuid = constructor_UUID.newInstance(firstLong, secondLong);
            Object mediaDrm = constructor_mediaDrm.newInstance(uuid);
            try {
                byte[] drmId = (byte[]) method_getPropertyByteArray.invoke(mediaDrm, "deviceUniqueId");
                result.append(Base64.encodeToString(drmId, Base64.NO_WRAP));
                result.append("__");
                result.append("_");
            } finally {
                Method release = clz_MediaDrm.getMethod("close");
                release.invoke(mediaDrm);
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        String newResult = result.toString();
        LePlayLog.i(TAG, "old_MediaDrmId result " + newResult);
        return newResult;
    }

    public static boolean isRichText(String str) {
        // A tag such as "<b>" returns true at once, without the HTML parse below.
        Matcher matcher = HTML_TAG_PATTERN.matcher(str);
        if (matcher.find()) {
            return true;
        }
        // Html.fromHtml also decodes entities and collapses whitespace, so "a &amp; b" or text
        // with line breaks counts as rich text. Null throws.
        String str1 = Html.fromHtml(str).toString();
        return !str1.equals(str);
    }

    /**
     * 是否包含链接
     *
     * @param content 检测内容
     * @return 是否包含
     */
    public static boolean isContainsUrl(String content) {
        return content.contains("http://") || content.contains("https://") || content.contains("www.") || content.contains(".com") || content.contains(".cn") || content.contains(".org") || content.contains(".top") || content.contains(".edu") || content.contains(".net");
    }
}
