/*
 * Pairs each int error code for cloud mirroring failures with a Chinese description string. The
 * ZEGO codes run from 10045001 to 10045007 and cover init, login, uninit, video-config and
 * room-join problems. The NE codes run from 10045010 to 10045013 and cover init, room join and
 * room leave failures.
 */
package com.hpplay.sdk.source.common.datareport;

public class DataReportErrorCode {
    // 即构错误码
    public static final int ERROR_CODE_ZEGO_MIRROR_INIT_1 = 10045001;
    public static final String ERROR_INFO_ZEGO_MIRROR_INIT_1 = "即构云镜像初始化错误1";
    public static final int ERROR_CODE_ZEGO_MIRROR_INIT_2 = 10045002;
    public static final String ERROR_INFO_ZEGO_MIRROR_INIT_2 = "即构云镜像初始化错误2";
    public static final int ERROR_CODE_ZEGO_MIRROR_INIT_3 = 10045003;
    public static final String ERROR_INFO_ZEGO_MIRROR_INIT_3 = "即构云镜像初始化错误3";

    //缺失之值不合法
    public static final int ERROR_CODE_ZEGO_MIRROR_LOGIN_VALUE_INVALID = 10045004;
    public static final String ERROR_INFO_ZEGO_MIRROR_LOGIN_VALUE_INVALID = "即构云镜像登录之值不合法";
    public static final int ERROR_CODE_ZEGO_MIRROR_UNINIT_VALUE_INVALID = 10045005;
    public static final String ERROR_INFO_ZEGO_MIRROR_UNINIT_VALUE_INVALID = "即构云镜像卸载之值不合法";

    // 缺失之尺寸不合法
    public static final int ERROR_CODE_ZEGO_MIRROR_SET_VIDEO_CONFIG = 10045006;
    public static final String ERROR_INFO_ZEGO_MIRROR_SET_VIDEO_CONFIG = "即构云镜像设置视频配置之值不合法";

    /**
     * Marks a failed room join, which differs from 10045004, the code for an invalid login value.
     */
    public static final int ERROR_CODE_ZEGO_MIRROR_LOGIN_FAIL = 10045007;
    public static final String ERROR_INFO_ZEGO_MIRROR_LOGIN_FAIL = "即构云镜像加入房间失败";


    // 网易云错误码
    public static final int ERROR_CODE_NE_MIRROR_INIT_FAIL = 10045010;
    public static final String ERROR_INFO_NE_MIRROR_INIT_FAIL = "网易云镜像初始化错误";
    public static final int ERROR_CODE_NE_MIRROR_JOIN_VALUE_INVALID = 10045011;
    public static final String ERROR_INFO_NE_MIRROR_JOIN_VALUE_INVALID = "网易云镜像加入房间之值不合法";
    /**
     * The description for this code is ERROR_INFO_NE_MIRROR_JOIN_FAIL, whose name leaves out ROOM.
     */
    public static final int ERROR_CODE_NE_MIRROR_JOIN_ROOM_FAIL = 10045012;
    public static final String ERROR_INFO_NE_MIRROR_JOIN_FAIL = "网易云镜像加入房间失败";

    public static final int ERROR_CODE_NE_MIRROR_LEAVE_ROOM_FAIL = 10045013;
    public static final String ERROR_INFO_NE_MIRROR_LEAVE_ROOM_FAIL = "网易云镜像离开房间失败";



}
