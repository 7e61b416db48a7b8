/*
 * Decodes the server's session answer into a Gson-mapped object and rejects any answer that is not
 * a success or has no SDP. Input arrives either as raw JSON for parse, or as Base64 text for
 * parseBase64ServerSession, which checks the alphabet, decodes the text as UTF-8 and hands it to
 * parse. Both methods return null on failure rather than throwing. A parsed session gives its
 * service address through getServerIp, which prefers a distinct source address, and reports its
 * plan through isTcrJ.
 */
package com.tencent.tcr.sdk.plugin.bean;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.tencent.component.utils.LogUtils;
import com.tencent.tcr.sdk.api.data.ScreenConfig;
import com.tencent.tcr.sdk.plugin.utils.Charsets2;
import com.tencent.tcr.sdk.plugin.utils.GsonUtils;

public class ServerSession {

    private static final String TAG = "ServerSession";

    /**
     * 请求成功。
     */
    public static final int SERVER_ANSWER_CODE_OK = 0;
    /**
     * 超出连接请求上限。
     */
    public static final int SERVER_ANSWER_CODE_BUSY = 1;

    // common infos.
    @SerializedName("type")
    public String type;
    @SerializedName("sdp")
    public String sdp;
    @SerializedName("plat")
    public String platform;
    @SerializedName("server_ip")
    public String serverIp;    // oc_ip
    /**
     * Default value, kept unless deserialization sets server_port.
     */
    @SerializedName("server_port")
    public String serverPort = "7392";
    @SerializedName("user_ip")
    public String userIp;
    @SerializedName("user_distance_km")
    public String userDistance; // in KMs.
    @SerializedName("source_server_ip")
    public String sourceIp;     // if not empty, use it, if empty, use server_ip.
    @SerializedName("host_user_id")
    public String hostUserID;
    @SerializedName("app_id")
    public long appId;
    @SerializedName("server_version")
    public String serverVersion;
    @SerializedName("game_id")
    public String gameID;
    @SerializedName("region")
    public String region;
    /**
     * Starts at -1, so an answer with no code key fails isValid, while a missing retcode stays 0
     * and passes.
     */
    @SerializedName("code")
    public int code = -1;
    @SerializedName("retcode")
    public int codeOnlyForReconnection; // 0 for success.
    @SerializedName("message")
    public String message;
    @SerializedName("request_id")
    public String requestID;
    @SerializedName("user_id")
    public String userID;
    @SerializedName("input_seat")
    public int inputSeat;

    @SerializedName("role")
    public String role;
    @SerializedName("instance_type")
    public String instanceType;
    @SerializedName("metric_key")
    public String metricKey;
    @SerializedName("screen_config")
    public ScreenConfig screenConfig;
    @SerializedName("plan")
    public String plan;
    @SerializedName("plan_meta")
    public PlanMeta planMeta;
    @SerializedName("video")
    public VideoResolution videoResolution;
    @SerializedName("sdk_config")
    public SdkConfig sdkConfig;

    /**
     * All three checks must hold: code 0, retcode 0 and a non-empty sdp. For example, code 0 with
     * retcode 1 is rejected.
     */
    private boolean isValid() {
        return
                code == SERVER_ANSWER_CODE_OK
                        && codeOnlyForReconnection == SERVER_ANSWER_CODE_OK
                        && !TextUtils.isEmpty(sdp)
                ;
    }

    /**
     * Returns null both when Gson yields no object and when the object fails isValid; in the
     * second case the whole session is logged through toString.
     */
    public static ServerSession parse(String json) {
        final ServerSession serverSession = GsonUtils.fromJson(json, ServerSession.class, true);
        if (serverSession == null) {
            LogUtils.w(TAG, "parse() fromJson fail.");
            return null;
        }
        if (!serverSession.isValid()) {
            LogUtils.e(TAG, "parse() session !valid. session=" + serverSession);
            return null;
        }

        return serverSession;
    }

    public static ServerSession parseBase64ServerSession(String base64EncodedJson) {
        // The pattern accepts only whole four-character groups of the standard alphabet, with an
        // optional final group padded by one or two '='. A 6-character string is rejected because
        // its last two characters lack "==", and any line break, '-' or '_' also fails.
        if (TextUtils.isEmpty(base64EncodedJson) || !base64EncodedJson.matches("^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)?$")) {
            LogUtils.d(TAG, "serverSession not base64 encoded:" + base64EncodedJson);
            return null;
        }
        final byte[] bytes = Base64.decode(base64EncodedJson, Base64.NO_WRAP);
        // The String constructor decodes the bytes as UTF-8 and turns malformed sequences into
        // replacement characters rather than errors, so validity is left to parse.
        final String json = new String(bytes, Charsets2.utf8);
        LogUtils.d(TAG, "serverSession:" + json);
        return parse(json);
    }

    /**
     * Returns serverIp unchanged, without the sourceIp substitution that getServerIp performs.
     */
    public String getOcIp() {
        return serverIp;
    }

    /**
     * 实际的服务IP.
     */
    public String getServerIp() {
        // When sourceIp is empty or equal to serverIp, serverIp is returned; only a non-empty,
        // different sourceIp wins. For example, sourceIp B with serverIp A gives B.
        if (!TextUtils.isEmpty(sourceIp) && !TextUtils.equals(sourceIp, serverIp)) { // not equal.
            return sourceIp;
        } else {
            return serverIp;
        }
    }

    /**
     * True only for the exact plan string; a null plan gives false.
     */
    public boolean isTcrJ() {
        return TextUtils.equals(plan, "MobilePlanJetson");
    }

    @NonNull
    @Override
    public String toString() {
        return "ServerSession{" +
                "type='" + type + '\'' +
                ", sdp='" + sdp + '\'' +
                ", platform='" + platform + '\'' +
                ", serverIp='" + serverIp + '\'' +
                ", serverPort='" + serverPort + '\'' +
                ", userIp='" + userIp + '\'' +
                ", userDistance='" + userDistance + '\'' +
                ", sourceIp='" + sourceIp + '\'' +
                ", hostUserID='" + hostUserID + '\'' +
                ", appId=" + appId +
                ", serverVersion='" + serverVersion + '\'' +
                ", gameID='" + gameID + '\'' +
                ", region='" + region + '\'' +
                ", code=" + code +
                ", codeOnlyForReconnection=" + codeOnlyForReconnection +
                ", message='" + message + '\'' +
                ", requestID='" + requestID + '\'' +
                ", userID='" + userID + '\'' +
                ", inputSeat=" + inputSeat +
                ", role='" + role + '\'' +
                ", instanceType='" + instanceType + '\'' +
                ", metricKey='" + metricKey + '\'' +
                ", screenConfig=" + screenConfig +
                ", videoResolution=" + videoResolution +
                ", sdkConfig=" + sdkConfig +
                '}';
    }
}
