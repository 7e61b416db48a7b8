/*
 * Decides whether a device gets 4K HEVC hardware encoding, and whether to force software encoding
 * based on the chip name. support4KAndH265 first rejects Android below API 29 and certain chip
 * names from Build.HARDWARE, then scans the codec list through hasH265With4KEncoder. Its true or
 * false answer is stored in a static field, so later calls skip both checks.
 */
package com.hpplay.component.screencapture.utils;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.text.TextUtils;

import com.hpplay.component.common.utils.CLog;

public class EncodeUtil {

    private static final String TAG = "EncodeUtil";
    /**
     * Null until support4KAndH265 has run once; after that it holds the answer, and every later
     * call to that method returns it at once.
     */
    public static Boolean cachedSupport4KAndH265;

    /**
     * Scans every codec for a hardware HEVC encoder that accepts a 3840x2160 frame in either
     * orientation. It returns true on the first match, and false if the list cannot be read or no
     * encoder qualifies.
     */
    public static boolean hasH265With4KEncoder() {
        MediaCodecInfo[] codecs;
        final int MIN_WIDTH_4K = 3840;
        final int MIN_HEIGHT_4K = 2160;
        try {
            codecs = new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos();
        } catch (Throwable e) {
            CLog.w(TAG, "hasH265With4KEncoder list error: " + e);
            return false;
        }
        for (MediaCodecInfo codecInfo : codecs) {
            try {
                // Decoders and software-only encoders are skipped; support4KAndH265 reaches this
                // scan only on API 29 or newer, where isSoftwareOnly exists.
                if (!codecInfo.isEncoder() || codecInfo.isSoftwareOnly()) {
                    continue;
                }
                String[] supportedTypes = codecInfo.getSupportedTypes();
                for (String type : supportedTypes) {
                    if (!MediaFormat.MIMETYPE_VIDEO_HEVC.equalsIgnoreCase(type)) {
                        continue;
                    }

                    MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(type);
                    if (capabilities == null) {
                        continue;
                    }

                    MediaCodecInfo.VideoCapabilities videoCapabilities = capabilities.getVideoCapabilities();
                    if (videoCapabilities == null) {
                        continue;
                    }

                    // Checking the swapped size too means an encoder that reports only portrait
                    // limits, 2160 wide by 3840 high, still counts.
                    if (videoCapabilities.isSizeSupported(MIN_WIDTH_4K, MIN_HEIGHT_4K)
                            || videoCapabilities.isSizeSupported(MIN_HEIGHT_4K, MIN_WIDTH_4K)) {
                        CLog.i(TAG, "hasH265With4KEncoder true, encoder: " + codecInfo.getName());
                        return true;
                    }
                }
            } catch (Exception e) {
                // One bad vendor codec should not block checking other encoders.
                CLog.w(TAG, "hasH265With4KEncoder skip codec error: " + e);
            }
        }
        CLog.i(TAG, "hasH265With4KEncoder false, no h265 4k hardware encoder");
        return false;
    }

    /**
     * @return 是否使用软编码
     */
    public static boolean isUseSoftEncode() {
        String hardware = Build.HARDWARE;
        CLog.i(TAG, "isUseSoftEncode hardware: " + hardware);
        // True only for hardware names starting with mt6985 in any letter case; an empty or null
        // name yields false.
        return !TextUtils.isEmpty(hardware) && hardware.toLowerCase().startsWith("mt6985");
    }

    /**
     * 结果会被缓存。
     *
     * @return 是否支持4K H265硬件编码
     */
    public static boolean support4KAndH265() {
        if (cachedSupport4KAndH265 != null) {
            return cachedSupport4KAndH265;
        }
        final int DEFAULT_ANDROID_Q_API_VERSION = 29;
        final int MIN_MT8000_HARDWARE = 8000;
        final int MIN_MT6875_HARDWARE = 6875;
        if (Build.VERSION.SDK_INT < DEFAULT_ANDROID_Q_API_VERSION) {
            CLog.i(TAG, "support4KAndH265 false, low android version: " + Build.VERSION.SDK_INT);
            cachedSupport4KAndH265 = false;
            return false;
        }
        //判断硬件配置是否达到预期
        String hardware = Build.HARDWARE;
        CLog.i(TAG, "support4KAndH265 hardware: " + hardware);
        if (!TextUtils.isEmpty(hardware)) {
            hardware = hardware.toLowerCase();
            // && binds tighter than ||, so three cases fail: any mt67 chip, an mt68 chip that
            // sorts below mt6875, and any mt name that sorts above mt8000. Comparison is by string
            // order, e.g. mt6853 fails, mt6983 passes, mt8183 fails, and a name not starting with
            // mt goes on to the codec scan.
            if (hardware.startsWith("mt67")
                    || hardware.startsWith("mt68") && hardware.compareTo("mt" + MIN_MT6875_HARDWARE) < 0
                    || hardware.startsWith("mt") && hardware.compareTo("mt" + MIN_MT8000_HARDWARE) > 0) {
                CLog.i(TAG, "support4KAndH265 false, low hardware: " + hardware);
                cachedSupport4KAndH265 = false;
                return false;
            }
        }
        boolean result = hasH265With4KEncoder();
        CLog.i(TAG, "support4KAndH265 result: " + result);
        cachedSupport4KAndH265 = result;
        return result;
    }
}
