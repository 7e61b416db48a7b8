/*
 * Holds the shared report state and the code tables used when building data-report events. Mutable
 * top-level vars such as leave_after_ept, space_state and card_type are written in one place and
 * read later by whatever code sends the event, so each holds whatever was assigned last. The const
 * vals are the codes these vars and report calls take: mostly strings, with button and help ids as
 * ints. space_state stores internal codes and translates them when read. The functions at the end
 * expose the renamed JVM accessors under the plain get/set names.
 */
package com.hpplay.waterrabbit.helper

import com.hpplay.common.logcollector.LePlayLog

/**
 * Starts as the scan-QR source. Top-level const vals are compile-time constants, so this forward
 * reference works; if the constants were plain vals, this initializer would depend on declaration
 * order.
 */
var cast_action_source_type = cast_action_source_type_scan_qr
const val cast_action_source_type_scan_qr = "4"
const val cast_action_source_type_file = "1"
const val cast_action_source_type_photo = "2"
const val cast_action_source_type_web = "3"
const val cast_action_source_type_pin_code = "5"
const val cast_action_source_type_room_id = "6"
const val cast_on_time = "cast_on_timer"
const val cast_leave_after = "cast_leave_after"
// card_type 卡片类型
var card_type = card_type_limit
const val card_type_limit = "32"
const val card_type_limit_time = "34"
const val card_type_limit_count = "39"
const val card_type_preempt = "42"
const val card_type_clipboard = "41"
const val card_type_update_guide = "44"
const val card_type_confirm_launch_cast = "43"
const val card_type_64 = "64"
const val card_type_151 = "151"
const val card_type_209 = "209"
/**
 * The getter is renamed on the JVM because getLeave_after_ept() is declared below with the same
 * signature. The default "4" equals leave_after_ept_by_exception.
 */
@get:JvmName("leave_after_eptValue")
var leave_after_ept = "4"
/**
 * One of these reason codes is stored in leave_after_ept; confirming the leave popup stores "1".
 */
const val leave_after_ept_by_self = "1"
const val leave_after_ept_by_manager = "2"
const val leave_after_ept_by_server = "3" // 服务器解散房间
const val leave_after_ept_by_exception = "4"// sdk会议连接断开异常退出
const val leave_after_ept_by_kick_out = "7"// 踢出房间
/**
 * Stays 0 until some caller stores a start time.
 */
var mCastStartTime: Long = 0
/**
 * Button ids are plain ints passed as the second argument of
 * DataReportHelper.castButtonClickEvent. Several share a value: btn_become_host and btn_next are
 * both 11, and btn_cancel_host, btn_mine_file and btn_previous are all 12, so the id alone does
 * not tell those buttons apart.
 */
const val btn_create_meeting = 1
const val btn_join_meeting = 2
const val btn_join_meeting_by_info = 8
const val btn_launch_meeting = 6
const val btn_become_host = 11
const val btn_cancel_host = 12
const val btn_mine_file = 12
const val btn_next = 11
const val btn_previous = 12
//全屏
const val btn_full_screen = 16
/**
 * btn_refresh and btn_edit share 13, and btn_close, btn_room_name and btn_modify_meeting_name
 * share 14.
 */
const val btn_refresh = 13
const val btn_close = 14
const val btn_edit = 13
const val btn_room_name = 14
const val btn_modify_meeting_name = 14
/**
 * btn_more and btn_cast_new_tv both report 15.
 */
const val btn_more = 15
const val btn_cast_new_tv = 15//再次投屏
/**
 * Same value as btn_full_screen (16).
 */
const val btn_delete_mine_file = 16
const val btn_quit = 17
const val btn_choose_file_item = 9
const val btn_pause_mirror = 21
const val btn_resume_mirror = 22
const val btn_stop_mirror = 23
const val btn_start_mirror = 24
const val btn_remove_member = 32
// 移除成员弹窗 33
const val btn_confirm_remove_member = 33
// 成员弹窗静音按钮埋点 36
const val btn_set_member_mute = 36
// 成员弹窗解除静音按钮埋点 37
const val btn_set_member_unmute = 37
// 成员弹窗邀请添加TV按钮 38
const val btn_add_tv = 38
const val btn_add_member = 39
// 成员弹窗设为管理员按钮 40
const val btn_set_member_admin = 40
//tv页面素材列表 卡片上退出按钮 41
const val btn_leave = 41
//会议页面 底部退出删除房间按钮 42
const val btn_leave_self = 42
//会议页面 底部退出删除房间按钮 43
const val btn_all_quit = 43
const val btn_show_member = 31
//会议页面 底部全员静音按钮
const val btn_all_silence = 34
// 会议页面 底部全部恢复发言
const val btn_all_cancel_silence = 35
const val btn_goon_mute = 49
//投屏遥控器界面解除静音按钮 50
const val btn_unmute = 50
const val btn_share = 51
const val btn_confirm_quit = 44
// 退出会议确认弹窗取消
const val btn_confirm_cancel_quit = 45
// 退出会议确认弹窗退出会议并删除文件
const val btn_quit_room_del_file = 47
const val btn_quit_room_no_del_file = 46
//会议页面首页web分享页面邀请好友分享按钮 52
const val btn_share_wx = 52
// 会议页面首页web分享页面朋友圈分享按钮 53
const val btn_share_pyq = 53
// 会议页面首页web分享页面QQ分享按钮 54
const val btn_share_qq = 54
// 会议页面首页web分享页面复制分享按钮 55
const val btn_share_copy = 55
// 会议页面首页 房间名修改按钮 56
const val btn_change_room_name = 56
const val btn_member = 57
const val btn_close_mic = 62
const val btn_open_mic = 61
const val btn_open_earphone = 67
const val btn_sub_volume = 66
const val btn_add_volume = 65
const val btn_open_ysq = 63
const val btn_close_ysq = 64
const val btn_open_app = 92
// 投屏遥控器界面滑动触发 82
const val btn_left = 82
// 投屏遥控器界面滑动触发 81
const val btn_right = 81
// 投屏遥控器界面滑动触发 861
const val btn_up = 861
// 投屏遥控器界面滑动触发 862
const val btn_down = 862
const val btn_zoom_in = 87
const val btn_zoom_out = 88
//拾取全屏页面抢占 71
const val btn_preempt = 71
//拾取全屏页面开启投屏按钮 72
const val btn_start_cast = 72
//请更新助手 73
const val btn_update_guard = 73
//拾取全屏页面 排列、刷新 83
const val btn_refresh_web = 83
//拾取全屏页面 图片左右切换 85
const val btn_toggle = 85
//电视网络 401
const val btn_start_push = 401
//电视网络 402
const val btn_switch_resolution = 402
/**
 * Speed ids run from 301 for the setting button to 302 through 305 for the four speed choices.
 */
const val btn_set_speed = 301
const val btn_speed_1 = 302
const val btn_speed_2 = 303
const val btn_speed_3 = 304
const val btn_speed_4 = 305
//端内u盘投屏
const val btn_local_file_cast = 140
//会议页面
const val btn_land_guide = 60
// 投屏遥控器界面触发dmr 91
const val btn_start_dmr = 91
const val btn_edit_switch_paint = 134
const val btn_undo_edit = 133
const val btn_close_edit = 132
const val btn_delete_edit = 131
const val btn_sub_edit_page = 136
const val btn_add_edit_page = 135



/**
 * Holds the same digits as content_type_add_file_commit, but as an int instead of a string.
 */
const val btn_select_file_confirm = 145
const val btn_add_content = 201
const val btn_replace_content = 203
// 读取时把内部状态换算为上报值
@set:JvmName("setSpace_stateValue")
var space_state = space_state_dlie
    get() = when (field) {
        // Reading translates the stored internal code: "0" reads as "5" (idle), "1" as "4" (push)
        // and "2" as "3" (mirror). Any other string, including "3" to "5" stored directly, reads
        // back unchanged.
        space_state_dlie -> space_state_idle
        space_state_in_cast -> space_state_push
        space_state_int_meeting -> space_state_mirror
        else -> field
    }
    set(value) {
        // Every assignment is logged before it is stored, including one made through
        // setSpace_state, and the raw value is stored rather than the translated one.
        LePlayLog.i("DataReport", value)
        field = value
    }
/**
 * Codes 0 to 2 are the internal states callers write, and 3 to 5 are what a read yields after
 * translation; with the default "0", the first read gives "5".
 */
const val space_state_dlie = "0"
const val space_state_in_cast = "1"
const val space_state_int_meeting = "2"
const val space_state_mirror = "3"
const val space_state_push = "4"
const val space_state_idle = "5"

/**
 * The setter is renamed so it does not clash with setJoin_meeting_source_type below; the default
 * is the create-room source "1".
 */
@set:JvmName("setJoin_meeting_source_typeValue")
var join_meeting_source_type =
    join_meeting_source_by_create_room

// 创建会议
const val meeting_create = 1
// 加入会议
const val meeting_join = 2
// 等待页面
const val meeting_wait_page = 3
// 创建房间成功
const val meeting_create_success = 4
// 分享操作
const val meeting_share = 8
//通过创建会议加入房间
const val join_meeting_source_by_create_room = "1"
//加入会议加入房间
const val join_meeting_source_by_join_room = "2"
//分享邀请加入回房间
const val join_meeting_source_by_share = "4"
//首页二维码弹窗加入
const val join_meeting_source_by_san_qr = "5"
/**
 * The home-page sources are not consecutive: 6, 15, 16 and 12.
 */
const val join_meeting_source_by_home_page = "6"
//首页创建
const val join_meeting_source_by_home_create = "15"
//首页加入
const val join_meeting_source_by_home_join = "16"
//首页剪贴板
const val join_meeting_source_by_home_page_clipboard = "12"

var enter_user_role_type = enter_user_role_type_join //进入角色, 1.创建者 2.订阅者
const val enter_user_role_type_create = "1"
const val enter_user_role_type_join = "2"
/**
 * Defaults to the taste value "2", not room_vip "1".
 */
var room_vip_type: String = room_vip_taste
const val room_vip = "1"
const val room_vip_taste = "2"

/**
 * Content types are strings and are not all unique: content_type_wp and content_type_net_desk are
 * both "22".
 */
const val content_type_file = "0"
/** 微信内 */
const val content_type_wx_file = "1"
const val content_type_photo = "2"
const val content_type_web = "3"
const val content_type_online_doc = "4"
const val content_type_url = "5"
const val content_type_wallpaper = "42" //壁纸
const val content_type_view_screen = "41"//让对面看到
const val content_type_movie = "43"//影片
const val content_type_wp = "22"//网页
const val content_type_cast_file = "9"//投屏
const val content_type_share_screen = "15"//分享屏幕
const val content_type_lebo_bang = "11"//榜单
const val content_type_mine_file = "12"//我的文件
const val content_type_mine_video = "13"//我的视频
const val content_type_mine_video_collect = "14"//我的视频收藏

const val content_type_office = "18"//office
const val content_type_search = "19"//搜索
const val content_type_search_kuake = "20"//夸克
const val content_type_search_toutiao = "21"//头条

const val content_type_create_meeting = "44"//创建会议
const val content_type_join_meeting = "45"//加入会议
const val content_type_app_cast = "10"//应用投屏
const val content_type_home_super_cast = "109"//超级投屏
const val content_type_add_file = "201"//添加的文件
/**
 * Holds the same digits as btn_select_file_confirm, but as a string.
 */
const val content_type_add_file_commit = "145"
const val content_type_add_file_from_wx = "202"//添加文件-微信文件
const val content_type_add_file_from_local = "203"//添加文件-本地文件
const val content_type_net_desk = "22"
const val content_type_upload_file = "28"
const val content_type_upload_doc_file = "27"//上传文件

const val content_type_share_screen_wx_friend = "40"//分享屏幕

const val content_type_super_cast_album = "52"//超级投屏-相册
const val content_type_super_cast_web = "51"//超级投屏-web
const val content_type_super_cast_local_doc = "50"//超级投屏-文档
const val content_type_super_cast_online_doc = "53"//超级投屏-在线文档
/**
 * A three-digit code in the super-cast group, whose other members use 50 to 53.
 */
const val content_type_super_cast_wx_album = "521"//超级投屏-相册

/**
 * 所有DataReport对应的eventId
 */
// ⽂档传屏上报
const val quick_cast_file_source = "13"
// ⽹网⻚传屏上报
const val quick_cast_web_source = "14"

/**
 * Event names come in before/after pairs for each request, and each name equals its own constant
 * name.
 */
const val request_lebocloud_create_group_after = "request_lebocloud_create_group_after"
const val request_lebocloud_create_group_before = "request_lebocloud_create_group_before"
const val request_lebocloud_generate_url_after = "request_lebocloud_generate_url_after"
const val request_lebocloud_generate_url_before = "request_lebocloud_generate_url_before"
const val request_lebocloud_join_group_after = "request_lebocloud_join_group_after"
const val request_lebocloud_join_group_before = "request_lebocloud_join_group_before"
const val request_lebocloud_upload_file_after = "request_lebocloud_upload_file_after"
const val request_lebocloud_upload_file_before = "request_lebocloud_upload_file_before"
const val request_receiver_create_group_after = "request_receiver_create_group_after"
const val request_receiver_create_group_before = "request_receiver_create_group_before"
const val request_receiver_live_status_after = "request_receiver_live_status_after"
const val request_receiver_live_status_before = "request_receiver_live_status_before"
const val request_vrviu_join_desktop_after = "request_vrviu_join_desktop_after"
const val request_vrviu_join_desktop_before = "request_vrviu_join_desktop_before"
const val request_zego_join_rtc_after = "request_zego_join_rtc_after"
const val request_zego_join_rtc_before = "request_zego_join_rtc_before"
const val request_zego_join_zim_after = "request_zego_join_zim_after"
const val request_zego_join_zim_before = "request_zego_join_zim_before"
const val response_receiver_live_status = "response_receiver_live_status"

const val scan_button = "scan_button"
const val studio_button = "studio_button"

/**
 * Start at 0 and an empty string, and hold whatever a caller stored last.
 */
var message_quantity = 0
var video_name = ""

const val meeting_content_card = "content_card"
//助手引导页
const val help_type_cast_guide = 1 //投屏⼩工具
const val help_type_pin_code_guide = 2 // 投屏码
const val help_type_qr_guide = 3 //二维码
const val help_type_install_tv = 4 //电视安装
const val help_type_cast_video = 6 //投屏视频
const val help_type_open_wifi = 7 //开启wi-fi连接
const val help_type_online_kf = 31 //联系在线客服
const val help_type_feedback = 32 //问题反馈
const val help_type_help_center = 33 //帮助中心
const val help_type_bridge_guide = 56 //引导页
const val help_type_mirror_record_guide = 53 //录音说明页
const val help_type_view_guide_page = 55 //账号引导页
const val help_type_unlike = 320 //提交不喜欢
const val help_type_like = 321 //提交喜欢

/**
 * Action codes run from "1" to "7". turn_meeting_act below is nullable and starts as null, so
 * readers must handle the case where no action is set.
 */
const val turn_meeting_type_act_wx_file = "1"
const val turn_meeting_type_act_local_file = "2"
const val turn_meeting_type_act_photo = "3"
const val turn_meeting_type_act_web = "4"
const val turn_meeting_type_act_inviter_member = "5"
const val turn_meeting_type_act_add_tv = "6"
const val turn_meeting_type_act_share_screen = "7"
/**
 * The setter is renamed to avoid a signature clash with setTurn_meeting_act below.
 */
@set:JvmName("setTurn_meeting_actValue")
var turn_meeting_act: String? = null

/** 分享弹窗上报*/
const val connect_page = "connect_page"
const val  select_content_button= "select_content_button"

const val  connect_tv_button= "connect_tv_button" //连接电视按钮

const val  app_vip_page= "vip_page" //开通引导页
/**
 * Both accessors are renamed because getSpace_type() and setSpace_type() are declared below; the
 * default is the meeting space 0.
 */
@get:JvmName("space_typeValue")
@set:JvmName("setSpace_typeValue")
var space_type = space_type_meeting //TV空间类型 0-会议空间 1-投屏空间
const val space_type_meeting = 0  //会议
const val space_type_cast = 1 //投屏
/**
 * The values skip 2 and 3: mirror is 4 and push is 5.
 */
const val space_type_mirror = 4  //镜像
const val space_type_push = 5 //推流


// Accessors in the form that callers name (getUid(), setRoomName(...)), for Kotlin and Java alike.
fun getLeave_after_ept() = leave_after_ept
/**
 * Goes through the property setter, so the value is logged and stored raw, and a later read
 * returns it translated.
 */
fun setSpace_state(value: String) {
    space_state = value
}
/**
 * A plain pass-through to the renamed setter.
 */
fun setJoin_meeting_source_type(value: String) {
    join_meeting_source_type = value
}
fun setTurn_meeting_act(value: String?) {
    turn_meeting_act = value
}
fun getSpace_type() = space_type
fun setSpace_type(value: Int) {
    space_type = value
}
