/*
 * Holds the int codes used as error codes in AsyncCallback.onFailure, with SUCCESS as 0. General
 * errors sit at 100010 to 100014. The other groups each have a base code ending in 000:
 * multi-player at 101000, data channel at 102000, SDK and plugin at 103000, and session stop at
 * 104000. Their members count up from base plus 1, and the base values are not used as errors in
 * their own right.
 */
package com.tencent.tcr.sdk.api;

/**
 * TCR错误码
 */
public interface TcrCode {

    /**
     * 错误码: 执行成功
     */
    int SUCCESS = 0;

    /**
     * 错误码：超时
     */
    int ERR_TIMEOUT = 100010;
    /**
     * 错误码：参数不正确
     */
    int ERR_INVALID_PARAMS = 100011;
    /**
     * 错误码：未知错误
     */
    int ERR_UNKNOWN = 100012;

    /**
     * 内部错误
     */
    int ERR_INTERNAL_ERROR = 100013;

    /**
     * 状态非法
     */
    int ERR_STATE_ILLEGAL = 100014;

    /**
     * 错误码基： 多人模式相关错误码
     */
    int ERR_MULTI_PLAYER_BASE_CODE = 101000;
    /**
     * 错误码：非法座位号
     */
    int MULTI_PLAYER_INVALID_SEAT_INDEX = 101001;

    /**
     * 错误码：多人模式上座没有权限
     */
    int MULTI_PLAYER_NO_AUTHORIZED = 101002;

    /**
     * 上座的角色非法
     */
    int MULTI_PLAYER_NO_SUCH_ROLE = 101003;

    /**
     * 申请上座者userID非法
     */
    int MULTI_PLAYER_NO_SUCH_USER = 101004;

    /**
     * 分配座位失败
     */
    int MULTI_PLAYER_ASSIGN_SEAT_FAILED = 101005;

    /**
     * 房主的提交请求被忽略
     */
    int MULTI_PLAYER_IGNORED_HOST_SUBMIT = 101006;


    /**
     * 错误码基：DataChannel相关错误码
     */
    int ERR_DATA_CHANNEL_BASE_CODE = 102000;
    /**
     * 错误码: data channel 创建失败
     */
    int ERR_CREATE_FAILURE = 102001;
    /**
     * 错误码: data channel 已经关闭
     */
    int ERR_CLOSED = 102002;

    /**
     * 错误码基：TcrSdk 相关错误码
     */
    int ERR_TCRSDK_BASE_CODE = 103000;
    /**
     * 错误码：插件不存在
     */
    int ERR_PLUGIN_DO_NOT_EXIST = 103001;
    /**
     * 错误码：插件MD5校验失败
     */
    int ERR_PLUGIN_MD5_VERIFY_FAILED = 103002;
    /**
     * 错误码：创建文件夹失败
     */
    int ERR_CREATE_DIRECTORY_FAILED = 103003;
    /**
     * 错误码：插件解压失败
     */
    int ERR_EXTRACT_PLUGIN_FAILED = 103004;
    /**
     * 错误码：安装插件失败
     */
    int ERR_INSTALL_PLUGIN_FAILED = 103005;
    /**
     * 错误码：TcrSdk初始化中，不要反复初始化
     */
    int ERR_SDK_STATE_INITIALIZING = 103006;

    /**
     * 错误码基：游戏停止原因对应错误码
     */
    int SESSION_STOP_BASE_CODE = 104000;


    /**
     * Stop reasons under SESSION_STOP_BASE_CODE (104000) are nested here, so callers write
     * TcrCode.SessionStop.X. The values run from 104001 to 104007 without gaps, so the next free
     * value is 104008.
     */
    interface SessionStop {
        /**
         * (SDK未运行接口)未知原因, 服务端停止游戏
         */
        int SERVER_UNKNOWN = 104001;
        /**
         * 多端连接，同角色接入房间, 服务端停止游戏
         */
        int SERVER_DUPLICATE_CONNECT = 104002;
        /**
         * 非法操作，服务端停止游戏
         */
        int SERVER_STOP_GAME = 104003;
        /**
         * 服务器退出，服务端停止游戏
         */
        int SERVER_EXIT = 104004;
        /**
         * 手动退出，服务端停止游戏
         */
        int STOP_MANUALLY = 104005;
        /**
         * 重建连接失败
         */
        int RECONNECT_FAILED = 104006;
        /**
         * (SDK未运行接口)连接失败，用户重试后，可再次启动游戏
         */
        int CONNECT_FAILED = 104007;
    }

}
