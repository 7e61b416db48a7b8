/*
 * Defines the integer codes that the play layer reports as errors and stream status, grouped into
 * numeric blocks: 1000–1999 for errors, mostly 2000–2999 for stream and UI status, 4000 for socket
 * events and 5000 on its own. Every field is a compile-time constant, so Java copies its value
 * into each class that reads it, and changing a value needs those classes recompiled too.
 * Declaration order is not value order, and several blocks share values, so check the whole file
 * before picking a new number.
 */
package com.draletro.play.config;

public class ErrorCode {
    /**
     * ERROR and OK sit below every block, so a caller can test a general result with a plain
     * comparison against 0 or -1, apart from the numbered codes.
     */
    public static final int ERROR = -1;
    public static final int OK = 0;

    //1000-1999 基础异常
    public static final int ERROR_BASE = 1000;
    /**
     * Each error is ERROR_BASE plus a fixed offset. For example, ERROR_BALANCE_LOW is 1000 + 10 =
     * 1010 and ERROR_AUTH is 1000 + 9 = 1009.
     */
    public static final int ERROR_SERVER_BUSY = ERROR_BASE + 1; // 服务器忙
    public static final int ERROR_GAME_LAUNCH_GAME_FAILED = ERROR_BASE + 2; // 游戏启动失败
    public static final int ERROR_PB_PROTOCOL = ERROR_BASE + 3; // pb解析异常
    public static final int ERROR_HARD_WARE = ERROR_BASE + 4; // 解码器异常
    public static final int ERROR_TIMEOUT = ERROR_BASE + 5; // 流拉取超时
    public static final int ERROR_TOKEN_EXPIRED = ERROR_BASE + 6; // 用户的token过期
    public static final int ERROR_GAME_ID = ERROR_BASE + 7; // 游戏id不正确
    public static final int ERROR_AUTH = ERROR_BASE + 9; // 登陆验证失败
    public static final int ERROR_BALANCE_LOW = ERROR_BASE + 10; // 余额不足
    public static final int ERROR_GAME_RUNNING = ERROR_BASE + 11; // 游戏已拉起
    public static final int ERROR_RESOURCE_RECYLING = ERROR_BASE + 12; // 资源回收中。
    /**
     * Offsets here are not in ascending order: this one is 1015 and the next is 1014. Scan every
     * ERROR_BASE line before reusing an offset.
     */
    public static final int ERROR_GAME_LAUNCH_GAME_STREAM_FAILED = ERROR_BASE + 15; // 游戏启动失败，流媒体服务异常
    public static final int ERROR_GAME_LAUNCH_GAME_CDKEY_FAILED = ERROR_BASE + 14;//游戏拉起驱动码报错
    public static final int ERROR_GAME_LAUNCH_APP_TOKEN_FAILED = ERROR_BASE + 16;//APP TOKEN 报错
    public static final int ERROR_PARAMS_INVALID = ERROR_BASE + 17;//SN或者云机IP 参数错误
    public static final int ERROR_AUTH_FAILED = ERROR_BASE + 18;//认证失败
    public static final int FLOW_ERROR = ERROR_BASE + 19;//服务不可用，请充值后重试
    /**
     * Upper bound of the error block. A new error offset must stay at or below 999 to remain
     * within 1000..1999.
     */
    public static final int ERROR_BASE_END = 1999;


    //流媒体状态 2000-2999
    public static final int STATUS_BASE = 2000; //请求token成功
    /**
     * STATUS_BASE is itself a reported code (2000), not only an offset, so the first derived
     * status is 2000 + 1 = 2001.
     */
    public static final int STATUS_GAME_START_RENDER = STATUS_BASE + 1;//准备开始渲染游戏
    public static final int STATUS_SERVER_INQUEUE = STATUS_BASE + 2; // 提交排队请求成功
    public static final int STATUS_SERVER_PREALLOCATE = STATUS_BASE + 3; // 服务器正在分配
    public static final int STATUS_SERVER_ALLOCATE_SUCCESS = STATUS_BASE + 4; // 服务器分配成功
    public static final int STATUS_SERVER_ALLOCATE_FAILED = STATUS_BASE + 5; // 服务器分配失败
    public static final int STATUS_SERVER_GAME_INACTIVE = STATUS_BASE + 6; // 游戏空闲超时
    public static final int STATUS_GAME_KILLED = STATUS_BASE + 7; //消息服务异常被Kill
    public static final int STATUS_SERVER_UPEATE_QUEUE_RANK = STATUS_BASE + 8; // 排队更新通知
    public static final int STATUS_SERVER_GAME_KICKOFF = STATUS_BASE + 9; //游戏服务异常被Kill
    public static final int STATUS_BALANCE_LOW = STATUS_BASE + 10; //余额不足
    public static final int STATUS_BALANCE_LOW_GAME_KILLED = STATUS_BASE + 11; //ResponseServerControlBalanceLow。
    public static final int STATUS_IDLE_TIMEOUT_GAME_KILLED = STATUS_BASE + 12; //ResponseServerControlIdleTimeoutGameKilled
    public static final int STATUS_HOLD_TIMEOUT_GAME_KILLED = STATUS_BASE + 13; //ResponseServerControlHoldSleepTimeoutGameKilled
    public static final int STATUS_START_BUTTON_TIMEOUT = STATUS_BASE + 14;//ResponseServerControlStartButtonInteractTimeout
    public static final int STATUS_TRANS_INFO = STATUS_BASE + 15;//服务器返回服务信息
    public static final int STATUS_GAME_UPDATING = STATUS_BASE + 16;//游戏升级中
    /**
     * This is 2020, while STATUS_START_X below is 2019 and is declared after 2022. Values must be
     * compared numerically, not by position in the file.
     */
    public static final int NETWORK_NONE = STATUS_BASE + 20; //无网
    public static final int STATUS_F8_DOWN = STATUS_BASE + 21;//按下F8
    public static final int STATUS_STREAM_ERROR_ONBACK = STATUS_BASE + 22;//流超时
    public static final int STATUS_START_X = STATUS_BASE + 19;//按下START+X
    public static final int STATUS_GAMEPAD_CONNECT = STATUS_BASE + 23; //游戏手柄连接
    public static final int STATUS_GAMEPAD_DISCONNECT = STATUS_BASE + 24;//游戏手柄断开
    public static final int STATUS_INPUT_METHOD = STATUS_BASE + 25;//切换输入法
    public static final int STATUS_ASSIST_START = STATUS_BASE + 26;  //协助请求开始
    public static final int STATUS_ASSIST_STOP = STATUS_BASE + 27; //协助请求结束
    public static final int STATUS_ASSIST_INTERRUPT = STATUS_BASE + 28; //协助连接中断
    public static final int STATUS_ASSIST_STOP_GAME = STATUS_BASE + 29; //协助挂起游戏
    public static final int STATUS_BATTLE_JOIN = STATUS_BASE + 30; //加入多人战局
    public static final int STATUS_BATTLE_LEAVE = STATUS_BASE + 31;//退出多人战局
    public static final int STATUS_BATTLE_INTERRUPT = STATUS_BASE + 32;//多人连接中断
    public static final int STATUS_BATTLE_STOP_GAME = STATUS_BASE + 33;//多人挂起游戏
    public static final int STATUS_SCREEN_CUT_SUCCESS = STATUS_BASE + 34;//投屏成功
    public static final int STATUS_SCREEN_CUT_FAILED = STATUS_BASE + 35;//投屏失败
    public static final int STATUS_BATTLE_JOIN_FAILED = STATUS_BASE + 36;//加入多人战局失败
    public static final int STATUS_ASSIST_JOIN_FAILED = STATUS_BASE + 37;//加入协助战局失败
    public static final int STATUS_BATTLE_ASSIST_FAILED_HOST = STATUS_BASE + 38;//协助多人失败，当前房主，请退出后再试
    public static final int STATUS_ASSIST_ASSIST_FAILED_HOST_OTHER = STATUS_BASE + 39;//协助多人失败，联系对方结束协助
    public static final int STATUS_GAME_FRAME = STATUS_BASE + 40;//游戏帧率
    public static final int STATUS_NOT_H265 = STATUS_BASE + 41;//云机不支持H265
    public static final int STATUS_PARAMS_FAILED = STATUS_BASE + 42;//启动参数错误
    public static final int STATUS_OWNER_REASON = STATUS_BASE + 43;
    public static final int STATUS_BE_TERMINATE = STATUS_BASE + 44;

    /**
     * In the TV control sub-block the success code equals the base itself (2100), with failure and
     * disable at 2101 and 2102. The phone block at 2200 and the permission block at 2300 follow
     * the same pattern.
     */
    public static final int STATUS_BASE_SCAN_TV_CODE = 2100;//码控TV
    public static final int STATUS_CONTROL_TV_SUCCESS = STATUS_BASE_SCAN_TV_CODE;
    public static final int STATUS_CONTROL_TV_FAILED = STATUS_BASE_SCAN_TV_CODE + 1;
    public static final int STATUS_CONTROL_TV_DISABLE = STATUS_BASE_SCAN_TV_CODE + 2;


    public static final int STATUS_BASE_SCAN_PHONE_CODE = 2200;//码控PHONE
    public static final int STATUS_CONTROL_SUCCESS = STATUS_BASE_SCAN_PHONE_CODE;
    public static final int STATUS_CONTROL_FAILED = STATUS_BASE_SCAN_PHONE_CODE + 1;


    public static final int STATUS_BASE_PERMISSION_CODE = 2300;//权限动态申请
    public static final int BASE_PERMISSION = STATUS_BASE_PERMISSION_CODE;
    public static final int BASE_RECORD_PERMISSION = STATUS_BASE_PERMISSION_CODE + 1;


    public static final int STATUS_BASE_CLOUD_FENFA = 2400;//云分发
    public static final int STATUS_CLOUD_FENFA_FETCH_ARCHIVES_FAIL = STATUS_BASE_CLOUD_FENFA + 1;


    public static final int STATUS_BASE_MEETING = 2500; //MEETING
    public static final int STATUS_MEETING_JOIN_SUCCESS = STATUS_BASE_MEETING + 1;
    public static final int STATUS_MEETING_EXIT = STATUS_BASE_MEETING + 2;
    public static final int STATUS_MEETING_STOP = STATUS_BASE_MEETING + 3;
    public static final int STATUS_MEETING_JOIN_FAILED = STATUS_BASE_MEETING + 4;


    /**
     * Written as the literal 2050, which equals STATUS_BASE + 50. It fits the gap between
     * STATUS_BASE + 44 and the STATUS_BASE + 51 entries that follow.
     */
    public static final int STATUS_DEVICE_RENDER_LOW = 2050; //设备渲染过低
    public static final int STATUS_MAX_COUNT_NUMBER = STATUS_BASE + 51; //多端登录
    public static final int STATUS_STREAM_DISCONNECTED = STATUS_BASE + 52;
    public static final int STATUS_STREAM_RESUME = STATUS_BASE + 53;
    public static final int STATUS_STREAM_ROTATE = STATUS_BASE + 54;
    public static final int STATUS_RANK_ESTIMATE_TIME = STATUS_BASE + 55;
    public static final int STATUS_RANK_OUT = STATUS_BASE + 56;
    public static final int STATUS_SERVER_GAME_JUMP_KICK = STATUS_BASE + 57;
    public static final int STATUS_UNION_SUCCESS = STATUS_BASE + 58;
    public static final int STATUS_NET_BAD_ERROR = STATUS_BASE + 60;//网络质量差
    public static final int STATUS_ARCHIVE_ERROR = STATUS_BASE + 61;

    //控制中  输入控制事件
    public static final int STATUS_GAMEPAD_KEY_Y_KETBOARD = STATUS_BASE + 63;
    /**
     * Input-control codes are 2063 and 2064 here, while STATUS_LONG_SELECT on the next line is
     * 2062. The free-mode codes then jump to 2080..2086.
     */
    public static final int STATUS_GAMEPAD_MOUSE_EXIT = STATUS_BASE + 64;
    public static final int STATUS_LONG_SELECT = STATUS_BASE + 62;//长按训练键
    public static final int STATUS_FREE_MODE_JOIN = STATUS_BASE + 80;// 自由模式加入
    public static final int STATUS_FREE_MODE_LEAVE = STATUS_BASE + 81;//自由模式离开
    public static final int STATUS_FREE_JOIN_FAILED = STATUS_BASE + 82;//自由模式申请控制失败
    public static final int STATUS_FREE_JOIN_CONTROL = STATUS_BASE + 83;//自由模式 控制回调
    public static final int STATUS_FREE_LEAVE_CONTROL = STATUS_BASE + 84;//自由模式 离开控制模式
    public static final int STATUS_FREE_DISABLE_CONTROL = STATUS_BASE + 85;//自由模式 交出控制模式
    public static final int STATUS_FREE_DISABLE_CONTROL_EXIT = STATUS_BASE + 86;//交出控制模式 退出流


    //编解码调试
    public static final int STATUS_CODEC_CONFIG = 2600;
    /**
     * Codec codes count up from 2600: 2601, 2602 and 2603 for the change results, and
     * STATUS_CHANGED_LEVEL at 2610.
     */
    public static final int STATUS_CHANGED_SUCCESS = STATUS_CODEC_CONFIG + 1;
    public static final int STATUS_CHANGED_FAILED = STATUS_CODEC_CONFIG + 2;
    public static final int STATUS_CHANGED_FAILED_EXIT_GAME = STATUS_CODEC_CONFIG + 3;
    public static final int STATUS_CHANGED_LEVEL = STATUS_CODEC_CONFIG + 10;

    /**
     * These are literals inside the STATUS range: 2092 and 2093 equal STATUS_BASE + 92 and + 93.
     * No STATUS_BASE-relative constant uses those offsets.
     */
    public static final int STATUS_ESTIMATE_LEVEL = 2092;//默认档位描述
    public static final int STATUS_LOSS_TIPS = 2093;//丢包提示

    /**
     * 2096 is the code GamePadInput.checkInputEnable dispatches when the first input arrives while
     * input is locked.
     */
    public static final int STATUS_RENDER_FIRST_FRAME = 2095;
    public static final int STATUS_RECEIVE_FIRST_CMD = 2096;

    /**
     * 2097..2099 sit directly below the TV control base at 2100, so this range has no room to grow
     * without colliding with it.
     */
    public static final int STATUS_RECEIVE_CLIP_BOARD = 2097;
    public static final int STATUS_RECEIVE_HIDE_KEYBOARD = 2098;
    public static final int STATUS_RECEIVE_VOLUME_NOTIFY = 2099;


    /**
     * 2110 and 2111 lie in the 2100..2199 span, just above the TV control codes 2100..2102.
     */
    public static final int STATUS_RTC_NET_STATS = 2110;
    public static final int STATUS_RTC_RTT = 2111;


    /**
     * In this block GAME_EXIT and NET_QUALITY_TIP are both 4000, and TOKEN_INVALID and
     * NET_CONTROL_DELAY are both 4001. A switch cannot list both names of a pair as case labels,
     * and a receiver can only tell them apart from the context the code came with.
     */
    public static final int WEBSOCKET_BASE = 4000;
    public static final int GAME_EXIT = WEBSOCKET_BASE;
    public static final int NET_QUALITY_TIP = WEBSOCKET_BASE;
    public static final int TOKEN_INVALID = WEBSOCKET_BASE + 1;
    public static final int NET_CONTROL_DELAY = WEBSOCKET_BASE + 1;//网络控制延时提示
    public static final int SERVER_ERROR = WEBSOCKET_BASE + 2;//服务器异常延时提示
    public static final int KICK_OFF = WEBSOCKET_BASE + 3;//UE服务器异常
    public static final int IDLE_TIMEOUT = WEBSOCKET_BASE + 4;
    public static final int USER_LOGOUT = WEBSOCKET_BASE + 5;

    /**
     * 5000 stands alone, outside every other block declared here.
     */
    public static final int STREAM_QUALITY = 5000;
    //图片处理过程
    public static final int STATUE_BASE_UI = 2900;
    /**
     * Image-processing codes are STATUE_BASE_UI plus 1..5, giving 2901..2905.
     */
    public static final int UPLOAD_IMAGE_PREPARE = STATUE_BASE_UI + 1;//图片压缩完上传中
    public static final int UPLOAD_IMAGE_SUCCESS = STATUE_BASE_UI + 2;//图片上传成功
    public static final int UPLOAD_IMAGE_FAIL = STATUE_BASE_UI + 3;//图片上传失败
    public static final int DOWNLOAD_IMAGE_SUCCESS = STATUE_BASE_UI + 4;//图片下载成功
    public static final int DOWNLOAD_IMAGE_FAIL = STATUE_BASE_UI + 5;//图片下载失败
    //断线重连
    public static final int RESUME_STREAM_SUCCESS = 2017;  //重连成功
    /**
     * 2017 and 2018 equal STATUS_BASE + 17 and + 18. Those are the only offsets between 16 and 19
     * that no STATUS_BASE-relative constant takes.
     */
    public static final int RESUME_STREAM_FAILED = 2018;    //重连失败


}
