/*
 * Groups string constants by feature in nested interfaces, so each field is implicitly public
 * static final and is referenced as SPConstant.GROUP.NAME. Nothing here runs. Callers receive the
 * string values, so a constant can be renamed freely, but changing a value changes what every
 * caller passes. Several groups reuse a field name (OAID, ACCESS_TOKEN, REFRESH_TOKEN, TASTE_TIME,
 * VIP_AUTH_TIME) with distinct values, which keeps those entries apart.
 */
package com.hpplay.common;

public class SPConstant {

    /**
     * Version keys for agreement documents, each paired by topic with a URL key in AGREEMENT_URL.
     */
    public interface AGREEMENT {
        String USER_AGREEMENT_VER = "user_agreement_ver";
        String PRIVACY_AGREEMENT_VER = "privacy_agreement_ver";
        String PERSONAL_INFO_LIST_VER = "personal_info_list_ver";//个人信息收集列表
        String THIRD_INFO_LIST_VER = "third_info_list_ver";//第三方sdk收集列表
    }

    /**
     * Has more entries than AGREEMENT: the young, member, export, member-continue and security
     * entries have URL keys but no version key.
     */
    public interface AGREEMENT_URL {
        String USER_AGREEMENT = "user_agreement_url";
        String PRIVACY_AGREEMENT = "privacy_agreement_url";
        String YOUNG_AGREEMENT = "young_agreement_url";
        String MEMBER_AGREEMENT = "member_agreement_url";
        String PERSONAL_INFO_LIST = "personal_info_list_url";//个人信息收集列表
        String THIRD_INFO_LIST = "third_info_list_url";//第三方sdk收集列表
        String PERSONAL_INFO_EXPORT = "personal_info_export_url";//个人信息导出链接
        String MEMBER_CONTINUE_AGREEMENT = "member_continue_agreement_url";//会员续费会员协议链接
        String SECURITY_AGREEMENT = "security_agreement_url";//网络安全协议
    }

    /**
     * Two separate keys share the cert_pem stem, one ending in path and one in url.
     */
    public interface ASSETS_FILES{
        String CERT_PEM_PATH = "cert_pem_path";
        String CERT_PEM_URL = "cert_pem_url";
    }

    public interface MEETING {
        String PRE_MEETING_ID = "pre_meeting_id";
        /**
         * The value is plural, history_devices, so literal lookups must use that exact text.
         */
        String HISTORY_DEVICE = "history_devices";
        String LICENSE_BAG_DOWNLOAD_URL = "lic_bag_download_url";
        String MEETING_DURATION = "meeting_duration";
    }

    /**
     * User.OAID is user_oaid while DEVICES.OAID is oaid, so the shared field name never makes the
     * two strings collide.
     */
    public interface User {
        String USER_ID = "user_id";
        String HEAD_IMAGE = "head_image";
        String IS_LOGIN = "is_login";
        String IS_BIND_WX = "is_bind_wx";
        String IS_BIND_QQ = "is_bind_qq";
        String NICK_NAME = "nick_name";
        String USER_NAME = "user_name";
        String MEMBER_TYPE_ID = "member_type_id";
        String MEMBER_LEVEL = "member_level";
        String MEMBER_LEVEL_ICON = "member_level_icon";
        String EXPIRE_TIME = "expire_time";
        String IS_SET_PW = "is_set_pw";
        String IS_VIP = "is_vip";
        String MOBILE = "mobile";
        String USER_LOGIN_TIME = "user_login_time";
        String USER_YOUNG_MODEL = "user_young_model";
        String OAID = "user_oaid";
        String IS_NEW_USER = "is_new";
    }

    /**
     * AUTH.UID is the bare string uid, which differs from User.USER_ID, user_id.
     */
    public interface AUTH {
        String SDK_TOKEN = "sdk_token";
        String HID = "hid";
        String UID = "uid";
    }

    /**
     * Flags and counters for one-time guides; each value is unique within the group.
     */
    public interface GUIDE {
        String GUIDE_CAST_PHOTO_AUTO_PLAY = "guide_cast_photo_auto_play";
        String BATTERY_GUIDE = "battery_guide";
        String MARK_CANCEL_OPEN_CLIPBOARD = "mark_cancel_open_clipboard";
        String USER_STARTUP_TIMES = "user_startup_times";
        String USER_FIRST_USE_CAST = "user_first_use_cast";
        String FIRST_LAUNCH_APP = "first_launch_app";
        String SHOW_CLOUD_DESK_SWITCH_FILE_GUIDE = "show_cloud_desk_switch_file_guide";
        String CLOUD_DESKTOP_OPERATE_GUIDE = "cloud_desktop_operate_guide";
        String MAX_SKIP_COUNT = "max_skip_count";
        String PUSH_FLOAT_WINDOW_TIPS_GUIDE = "push_float_window_tips_guide";
        String MEETING_FLOAT_WINDOW_TIPS_GUIDE = "meeting_float_window_tips_guide";
        String STRONG_MODEL_GUIDE = "strong_mode_guide";
        String NOTIFICATION_PERMISSION_GUIDE = "notification_permission_guide";
    }

    /**
     * The value of PINCODE_OBTIAN_TIME is pin_code_obtain_time; code that refers to the constant
     * gets that string.
     */
    public interface PINCODE {
        String PINCODE_CAST = "pin_code_cast";
        String PINCODE_OBTIAN_TIME = "pin_code_obtain_time";
        String PINCODE_REFRESH_TIME = "pin_code_refresh_time";
    }

    public interface LOG {
        String MEETING_LOG_ID = "meeting_log_id";
        String IS_OPEN_SDK_LOG = "is_open_sdk_log";
    }

    /**
     * ACCESS_TOKEN and REFRESH_TOKEN here are access_token and refresh_token; the WPS group
     * appends _wps to its values so the two token sets stay separate.
     */
    public interface SASS_AUTH {
        String ACCESS_TOKEN = "access_token";
        String REFRESH_TOKEN = "refresh_token";
        String ENTERPRISE_AUTH = "enterprise_auth";
        /**
         * The value reads enterprise_could_cast_auth, which differs from the constant name; any
         * lookup by literal string must use the value.
         */
        String ENTERPRISE_CLOUD_CAST_AUTH = "enterprise_could_cast_auth";
        String TOKEN_TYPE = "token_type";
        String AFFILIATED_ENTERPRISES = "affiliated_enterprise";//关联的空间
        String CAST_LIMIT = "cast_limit";//空间是否有投屏权限
    }

    /**
     * MIRROR_MODE_VALUE (mirror_mode_value) is a different string from CHECKBOX.MIRROR_MODE
     * (mirror_mode).
     */
    public interface MIRROR_MODE {
        String MIRROR_MODE_GUIDE = "mirror_mode_guide";
        String MIRROR_MODE_VALUE = "mirror_mode_value";
    }


    public interface DESK {
        String SHOW_CHOOSE_RAITYPE = "show_choose_raitype";
        String SHOW_CHOOSE_DESK = "show_choose_desk";
        String RAITYPE = "raitype";
        String ROUTER = "router";
    }

    /**
     * Values do not follow the field names: MIRROR_RESOLUTION and MIRROR_PLAYER_MODE carry a lebo_
     * prefix, the ALLOW_CONTROL fields use all_, and the two float-window keys are camelCase.
     */
    public interface CHECKBOX {
        String MIRROR_FPS = "mirror_fps";
        String MIRROR_RESOLUTION = "lebo_mirror_card_resolution";
        String MIRROR_PLAYER_MODE = "lebo_mirror_player_mode";
        String CLIP_BOARD = "clip_board";
        String NO_HINT_NETWORK_DISCONNECT = "no_hint_network_disconnect";
        String ALLOW_CONTROL_PIC = "all_control_pic";
        String ALLOW_CONTROL_DOC = "all_control_doc";
        String AUTO_CONNECT = "auto_connect";
        String MIRRORING_FLOAT_WINDOW = "showMirrorFloatView";
        String MIRRORING_FLOAT_WINDOW_TIPS = "showMirrorFloatViewTips";
        String VOICE_GUIDE = "key_voice_guide";
        String PUSH_MESSAGE = "push_message";
        String MIRROR_MODE = "mirror_mode";
        String USB_MIRROR = "usb_mirror";
        String THIRD_AD = "third_ad";
        String AI_ASSISTANT = "key_ai_assistant";
        String H265_MIRROR = "h265_mirror"; // H265 镜像开关
        String GUIDE_TIP_ONCE = "guide_tip_once"; //提示弹出限制
        String WEBCAST_PREVIEW_GUIDE_SHOWN = "webcast_preview_guide_shown"; //引导显示状态
    }

    public interface PERMISSION {
        String REJECT_CLIPBOARD = "reject_clipboard";
        String HAS_REQUEST = "has_request";//权限申请弹窗是否发起过
    }

    public interface DEVICES {
        String OAID = "oaid";
        String TV_LOGIN_STATE = "tv_login_state";
        String COLLECT_RED_POINT = "collect_red_point";
    }

    /**
     * Each WPS token has its own value, lifetime and creation-time entries. Both creation-time
     * values are spelled crete, and literal lookups must match that exact text.
     */
    public interface WPS {
        String WPS_USER_ID = "wps_user_id";
        String ACCESS_TOKEN = "access_token_wps";
        String EXPIRES_IN = "expires_in";
        String ACCESS_TOKEN_CREATE_TIME = "access_token_crete_time";
        String REFRESH_TOKEN = "refresh_token_wps";
        String REFRESH_TOKEN_EXPIRES_IN = "refresh_token_expires_in";
        String REFRESH_TOKEN_CREATE_TIME = "refresh_token_crete_time";
    }

    /**
     * CLOUD_MIRROR_TIME and WR_TIME share the field names TASTE_TIME and VIP_AUTH_TIME but prefix
     * their values with cloud_mirror_ and wr_.
     */
    public interface CLOUD_MIRROR_TIME {
        String FREE_TIME = "cloud_mirror_free_time";
        String TASTE_TIME = "cloud_mirror_taste_time";
        String VIP_AUTH_TIME = "cloud_mirror_vip_auth_time";
    }

    public interface WR_TIME {
        String TASTE_TIME = "wr_taste_time";
        String VIP_AUTH_TIME = "wr_vip_auth_time";
    }

    public interface CAST {
        String CAST_TYPE = "cast_type";
        String CLIPBOARD_CONTENT = "clipboard_content";
        String IS_AUTO_CONNECTING = "is_auto_connecting";
        String HAS_SUCCESS_CONNECTED = "has_success_connected";
        String HAS_AUTO_CONNECTED = "has_auto_connected";
        /**
         * The value is connect_lelink_info even though the constant name ends in UID.
         */
        String CONNECT_LELINK_UID = "connect_lelink_info";
        String SCREEN_RECORD_GUIDE = "screen_record_guide";
        String CLOUD_MIRROR_CHEAT_TIPS_NOT_SHOW = "cloud_mirror_cheat_tips_not_show";//云镜像作弊风控提示不在提示
        String BAIDU_NETDISK_TOKEN = "baidu_token";
        String IS_CASTING_SCREEN = "is_casting_screen";
        String BRIDGE_CAST_GUIDE = "bridge_cast_guide";
        String NETDISK_CAST_GUIDE = "netdisk_cast_guide";
        String NETDISK_CAST_DATA = "netdisk_cast_data";
        String SWITCH_TO_NET_NAME = "switch_to_net_name";
        String SWITCH_TO_NET_PWD = "switch_to_net_pwd";
        String KEY_PUSH_AUTO_PLAY_INTERVAL = "push_auto_play_interval";    // 推送自动播放间隔值
        String KEY_PUSH_PLAY_MODE = "push_play_mode";    // 推送播放模式
        String KEY_LAST_CAST_UID = "key_last_cast_uid";//投屏设备的UID

    }

    public interface ROMOTE_CONTROLLER {
        String LOCK_SCREEN = "lock_screen";
        String NOTIFICATION = "notification";
    }

    /**
     * 相关接口域名配置
     */
    public interface SDKAuth {
        /**
         * These values are short identifiers ending in _ssl2, not URLs themselves.
         */
        String LOGU_URL = "logreport_ssl2";
        String SASS_URL = "saas_ssl2";
        String SHORT_URL = "shorturl_ssl2";
        String GSLB_URL = "gslb_ssl2";
    }

    /**
     * 用户权益相关
     */
    public interface RIGHTS_LIMIT {
        String CLOUD_MIRROR_LIMIT_TIME = "cloud_mirror_limit_time";
        String LOCAL_MIRROR_LIMIT_TIME = "local_mirror_limit_time";
        String CAST_SPACE_LIMIT_TIME = "cast_space_limit_time";
        String CORP_MEMBER_SWITCH = "corp_member_switch";
        String MEETING_LIMIT_TIME = "meeting_limit_time";
    }

    public interface UI {
        String HOME_TAB_RED_DOT_TIME = "home_tab_red_dot_time";
        String PERMISSION_GUIDE_SHOW_TIME = "permission_guide_show_time";
    }

    public interface DEVICELIST {
        String TIP_CLOSED_BY_USER = "tip_closed_by_user";
    }

    /**
     * Same strings as LanContextWrapper.SP_NAME and LANGUAGE, which passes them to
     * getSharedPreferences and getString; changing one set without the other splits the language
     * setting across two entries.
     */
    public interface LANGUAGE {
        String SP_NAME_LANGUAGE = "LanguageActivity";
        String LANGUAGE = "language";
    }
}
