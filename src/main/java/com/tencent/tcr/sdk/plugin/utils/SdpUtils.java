/*
 * Prepares SDP text and client-session JSON. escapeNewlines turns real CR and LF characters into
 * two-character backslash escapes. buildClientSession scans the SDP lines for an H264 payload type
 * and its fmtp parameters. It then wraps them, the full SDP and the board platform into a
 * client-info JSON string. Failing to find the H264 data is only logged; the JSON is still built
 * without those fields.
 */
package com.tencent.tcr.sdk.plugin.utils;

import android.os.Build;

import com.tencent.component.utils.LogUtils;
import com.tencent.component.utils.PropertyUtils;

import java.util.Objects;

import org.json.JSONObject;
import org.twebrtc.SessionDescription;

public class SdpUtils {

    private static final String TAG = "SdpUtil";

    /**
     * 对SDP进行一次转义操作
     */
    public static String escapeNewlines(String sdp) {
        String escapedData;
        // For example "a\r\nb" becomes a, backslash, r, backslash, n, b. The order of the two
        // replacements does not matter because neither one adds CR or LF.
        if (sdp.contains("\n")) {
            escapedData = sdp.replace("\n", "\\n");
        } else {
            escapedData = sdp;
        }
        if (escapedData.contains("\r")) {
            escapedData = escapedData.replace("\r", "\\r");
        }
        return escapedData;
    }

    public static String buildClientSession(SessionDescription sdp) {
        //check supported h264
        boolean foundH264 = false;
        String payloadType = "";
        String profile = "";
        String profilePrefix = "a=fmtp:";
        String payloadTypePrefix = "a=rtpmap:";
        String trimBlackSpace = " ";
        String lineBreak = "\r\n";
        String fmtpPrefix = "notset";
        String sdpData = sdp.description;
        JSONObject videoParametersFromClient = new JSONObject();
        String[] mData = sdpData.split(lineBreak);
        for (int i = 0; i < mData.length; ++i) {
            String data = mData[i];
            // For "a=rtpmap:96 H264/90000", splitting on the space gives "a=rtpmap:96". Splitting
            // that on the prefix gives an empty string and "96", so payloadType is "96" and
            // fmtpPrefix becomes "a=fmtp:96 ".
            if (!foundH264 && data.contains(payloadTypePrefix) && data.contains("H264")) {
                String[] splitH264 = data.split(trimBlackSpace);
                if (splitH264.length >= 2) {
                    String[] payloadTypeSplit = splitH264[0].split(payloadTypePrefix);
                    if (payloadTypeSplit.length >= 2) {
                        payloadType = payloadTypeSplit[1];
                        //rebuild to find  profile
                        fmtpPrefix = profilePrefix + payloadType + " ";
                        // A payload type is accepted only if a matching fmtp line exists somewhere
                        // in the SDP; otherwise the scan moves on to later H264 rtpmap lines. On
                        // acceptance the index is rewound, so lines before the rtpmap line are
                        // searched again for the fmtp line.
                        if (sdpData.contains(fmtpPrefix)) {
                            foundH264 = true;
                            i = 0;
                            continue;
                        }
                    }
                }
            }
            // 从 a=fmtp:xxx 开始查找 profile
            if (data.contains(fmtpPrefix)) {
                // For "a=fmtp:96 level-asymmetry-allowed=1;packetization-mode=1", the profile is
                // everything after "a=fmtp:96 ". The loop stops at the first such line.
                String[] profileSplit = data.split(fmtpPrefix);
                if (profileSplit.length >= 2) {
                    profile = profileSplit[1];
                    break;
                }
            }
        }

        LogUtils.d(TAG, "foundH264->" + foundH264 + ",payloadType->" + payloadType + ",profile->" + profile);
        String msg;
        // Each failing check picks a message that is logged at error level. In every failing case
        // payloadType and profile stay out of the output.
        if (!foundH264) {
            msg = "Your client do not support webrtc with H264, but continue try to load";
        } else if (payloadType.length() == 0) {
            msg = "get payloadType failed, but continue try to load";
        } else if (Objects.equals(profile, "notset")) {
            msg = "get profile failed, but continue try to load";
        } else {
            try {
                videoParametersFromClient.put("profile", profile.trim());
                // A non-numeric payload type makes parseInt throw. The catch turns that into the
                // failure message, and neither field is kept, since profile was only in the
                // discarded object.
                videoParametersFromClient.put("payloadType", Integer.parseInt(payloadType));
                msg = null;
            } catch (Exception ex) {
                msg = "get profile and payloadType failed";
            }
        }
        if (null != msg) {
            LogUtils.e(TAG, msg);
        }
        JSONObject deviceInfo = new JSONObject();
        JSONObject clentInfo = new JSONObject();

        // 获取设备信息
        String arch = PropertyUtils.getQuickly("ro.board.platform", Build.BOARD);
        //generate client info
        try {
            //basic data
            clentInfo.put("sdkType", "Android");
            clentInfo.put("type", sdp.type);
            clentInfo.put("sdp", sdpData);
            clentInfo.put("isPlanB", false);
            // opt returns null for a missing key, and put with a null value removes the key. So
            // when detection fails, payloadType and profile are left out rather than written as
            // null.
            clentInfo.put("payloadType", videoParametersFromClient.opt("payloadType"));
            clentInfo.put("profile", videoParametersFromClient.opt("profile"));
            clentInfo.put("sdkVersion", "3.11.3");
            //device info
            deviceInfo.put("client_cpu", arch);
            clentInfo.put("deviceInfo", deviceInfo);
        } catch (Exception ex) {
            // Any JSON failure is rethrown unchecked, carrying only the original message, not the
            // original exception as its cause.
            throw new RuntimeException("getClientSession failed:" + ex.getMessage());
        }

        return clentInfo.toString();
    }
}
