/*
 * Holds app-wide constants for meeting rooms, cloud desks, casting and quit reasons, plus one
 * mutable field and a debug switch. Most message codes sit in shared numeric ranges (20007-20010,
 * 30002-30048, 90000-90003). No two 300xx codes in this object or MsgTypeModel repeat a value, so
 * a new code must be checked against both. Smaller groups such as cast types, quit scenes and
 * message show types reuse low numbers, so their values only mean something next to the field that
 * carries them.
 */
package com.hpplay.waterrabbit.model

object AppConst {
    /**
     * Shared by every caller through the singleton, with no synchronization; its start value 0
     * equals QUIT_SCENE_BY_SELF, so an unset scene reads as a self-initiated quit.
     */
    var currentQuitScene = 0// 设置当前退出状态

    const val DESK_MAX_USAGE = 30012
    const val EXTRA_KEY_MEETING_TYPE = "extra_key_meeting_type"

    const val TYPE_ZIM_SENDER = 1 //云桌面zim消息
    const val TYPE_MEETING_IM_SENDER = 2 //会中转码im消息（投屏接收端）
    /**
     * 1 and 2 repeat the sender type values above, so a jump type can't be told from a sender type
     * by number alone.
     */
    const val JUMP_TYPE_APP = 1
    const val JUMP_TYPE_MEDIA = 2

    const val TV_CAST_TYPE_VIDEO = 2
    const val TV_CAST_TYPE_PIC = 4
    const val TV_CAST_TYPE_MUSIC = 3
    const val TV_CAST_TYPE_MIRROR = 5
    const val TV_CAST_TYPE_MEETING = 7
    const val TV_CAST_TYPE_DING_TALK_ROOM = 8
    const val TV_CAST_TYPE_CAST_SPACE = 6


    //云桌面
    const val CLOUD_DESK_WELLER = "1"
    const val CLOUD_DESK_ALI = "2"
    const val CLOUD_DESK_TX = "3" //投影坞
    /**
     * Same "99" string as CLOUD_RAITYPE_AUTO, so the value alone doesn't say which group it came
     * from.
     */
    const val CLOUD_DESK_AUTO = "99" //自动匹配


    const val CLOUD_INPUT_DIALOG_SHOW = 30022
    const val CLOUD_SWITCH_DESK_TYPE = 30039
    const val CLOUD_SWITCH_SPACE_TYPE = 30048 //修改云空间类型

    const val CLOUD_INPUT_CONTENT_SEND = 30023

    const val TV_CLOSE_MIC = 30037

    const val CLOUD_RAITYPE_1 = "1" //30
    const val CLOUD_RAITYPE_2 = "2" //60
    const val CLOUD_RAITYPE_AUTO = "99" //自动匹配

    const val WEB_LINK_LENGTH_LIMIT = 1500 //文件夹内，pc 发送连接 web 照片字数限制


    const val DESK_STREAM_STATE_CHANGED = 30007
    const val MSG_CLOUD_APP_EXIT_FULL_SCREEN = 30016


    //    房间控制
    const val MEETING_ALL_MUTE = 1
    /**
     * Flag values 1 and 0, unlike the message code that follows.
     */
    const val MEETING_ALL_RESUME_MUTE = 0
    const val MSG_MEETING_ALL_MUTE = 30015
    const val MSG_MEETING_OPEN_COMMENT = 30002

    // SPACE 类型
    const val SPACE_TYPE_MEETING =0
    const val SPACE_TYPE_QUICK_CAST =4

    const val ROOM_RIGHT_CHANGED = 30036 //房间主持人移权等状态更改
    const val MEETING_TYPE_JOIN = 0
    const val MEETING_TYPE_CREATE = 1

    const val REQUEST_CONTROL_MEMBER_MIC = 30042  //申请/取消主持人麦克风允许状态通知
    const val RESPONSE_CONTROL_MEMBER_MIC = 30043 //主持人回应

    const val MANAGER_CHANGED = 30005 //管理员变化
    const val DESK_FILE_CHANGED = 30006 //桌面/文件夹 变化

    const val ROOM_MEMBER_CHANGED = 30009//房间成员已经改变 = 30009
    const val ROOM_INFO_CHANGED = 30010//房间信息改变 = 30010
    /**
     * toInt() on an Int literal changes nothing: these are 1 and 5.
     */
    const val MEETING_COMMENT_OPERATE_TYPE_OPEN = 0x01.toInt()//开启评论
    const val MEETING_COMMENT_OPERATE_TYPE_SWITCH = 0x05.toInt() //切换开关评论

    const val MEETING_MSG_SHOW_TYPE_JOIN = 0
    const val MEETING_MSG_SHOW_TYPE_LOGOUT = 1//"退出了房间"
    const val MEETING_MSG_SHOW_TYPE_UPLOAD = 2//上传了文件
    const val MEETING_MSG_SHOW_TYPE_MUTE = 3//"此房间已被主持人静音";
    const val MEETING_MSG_SHOW_TYPE_CANCEL_MUTE = 4//此房间已被主持解除静音
    const val MEETING_MSG_SHOW_TYPE_SPEAKING=5//发言中
    const val MEETING_MSG_SHOW_TYPE_HOST = 6// 主持人变化
    const val MEETING_MSG_SHOW_TYPE_CONTROL = 7// 控制权限
    const val MEETING_MSG_SHOW_TYPE_CHAT = 8

    //退出原因
    const val QUIT_SCENE_BY_SELF = 0   //自己主动退出
    /**
     * Values skip 2 and 4, and 12 is declared before 10 and 11, so scan the whole list before
     * adding one.
     */
    const val QUIT_SCENE_BY_MANAGER_STOP = 1  //管理员停止
    const val QUIT_SCENE_TASTE_TIME_OVER = 3   //试用时间到
    const val QUIT_SCENE_BY_MANAGER_REMOVE = 5  //管理员移除
    const val QUIT_SCENE_DESK_LONG_NO_TOUCH = 6 //电脑端无操作自动结束
    const val QUIT_SCENE_LIMIT_MAX_TIME = 7  //每日达到限制时间
    const val QUIT_SCENE_BY_SERVER = 8   //服务器主动退出
    const val QUIT_SCENE_BY_CLOUD_ON_STOP = 9 // 云桌面退出
    const val QUIT_SCENE_BY_CLOUD_TOKEN_VALID = 12 // 云桌面token过期
    const val QUIT_SCENE_BY_LOGOUT=10//登出
    const val QUIT_SCENE_NET_RECONNECT=11//断网重连
    const val QUIT_SCENE_BY_LEAVE_ZIM_ROOM=13//离开zim房间
    //服务器Code
    const val QUIT_BY_MANAGER = 1002055

    const val WAIT_ROOM_CLOSE_BY_SERVER = 30035//wait房间，房间关闭的code



    const val MSG_DELETE_DESK_FILE = 20010
    const val MSG_REQUEST_DESK_FILE = 20007
    const val REMOVE_DESK_FILE = 20008

    const val MSG_NOTIFY_NET_LOW = 90000
    const val MSG_PC_CLOSE_MIRROR = 90001
    const val MSG_CLOUD_APP_START_TIME = 90002//云桌面开始内容传输，开始打点
    const val MSG_DESK_SHOW_ADD_FILE = 90003   // 仅通知桌面内有文件加入或移除
    const val FAN_ZHA_NOTIFICATION=30014//反诈通知
    const val CLOUD_LOADED_FILE=30038
    /**
     * Always returns false, so code gated on it never takes its debug branch.
     */
    fun isDebug(): Boolean {
        return false
    }

}
