/*
 * Holds process-wide reporting state and the shared keys used when building analytics events.
 * Mutable top-level vars carry the current trace id, function session id, card context and page
 * context, and the constants name pages, cards, buttons, login methods, connect methods and
 * protocol codes. Trace and function session ids are MD5 hashes of the user id, a tag and the
 * current time, and each is copied into the SDK Session. A function session id takes two steps:
 * generateFunctionSessionId prepares a pending value, then applyFunctionSessionId makes it
 * current. getNetLevel turns the last network diagnosis ping into a level string.
 */
package com.hpplay.helper

import com.bytedance.sdk.commonsdk.biz.proguard.login2.AppSession
import com.hpplay.cls.plugin.network_diagnosis.NetDiagnosisManager
import com.hpplay.common.util.MD5Utils
import com.hpplay.sdk.source.common.store.Session
import java.lang.System

/**
 * Starts at 0, which matches none of the mirror_scene_* values defined below (1 to 5).
 */
var mirror_scene = 0

/**
 * Empty until generateTraceId runs; each later call replaces it with a fresh hash.
 */
var trace_id = ""
/**
 * applyFunctionSessionId copies pre_function_session_id here and into Session.fs; it stays empty
 * until then.
 */
var function_session_id = ""
/**
 * Pending id written by generateFunctionSessionId; it does not reach Session until
 * applyFunctionSessionId promotes it.
 */
var pre_function_session_id = ""
var card_type_app = ""
var card_config_id = ""
/**
 * Both default to home_page; a top-level const may be referenced before its declaration further
 * down the file, so this compiles.
 */
var cast_list_page_source_id = home_page
var currentPage = home_page
/**
 * Defaults to "1", the same value as control_verify; image_verify is "2".
 */
var verify_type = "1"

//首页
const val business_banner = "12"
const val business_top = "14"
/**
 * An Int, unlike business_banner and business_top, which are Strings, so it cannot be compared
 * with them directly.
 */
const val business_activities = 11
const val home_card = "home_card"
const val banner_card = "banner_card"

//投屏相关页面
const val episode_page = "episode_page"
const val web_view_page = "webview_page"
const val authlogin_page = "authlogin_page"
const val my_collect_list = "my_collect_list"
const val wechat_appplet = "wechat_appplet"

const val meeting_home_page = "meeting_homepage"
const val video_homepage = "video_homepage"
const val space_homepage = "space_homepage"
const val space_set = "space_set"
const val pub_page = "pub_page"
const val pub_page_frc_expires = "pub_page_frc_expires"
const val pub_page_frc_sec = "pub_page_frc_sec"
const val pub_page_frc_guide = "pub_page_frc_guide"
const val cast_page = "cast_page"
const val select_content_page = "select_content_page"
const val shortcut_page = "shortcut_page"
const val my_video_list = "my_video_list"
const val message_page = "message_page"
const val message_card = "message_card"

//注册登录相关
const val cancel_common_use_tv = 9
const val common_use_tv = 8
const val delete_tv = 5
const val disconnect_tv = 7
const val remark_tv = 6
const val login_page = "login_page"
const val login_button = "login_button"
/**
 * Login method codes are 1 to 4 plus 7; the 1xx codes that follow form a separate range.
 */
const val quick_login = 1
const val wx_login = 2
const val pw_login = 4
const val short_msg_login = 3
const val qq_login = 7
const val forgot_pw = 101
const val valid_code = 102
const val modify_pw = 103
const val modify_pw_set = 107
const val valid_new_code = 106

const val experience_ing_3 = "experience_ing_3"

//点播埋点常量
const val video_begin_play = "video_begin_play"
const val video_finish_play = "video_finish_play"
const val video_card = "video_card"
const val play_card = "play_card"

const val net_work_type_local = 1
const val net_work_type_public = 2

const val limit_time = 32//非会员限制时长

const val pub_button = "pub_button"
const val pub_button_type_go_free_cast_page = 1
const val pub_button_type_buy_vip = 2
const val pub_button_type_view_rule = 3
const val pub_button_type_just_cast = 4//仅投选集/集合
const val pub_button_type_close = 5//关闭按钮
const val pub_button_type_upgrade = 6//升级

const val common_button = "common_button"
const val buy_now_button = "buy_now_button"
const val vip_card = "vip_card"
const val vip_contact_card = "vip_contact_card"
const val upgrade_card = "upgrade_card"
const val app_guide_upgrade = "app_guide_upgrade"
const val authorize_card = "authorize_card"
const val config_card = "config_card"
const val config_button = "config_button"
const val course_card = "course_card"
const val app_course = "app_course"
const val external_card = "external_card"
const val app_connection = "app_connection"
const val conn_permit_check = "conn_permit_check"
const val st_page_view_card = "page_view_card"
const val page_view_card_result = "page_view_card_result"


const val cast_type_page_recast_list = "102"//投屏记录点击重新投屏
const val pub_page_button_watch = 1
const val pub_page_button_buy = 2

/**
 * Protocol codes are Strings: local lelink protocols use "1", "2" and "5", cloud protocols use
 * "200", "300" and "400".
 */
const val local_protocol_lelink_v1 = "1"
const val local_protocol_lelink_v2_sdk = "2"
const val local_protocol_lelink_v2 = "5"
const val cloud_protocol_ne = "300"
const val cloud_protocol_tr = "400"
const val cloud_protocol_zg = "200"


const val home_page = "home_page"
const val card_type_source_app = "17"
const val card_type_config_app = "18"
const val card_type_user_app = "19"
const val card_type_desk_gesture = "19"//桌面手势比如调节音量

//唤醒,反馈 连接页/搜索页
const val connect_page = "connect_page"
const val help_page = "help_page" //酒店版本反馈
const val help_page_hotel = "help_page_hotel"
const val help_card = "help_card"
const val help_button = "help_button"
const val control_verify = "1"
const val image_verify = "2"

/**
 * Connect method codes run from 0 to 11 but skip 5 to 7.
 */
const val connect_search = 3//搜索tv
const val connect_pin = 1//手机输入连接码
const val connect_qr = 2//扫二维码
const val connect_history = 4//历史记录
const val connect_used = 8//最近使用常用设备列表
const val connect_local = 9//本地推送列表
const val connect_retry = 10//账号关联设备,列表重试
const val connect_retry_qr = 11//连接码搜索设备,扫码登录另一台设备
const val connect_default = 0//自动连接

const val card_type_free_vip = "36"//免费升级会员/购买VIP
const val card_type_first_connect_guide = "264"//连接引导操作卡片

const val card_type_mirror_float_window = 182//镜像悬浮球
const val card_type_external_mirror_float_window = 172//外部投屏悬浮球

const val cast_card = "cast_card"
const val cast_button = "cast_button"
/**
 * CAST_PAGE_TYPE codes are Ints: 31 to 40 here, 501 to 503 and 601 to 603 further down, and 7 for
 * the cast end page; each landscape quick-cast code is its portrait code plus 100, e.g. 502 and
 * 602.
 */
const val CAST_PAGE_TYPE_IN_MIRROR = 31
const val CAST_PAGE_TYPE_IN_WEBVIEW_PORTRAIT = 32//手机端-投屏页
const val CAST_PAGE_TYPE_IN_WEBVIEW_LANDSCAPE = 33//手机端-投屏页

const val CAST_PAGE_TYPE_IN_MIRROR_VIDEO = 34//镜像播放本地视频
const val CAST_PAGE_TYPE_IN_PUSH_ALBUM = 36//推送相册
const val CAST_PAGE_TYPE_IN_NET_DESK = 37//网盘
const val CAST_PAGE_TYPE_IN_NET_VIDEO = 38//推送视频
const val CAST_PAGE_TYPE_IN_SEARCH_VIDEO = 39//视频搜索
const val CAST_PAGE_TYPE_SHARE_SCREEN_WX_FRIEND = 40//共享屏幕微信好友

const val card_type_cast_guide_anim = "265"//引导操作卡片
const val card_type_overlay_permission = 162//悬浮窗权限说明卡片动画
const val card_type_screen_record = 181//录屏弹窗确认

const val card_type_connect = "61"//连接
const val card_type_search = "62"//搜索阶段
const val card_type_search_result = "71"//搜索结果卡片

const val card_type_ability_unable = "130"//镜像播放具体条目提示
const val card_type_131 = 131//镜像播放具体条目提示
const val card_type_241 = 241//"屏幕共享"主控相关提示

const val mirror_scene_home = 1//普通投屏
const val mirror_scene_share_screen = 2
const val mirror_scene_meeting = 3
const val mirror_scene_short_movie = 4//短剧投屏
const val mirror_scene_third_app = 5//第三方投屏

const val card_type_105 = 105//投屏权限说明
const val card_type_115 = "115"//投屏权限说明
const val card_type_notify_permission = "161" //通知栏权限卡
const val card_type_float_permission_tips = "223"//悬浮窗权限引导卡

const val card_type_notify_business = "171"//通知栏权限引导卡

const val card_type_91 = "91"//投屏权限说明
const val card_type_92 = "92"//投屏手机本地视频前确认弹窗说明

//视频部分直播间埋点
const val cast_guide_button = "cast_guide_button"
const val cast_list_card = "cast_list_card"

//会议 含数据上传埋点接口,仅上传以下事件按钮
const val btn_launch_meeting = 6
const val btn_recast = 8
const val btn_add_member = 111
const val btn_start_share = 112
const val btn_open_audio = 113
const val btn_close_audio = 114
const val btn_pause_share = 115
const val btn_resume_share = 116
const val btn_stop_share = 117
const val btn_kick_member = 118
const val btn_end_share = 119

const val request_receiver_before = "request_receiver_before"
const val request_receiver_after = "request_receiver_after"

const val request_before = "request_before"
const val request_after = "request_after"

const val connect_card = "connect_card"
const val connect_button = "connect_button"

const val content_search_page = "content_search_page"
const val content_search_card = "content_search_card"
const val content_search_button = "content_search_button"


const val FROM_HOME_PAGE = 1
const val FROM_CAST_PAGE = 2
const val FROM_SHORTCUT_PAGE = 3

const val CAST_PAGE_TYPE_IN_MEETING = 501//会议分屏展示态
const val CAST_PAGE_TYPE_QUICK_FILE_CAST_PORTRAIT = 502//快速复用
const val CAST_PAGE_TYPE_QUICK_WEB_CAST_PORTRAIT = 503
const val CAST_PAGE_TYPE_IN_MEETING_FULLSCREEN = 601//会议全屏展示态
const val CAST_PAGE_TYPE_QUICK_FILE_CAST_LANDSCAPE = 602//横屏快速复用
const val CAST_PAGE_TYPE_QUICK_WEB_CAST_LANDSCAPE = 603

const val CAST_PAGE_TYPE_CAST_END = 7//投屏结束页面

const val ERROR_CODE_1001 = "1001"
const val ERROR_CODE_1002 = "1002"

/**
 * Hashes uid + "android" + epoch millis, so two calls for the same user within one millisecond
 * give the same id; the result goes into trace_id and into Session's traceId.
 */
fun generateTraceId() {
    trace_id = MD5Utils.MD5(AppSession.instance.uid + "android" + System.currentTimeMillis())
    Session.getInstance().traceId = trace_id
}

/**
 * Hashes uid + bussiness + epoch millis into pre_function_session_id only; function_session_id and
 * Session.fs keep their old values until applyFunctionSessionId runs.
 */
fun generateFunctionSessionId(bussiness: String) {
    pre_function_session_id =
        MD5Utils.MD5(AppSession.instance.uid + bussiness + System.currentTimeMillis())
}

/**
 * Returns "" when no ping result exists yet or its level lies outside 0..4; for example, level 3
 * gives "3" and level 5 gives "".
 */
fun getNetLevel(): String {
    val lastPingResult = NetDiagnosisManager.getInstance().lastPingResult
    val level = lastPingResult?.let {
        when (it.level) {
            0 -> "0"
            1 -> "1"
            2 -> "2"
            3 -> "3"
            4 -> "4"
            else -> ""
        }
    }
    // level is null only when lastPingResult is null, because the when always yields a String.
    return level ?: ""
}

/**
 * Meant to follow generateFunctionSessionId: if it runs first, it copies the initial empty pending
 * id and sets Session.fs to "". Calling it twice without a new generate keeps the same id.
 */
fun applyFunctionSessionId() {
    function_session_id = pre_function_session_id
    Session.getInstance().fs = function_session_id
}
