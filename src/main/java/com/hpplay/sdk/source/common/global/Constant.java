/*
 * Shared constants for the casting SDK's source side. They are integer codes for link types,
 * device platforms, device-creation routes, cast modes, media types and stop reasons, plus string
 * keys and protocol version strings. Callers compare against these fields instead of writing
 * literals, so changing a value changes what every user matches. Groups reuse small numbers on
 * their own: 1 is LINK_TYPE_LELINK, AUTH_SUCCESS, CAST_URL and STOP_NORMAL alike. A value
 * therefore only means something together with the group it came from. isDebug is the only method
 * and is fixed to false.
 */
package com.hpplay.sdk.source.common.global;

/**
 * Every member is static, and the class holds no instance state.
 */
public class Constant {

    /**
     * @hide
     */
    public static final String KEY_RECEIVERAPPID = "ra_key";

    /**
     * @hide
     */
    public static final String NET_PASS_VER = "2.0";

    /**
     * @hide
     */
    public static final int LINK_TYPE_LELINK = 1;

    /**
     * @hide
     */
    public static final int LINK_TYPE_DLNA = 3;

    /**
     * @hide
     */
    public static final int LINK_TYPE_PUBLIC = 4;

    /**
     * @hide
     */
    public static final int LINK_TYPE_NEW_LELINK = 5;

    /**
     * @hide
     */
    public static final int LINK_TYPE_GROUP = 6;

    /**
     * @hide
     */
    public static final int LINK_TYPE_AIRPLAY = 7;

    /**
     * @hide
     */
    public static final int LINK_TYPE_FIRPLAY = 8;

    /**
     * @hide
     */
    public static final int LINK_TYPE_USB = 9;

    /**
     * @hide
     */
    public static final int LINK_TYPE_P2P_MIRROR = 10;

    /**
     * @hide
     */
    public static final int LINK_TYPE_NONE = -2500;

    /**
     * @hide
     */
    public static final String KEY_DATA = "data";
    /**
     * @hide
     */
    public static final String KEY_STATUS = "status";
    /**
     * @hide
     */
    public static final String VALUE_SUCCESS = "success";
    /**
     * @hide
     */
    public static final String KEY_MIRROR_NOTIFICATION = "mirror_notification";
    /**
     * KEY_UUID is "uuid_key", while KEY_VUUID below is "key_uuid". These are two different keys
     * despite the similar names, so they must not be swapped.
     */
    public static final String KEY_UUID = "uuid_key";
    /**
     * @hide
     */
    public static final String KEY_USERNAME = "key_username";
    /**
     * @hide
     */
    public static final String KEY_VUUID = "key_uuid";
    /**
     * @hide
     */
    public static final String KEY_SOURCE_SUPPORT_MIRROR2WR = "source_support_mirror2wr";
    /**
     * @hide
     */
    public static final String KEY_MIRROR_NOTIFY_TYPE = "mirror_notify_type";
    /**
     * @hide
     */
    public static final String KEY_MIRROR_REQUEST_MIC_PERMISSION_SWITCH = "mirror_request_mic_permission_switch";
    /**
     * @hide
     */
    public static final String KEY_SESSION_ID = "key_session_id";
    /**
     * @hide
     */
    public static final String KEY_VSESSION = "key_session";
    /**
     * @hide
     */
    public static final String KEY_PROCESS_PID = "pro_pid";
    /**
     * @hide
     */
    public static final String KEY_CT = "ygp73gbu";
    /**
     * @hide
     */
    public static final String KEY_REQUEST_SYSTEM_WINDOW_PERMISS = "key_request_window_permiss";
    /**
     * @hide
     */
    public static final String KEY_IS_SYSTEM_APP = "is_system_app";
    /**
     * @hide
     */
    public static final String CONNCTION_ENCRYPT_SCREENCODE = "2";
    /**
     * @hide
     */
    public static final String CONNCTION_ENCRYPT_ED25519 = "1";
    /**
     * @hide
     */
    public static final String CONNCTION_NORMAL = "0";
    /**
     * @hide
     */
    public static final String SUPPORT_DANGBEI_APP_VERSION_NUM1 = "5.0.1.6";
    /**
     * @hide
     */
    public static final String SUPPORT_DANGBEI_APP_VERSION_NUM2 = "5.2.1.1";
    /**
     * @hide
     */
    public static final String SUPPORT_HAISENSE_VERSION_NUM = "5.3.2.9";
    /**
     * @hide
     */
    public static final String SUPPORT_NEW_LELINK_PROTOCOL_VERSION_NUM = "5.5";
    /**
     * @hide
     */
    public static final String SUPPORT_LOW_RECEIVER_APK_VERSION_NUM = "5.0";
    /**
     * @hide
     */
    public static final String SUPPORT_LOW_RECEIVER_APK_VERSION_NUM_1 = "3.";

    /**
     * @hide
     */
    public static final char PHOENIX_START_VERSION_NUM = '6';

    /**
     * @hide
     */
    public static final String AUTH_PROTOCOL_VER = "4.0";
    /**
     * Protocol versions are kept as text, so their exact formatting ("1.0", "2.1") is part of the
     * value.
     */
    public static final String VER_3RD_MONITOR_PROTOCOL = "1.0";
    public static final String NEW_LELINK_TEST_VV = "1";//内部黑色测试版本
    /**
     * The release value 2 is distinct from the test value 1 above, so the two builds can be told
     * apart.
     */
    public static final String NEW_LELINK_VV = "2";
    public static final String DATAREPORT_PROTOCOL_VER = "2.1";
    public static final String QRCODE_PARESER_PROTOCOL = "2.0";
    /**
     * AUTH_SUCCESS is the only positive result. Both failure codes are negative, so a sign test
     * separates success from either error.
     */
    public static final int AUTH_SUCCESS = 1;
    public static final int AUTH_ERROR = -1;
    public static final int AUTH_ERROR_TIME = -2;
    /**
     * Protocol generations are numbered 1, 2, 3 in order.
     */
    public static final int VER_LELINK = 1;
    public static final int VER_LELINK2 = 2;
    public static final int VER_LELINK3 = 3; // NSPlay WebService通讯

    /**
     * FULLSCREEN_AUTO is 0, so an int field that is never assigned holds the auto mode by Java's
     * default.
     */
    public static final int FULLSCREEN_AUTO = 0;
    public static final int FULLSCREEN_ON = 1;
    public static final int FULLSCREEN_OFF = 2;
    /**
     * 连接方式：TCP连接
     */
    public static final int CONNECT_TYPE_TCP = 0;
    /**
     * 连接方式：HTTP连接
     */
    public static final int CONNECT_TYPE_HTTP = 1;
    public static final String KEY_CLOUD_CONNECT_HARASS_PIC = "cloud_connect_harass_pic";
    public static final String KEY_CLOUD_MULTI_CAST = "cloud_multi_cast";
    /**
     * Unlike their neighbours, these three bitrate keys have no cloud_ or c_ prefix, and their
     * exact spelling is what gets looked up.
     */
    public static final String KEY_CLOUD_MIRROR_FRAME_BITRATE = "framebitrate";
    public static final String KEY_CLOUD_MIRROR_MAX_BITRATE = "maxbitrate";
    public static final String KEY_CLOUD_MIRROR_MIN_BITRATE = "minbitrate";
    public static final String KEY_CLOUD_MIRROR_HEIGHT = "c_mirror_height";
    public static final String KEY_CLOUD_MIRROR_WIDTH = "c_mirror_width";
    public static final String KEY_MSG = "msg";
    public static final String KEY_ENABLE_HISTORY_DEV = "enable_history_dev";
    public static final String KEY_SOURCE_ID = "source_id";
    /**
     * The trailing underscore is part of the value.
     */
    public static final String SIGN_OAID = "oaid_";
    /**
     * @hide
     */
    public static final int DEVICE_ANDROID = 100;
    /**
     * @hide
     */
    public static final int DEVICE_IOS = 101;
    /**
     * @hide
     */
    public static final int DEVICE_MAC = 102;
    /**
     * @hide
     */
    public static final int DEVICE_PC = 103;
    /**
     * @hide
     */
    public static final int DEVICE_H5 = 104;
    /**
     * @hide
     */
    public static final int DEVICE_WINPHONE = 105;
    /**
     * @hide
     */
    public static final int DEVICE_LINUX = 106;
    /**
     * @hide
     */
    public static final int DEVICE_UNKNOWN = 200;
    /**
     * @hide
     */
    public static final int CREATE_TYPE_BROADCAST = 1;
    /**
     * @hide
     */
    public static final int CREATE_TYPE_QRCODE = 2;
    /**
     * @hide
     */
    public static final int CREATE_TYPE_LOCAL_CACHE = 3;
    /**
     * @hide
     */
    public static final int CREATE_TYPE_REMOTE_CACHE = 4;
    /**
     * @hide
     */
    public static final int CREATE_TYPE_PIN_CODE = 5;
    /**
     * @hide
     */
    public static final int CREATE_TYPE_CONFERENCE = 6;
    /**
     * @hide
     */
    public static final int CREATE_TYPE_NFC = 7;
    /**
     * @hide
     */
    public static final int CREATE_TYPE_IP_PORT = 8;
    /**
     * @hide
     */
    public static final int CREATE_TYPE_SONIC_PIN = 9;
    /**
     * Creation-route codes run from 1 through 14 with no gaps or repeats, so the next free value
     * is 15.
     */
    public static final int CREATE_TYPE_BLUETOOTH_PIN = 10;
    public static final int CREATE_TYPE_HISTORY_PIN = 11;
    /**
     * 设备云
     */
    public static final int CREATE_TYPE_DEV_CLOUD = 12;
    /**
     * p2p投屏镜像
     */
    public static final int CREATE_TYPE_P2P = 13;
    /**
     * @hide
     */
    public static final int CREATE_TYPE_P2P_MIRROR = 14;
    /**
     * @hide
     */
    public static final String SOURCE_TYPE_ANDROID = "100";
    /**
     * @hide
     */
    public static final String KEY_SUPER_DEVICE_ID = "super_device_id";
    /**
     * @hide
     */
    public static final String ENCRYPT_NORMAL = "0";
    /**
     * @hide
     */
    public static final String ENCRYPT_FIXED_CODE = "1";
    /**
     * @hide
     */
    public static final String ENCRYPT_RANDOM_CODE = "2";
    /**
     * @hide
     */
    public static final String CONTENT_LENGTH = "Content-Length:";
    /**
     * Push phases are ordered 0, 1, 2, with the default at 0.
     */
    public static final int PUSH_DEFAULT = 0;
    public static final int PUSH_DA = 1;
    public static final int PUSH_AFTER_DA = 2;
    public static final String DEBUG_FILE_NAME = "lebo_debug";
    /**
     * Cast modes are 1 for URL, 2 for mirror and 3 for the local-stream mirror declared below.
     */
    public static final int CAST_URL = 1;
    public static final int CAST_MIRROR = 2;
    /**
     * @hide
     */
    public static final int CAST_PUSH_LOCAL_STREAM_MIRROR = 3;
    /**
     * Media types 101 to 105 overlap the device platform codes. For example, MIME_TYPE_AUDIO and
     * DEVICE_IOS are both 101, so a value cannot identify its own group.
     */
    public static final int MIME_TYPE_AUDIO = 101;
    public static final int MIME_TYPE_VIDEO = 102;
    public static final int MIME_TYPE_PICTURE = 103;
    public static final int MIME_TYPE_PPT = 104;
    public static final int MIME_TYPE_MICRO_APP = 105;
    /**
     * Detailed stop reasons use 1000 to 1006 with 0 as the default. STOP_NORMAL to STOP_PREEMPT
     * form a separate coarse set, 1 to 4.
     */
    public static final int STOP_REASON_DEFAULT = 0;
    /**
     * 用户主动停止
     */
    public static final int STOP_USER = 1000;
    /**
     * 新投屏停止旧投屏
     */
    public static final int STOP_NEW_CAST = 1001;
    /**
     * 接收端停止（整列播完）
     */
    public static final int STOP_FROM_SINK_COMPLETE = 1002;
    /**
     * 接收端停止（播放错误）
     */
    public static final int STOP_FROM_SINK = 1003;
    /**
     * 接收端连接断开过久
     */
    public static final int STOP_FROM_DISCONNECT = 1004;
    /**
     * 断开连接
     */
    public static final int STOP_USER_DISCONNECT = 1005;
    /**
     * 试用时间到
     */
    public static final int STOP_USER_TRY_END = 1006;
    /**
     * 正常停止
     */
    public static final int STOP_NORMAL = 1;
    /**
     * 出错停止
     */
    public static final int STOP_ERROR = 2;
    /**
     * 接收端播放完毕
     */
    public static final int STOP_DRAMA_COMPLETE = 3;
    /**
     * 投屏抢占
     */
    public static final int STOP_PREEMPT = 4;
    /**
     * These match the HTTP status codes 410 Gone and 401 Unauthorized.
     */
    public static final int TOKEN_EXPIRED = 410;
    public static final int TOKEN_REQUIRED = 401;

    /**
     * Always returns false, so every check of it takes the non-debug path.
     */
    public static boolean isDebug() {
        return false;
    }
}
