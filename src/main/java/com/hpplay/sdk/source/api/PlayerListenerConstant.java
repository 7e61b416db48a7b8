/*
 * Groups the integer codes used for player errors, info events and relevance messages into one
 * interface. Every field here is implicitly public static final, so implementing classes can use
 * the names unqualified and the values are inlined at compile time. Many entries are deprecated
 * and several share a value with another name. A code received at run time therefore cannot always
 * be mapped back to a single constant, and two names with the same value cannot both be case
 * labels in one switch.
 */
package com.hpplay.sdk.source.api;

public interface PlayerListenerConstant {
    /**
     * Value -1, the same as deprecated AUTH_ERROR and RELEVANCE_ERROR, so a comparison against any
     * of the three matches the same code.
     */
    int WHAT_ERROR_AUTH = -1;


    /**
     * Value 0, equal to deprecated PUSH_INFO_TRANS_DATA.
     */
    int EXTRA_ERROR_AUTH = 0;
    /**
     * Value -2, the same as deprecated AUTH_ERROR_TIME_OUT.
     */
    int EXTRA_ERROR_AUTH_TIME_DONE = -2;

    /**
     * The license codes run without gaps from 213000 for the category up to 213006.
     */
    int WHAT_ERROR_LICENSE_INVALID = 213000;
    int EXTRA_ERROR_LICENSE_NOT_SUPPORT = 213001;
    int EXTRA_ERROR_LICENSE_FORBID = 213002;
    int EXTRA_ERROR_LICENSE_QUANTITY_OVER_LIMIT = 213003;
    int EXTRA_ERROR_LICENSE_OUT_OF_TIME = 213004;
    int EXTRA_ERROR_LICENSE_REQUEST = 213005;
    int EXTRA_ERROR_ILLEGAL_CONTENT = 213006;

    /**
     * Same value as deprecated PUSH_ERROR_INIT, 210000.
     */
    int WHAT_ERROR_PUSH_INIT = 210000;
    int EXTRA_ERROR_PUSH_INVALID_INPUT = 100000;

    /**
     * Same value as deprecated PUSH_ERROR_PLAY, 210010.
     */
    int WHAT_ERROR_PUSH_PLAY = 210010;

    /**
     * Same value as deprecated PUSH_ERROR_IO, 210011.
     */
    int EXTRA_ERROR_PUSH_IO = 210011;
    int EXTRA_ERROR_PUSH_DEVICE_OFFLINE = 210014;


    /**
     * Same value as deprecated MIRROR_ERROR_INIT, 211000.
     */
    int WHAT_ERROR_MIRROR_INIT = 211000;
    /**
     * Same value as deprecated MIRROR_ERROR_UNSUPPORTED, 211001, although the names differ in
     * meaning.
     */
    int EXTRA_ERROR_MIRROR_REQUEST_PERMISSION = 211001;
    /**
     * Same value as deprecated MIRROR_ERROR_REJECT_PERMISSION, 211002.
     */
    int EXTRA_ERROR_MIRROR_REJECT_PERMISSION = 211002;

    /**
     * Shares 211004 with MIRROR_ERROR_DEVICE_UNSUPPORTED, whose deprecation note points here.
     */
    int EXTRA_ERROR_MIRROR_DEVICE_UNSUPPORTED = 211004;
    /**
     * Shares 211053 with EXTRA_ERROR_MIRROR_CLOUD_NO_RIGHT, so code that receives 211053 cannot
     * tell the two apart.
     */
    @Deprecated
    int EXTRA_ERROR_CLOUD_MIRROR_UNSUPPORTED = 211053;
    int EXTRA_ERROR_CLOUD_MIRROR_JOIN_ROOM_FAIL = 211056;
    int EXTRA_ERROR_CLOUD_MIRROR_SINK_IS_PUBLIC_ENV = 2110589;

    /**
     * Same value as deprecated MIRROR_ERROR_PREPARE, 211010.
     */
    int WHAT_ERROR_MIRROR_PREPARE = 211010;
    int EXTRA_ERROR_MIRROR_IO = 211050;

    int EXTRA_ERROR_MIRROR_CLOUD_NO_RIGHT = 211053;

    int EXTRA_ERROR_MIRROR_SINK_CLOUD_UNSUPPORTED = 211055;
    int EXTRA_ERROR_MIRROR_SINK_CLOUD_NOT_MATCH = 211057;

    /**
     * sink 接口收到无效的参数
     */
    int EXTRA_ERROR_MIRROR_INVALID_INPUT = 211054;

    @Deprecated
    int MIRROR_ERROR_PREEMPT_STOP = 211030;
    @Deprecated
    int MIRROR_ERROR_FORCE_STOP = 211031;
    @Deprecated
    int MIRROR_ERROR_SERVER_STOP = 211032;

    @Deprecated
    int CONFERENCE_PINCODE_CONVERTTODEV_ERROR = 300001;
    /**
     * Same value as deprecated INFO_SCREENSHOT, 300002.
     */
    @Deprecated
    int CONFERENCE_PINCODE_ERROR = 300002;
    int MIRROR_ERROR_CODEC = 211020;
    @Deprecated
    int CONFERECE_DELETE_SUCCESSFUL = 211034;
    @Deprecated
    int CONFERECE_DELETE_NOTFIND_DEVS = 211035;

    int MIRROR_INFO_CODE = 211040;

    int PUSH_INFO_PLAYLIST_STATE = 210050;


    int MIRRO_ERROR_FORBIDDEN = 211041;
    int MIRROR_ERROR_SINK_MIRROR_REJECT = 211042;

    int MIRROR_SINK_DEVICE_UNSUPPORTED = 211043;


    int MIRROR_INFO_4K_H265_ENCODE_ERROR_RESET = 211044;

    @Deprecated
    int MIRROR_INFO_BITRATE_CHANGE = 211037;

    int MIRROR_INFO_TEARDOWN = 211045;

    /**
     * MediaProjection 授权已失效
     */
    int MIRROR_INFO_MEDIA_PROJECTION_INVALID = 211046;

    int MIRROR_INFO_RECEIVER_MODE = 211047;


    int MIRROR_INFO_CHANNEL_SWITCH = 211048;

    @Deprecated
    int MIRROR_INFO_BITRATE_DOWN = 211039;

    @Deprecated
    int MIRROR_INFO_BITRATE_UP = 211038;


    /**
     * Same value as deprecated MIRROR_ERROR_DEVICE_LIMIT_STOP, 211033.
     */
    @Deprecated
    int MIRROR_USER_STOP = 211033;

    @Deprecated
    int RELEVANCE_RATE_PALY = 12;

    @Deprecated
    int MIRROR_ERROR_GET_PARAMTER = 211024;

    @Deprecated
    int MIRROR_ERROR_INIT = 211000;

    @Deprecated
    int MIRROR_ERROR_REJECT_PERMISSION = 211002;

    int EXTRA_ERROR_MIRROR_UNSUPPORTED = 211051;

    int EXTRA_ERROR_MIRROR_SINK_UNSUPPORTED = 211052;

    /**
     * @deprecated Use EXTRA_ERROR_MIRROR_DEVICE_UNSUPPORTED instead.
     */
    @Deprecated
    int MIRROR_ERROR_DEVICE_UNSUPPORTED = 211004;

    /**
     * @deprecated 使用WHAT_ERROR_MIRROR_PREPARE
     */
    @Deprecated
    int MIRROR_ERROR_PREPARE = 211010;

    @Deprecated
    int MIRROR_ERROR_RECORD = 211023;

    @Deprecated
    int MIRROR_ERROR_ANNOUNCE = 211021;
    @Deprecated
    int MIRROR_ERROR_PREPARE_ENCODE = 211013;

    @Deprecated
    int RELEVANCE_CLOUD_MIRROR = 20;

    @Deprecated
    int RELEVANCE_DANMAKU_PROPERTY = 5;

    @Deprecated
    int RELEVANCE_CONNECT = 4;
    @Deprecated
    int PUSH_ERROR_IMAGE = 210002;

    @Deprecated
    int MIRROR_ERROR_SETUP = 211022;
    @Deprecated
    int RELEVANCE_LEBO_DATA = 100;
    @Deprecated
    int MIRROR_ERROR_CHECK_PHONE_NETWORK = 211016;
    @Deprecated
    int MIRROR_ERROR_GETCODE_FAILED = 211028;

    @Deprecated
    int MIRROR_ERROR_GETCODE_SUCCESS = 211029;
    @Deprecated
    int MIRROR_ERROR_UNSUPPORT_PREEMPT = 211015;
    @Deprecated
    int MIRROR_ERROR_RECEIVER_UNSUPPORTED = 211018;
    @Deprecated
    int MIRROR_ERROR_NEED_RETRY = 211017;
    @Deprecated
    int RELEVANCE_STAFF_INFO = 7;
    @Deprecated
    int MIRROR_ERROR_GET_INFO = 211012;
    @Deprecated
    int MIRROR_ERROR_GET_PORT = 211011;
    @Deprecated
    int RELEVANCE_MULTI_MIRROR_STATE = 9;
    @Deprecated
    int RELEVANCE_DISTRIBUTE_INFO = 8;
    @Deprecated
    int RELEVANCE_LOG_REPORT = 21; //上传设备日志码 设备日志接口
    @Deprecated
    int MIRROR_ERROR_SET_PARAMTER = 211025;
    @Deprecated
    int AUTH_ERROR = -1;
    @Deprecated
    int AUTH_ERROR_TIME_OUT = -2;
    @Deprecated
    int RELEVANCE_DECODE_SUPPORT = 14;
    @Deprecated
    int RELEVANCE_VIP_QUERY = 22;
    @Deprecated
    int PUSH_ERRROR_FILE_NOT_EXISTED = 210001;
    /**
     * Same value as the non-deprecated EXTRA_DEVICE_OFFLINE, 210004.
     */
    @Deprecated
    int PUSH_ERROR_IM_OFFLINE = 210004;
    @Deprecated
    int PUSH_ERROR_IM_UNSUPPORTED_MIMETYPE = 210003;
    @Deprecated
    int PUSH_INFO_TRANS_DATA = 0;
    @Deprecated
    int PUSH_INFO_VERSION = 1;
    @Deprecated
    int RELEVANCE_MIRROR_SCREEN_CAPTURE = 13;
    @Deprecated
    int PUSH_ERROR_NOT_RESPONSED = 210012;
    @Deprecated
    int PUSH_ERROR_IO = 210011;
    @Deprecated
    int RELEVANCE_DATA_UNSUPPORTED = 22100;
    @Deprecated
    int PUSH_ERROR_PLAY = 210010;
    @Deprecated
    int PUSH_ERROR_PAUSE = 210020;
    @Deprecated
    int PUSH_ERROR_STOP = 210030;
    @Deprecated
    int PUSH_ERROR_INIT = 210000;
    @Deprecated
    int PUSH_ERROR_DISCONNECT = 210013;
    @Deprecated
    int PUSH_ERROR_RESUME = 210040;
    @Deprecated
    int INFO_SCREENSHOT = 300002;
    @Deprecated
    int INFO_SCREENSHOT_COMPLATION = 300003;
    @Deprecated
    int INFO_SCREENSHOT_FAILED = 300004;
    @Deprecated
    int INFO_MIRROR_STATE = 300005;
    @Deprecated
    int INFO_MIRROR_PAUSE = 300006;
    @Deprecated
    int INFO_MIRROR_RESUME = 300007;

    @Deprecated
    int MIRROR_ERROR_ACTIVITY_NULL = 211003;
    @Deprecated
    int MIRROR_ERROR_DEVICE_LIMIT_STOP = 211033;
    @Deprecated
    int MIRROR_ERROR_NETWORK_BROKEN = 211036;
    @Deprecated
    int MIRROR_ERROR_UNSUPPORTED = 211001;
    @Deprecated
    int MIRROR_PLAY_ERROR = 211005;
    /**
     * Same value as the non-deprecated EXTRA_NEED_SCREEN_CODE, 211026.
     */
    @Deprecated
    int NEED_SCREENCODE = 211026;
    @Deprecated
    int PREEMPT_UNSUPPORTED = 211027;

    @Deprecated
    int RELEVANCE_DANMAKU = 6;
    @Deprecated
    int RELEVANCE_DATA = 10000;
    @Deprecated
    int RELEVANCE_ERROR = -1;
    @Deprecated
    int RELEVANCE_HARASS = 3;
    @Deprecated
    int RELEVANCE_MEDIAASSET = 2;
    @Deprecated
    int RELEVANCE_PLAY_INFO = 1;
    @Deprecated
    int RELEVANCE_RATE_QUERY = 15;
    /**
     * Still active, while the matching RELEVANCE_RATE_QUERY above is deprecated.
     */
    int RELEVANCE_RATE_QUERY_RESPONSE = 16;
    int RELEVANCE_RATE_UPDATE = 37;

    int RELEVANCE_ENTERPRISE_IM = 101;

    int EXTRA_DEVICE_OFFLINE = 210004;

    int EXTRA_NEED_SCREEN_CODE = 211026;

    int HARASS_RECEIVE_CODE = 46;
    int HARASS_SEND_CODE_WRONG = 47;

}
