package com.tencent.tcr.sdk.api;

import android.annotation.TargetApi;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.tcr.sdk.api.data.MultiUser;
import com.tencent.tcr.sdk.api.view.TcrRenderView;

/**
 * Session
 */
public interface TcrSession {
    /**
     * 回调通知
     */
    interface Observer {
        /**
         * SDK中定义的事件回调
         *
         * @param event 事件
         * @param data  各事件对应的数据
         */
        void onEvent(Event event, Object data);
    }

    /**
     * 开始云应用
     *
     * @param params params
     * @return 是否执行成功
     */
    boolean start(@NonNull String params);

    /**
     * 重启业务
     */
    void restartCloudApp();

    /**
     * 释放资源 SDK内部会进行stop
     */
    void release();

    /**
     * 同步最新房间信息
     */
    void syncRoomInfo();

    /**
     * 获取 {@link Mouse}实现
     *
     * @return 鼠标功能实现
     */
    Mouse getMouse();

    /**
     * 获取 {@link Keyboard}实现
     *
     * @return 键盘实现
     */
    Keyboard getKeyboard();

    /**
     * 获取 {@link Gamepad}实现
     *
     * @return 游戏手柄实现
     */
    Gamepad getGamepad();

    /**
     * 获取 {@link TouchScreen}实现
     *
     * @return 触屏实现
     */
    TouchScreen getTouchScreen();

    /**
     * 设置是否禁用云端控制, 打开之后需要手动释放掉所有的按键
     *
     * @param disabled disabled
     */
    void setDisableCloudInput(boolean disabled);

    /**
     * 设置是否使用本地音频
     *
     * @param enable true or false
     */
    void setEnableLocalAudio(boolean enable);


    /**
     * 设置音频播放 音量
     *
     * @param volume 音量大小 0.0f-10.0
     */
    void setRemoteAudioPlayProfile(float volume);

    /**
     * 设置是否使用本地视频
     *
     * @param enable true or false
     */
    void setEnableLocalVideo(boolean enable);

    /**
     * 设置是否 播放远端音频
     *
     * @param enable true or false
     */
    void setEnableAudioPlaying(boolean enable);

    /**
     * 设置画面质量
     *
     * @param definition 清晰度 0-100
     * @param smoothness 流畅度 0-100
     * @param bandwidth  带宽
     * @param fps        画面帧率
     * @param isAuto     是否自适应
     */
    void setLocalVideoProfile(int definition, int smoothness, int bandwidth, int fps, int mFovScale, boolean isAuto);

    /**
     * 多人游戏抢座位
     *
     * @param seatIndex 座位索引
     * @param role      角色 {@link MultiUser.Role}
     * @param callback  回调，是否处理到消息
     */
    void requestChangeSeat(String userId, MultiUser.Role role, int seatIndex, AsyncCallback<Void> callback);

    /**
     * 多人游戏让座位
     *
     * @param seatIndex 座位索引
     * @param role      角色 {@link MultiUser.Role}
     * @param callback  回调，是否处理到消息
     */

    void changeSeat(String userId, MultiUser.Role role, int seatIndex, AsyncCallback<Void> callback);

    /**
     * 对上座的成员静音
     *
     * @param userId   被设置静音的游戏内用户id
     * @param micState 静音的状态  0:关闭  1：静音
     * @param callback 回调，是否处理到消息
     */

    void setMicMute(String userId, int micState, AsyncCallback<Void> callback);

    /**
     * 粘贴文本到云端
     *
     * @param text 文本内容
     */
    void pasteText(String text);

    /**
     * 暂停视频流
     */
    void pauseStreaming();

    /**
     * 恢复视频流
     */
    void resumeStreaming();

    /**
     * 设置远端图片尺寸
     *
     * @param frameWidth  宽
     * @param frameHeight 高
     */
    void setRemoteDesktopResolution(int frameWidth, int frameHeight);

    /**
     * 创建收发包通道 CustomDataChannel
     *
     * @param id       CustomDataChannel的id, id 相同的通道，客户端与云端能进行数据交换
     * @param observer 通道状态观察者，包括消息回调
     * @return CustomDataChannel
     */
    CustomDataChannel createCustomDataChannel(int id, @NonNull CustomDataChannel.Observer observer);

    /**
     * 设置音频数据回调
     *
     * @param audioSink 如果置空，则不能接收到音频相关数据
     */
    void setAudioSink(@Nullable AudioSink audioSink);

    /**
     * 设置视频数据回调
     *
     * @param videoSink 如果置空，则不能接收到视频相关数据
     */
    @TargetApi(17)
    void setVideoSink(@Nullable VideoSink videoSink);

    /**
     * 设置视频流帧率、分辨率, 支持运行时切换, 返回切换后的描述
     *
     * @param width     分辨率-宽
     * @param height    分辨率-高
     * @param frameRate 帧率 fps
     * @param callback  回调 错误只需要关注onFailure, 一般为系统配置不支持
     */
    void setRemoteVideoProfile(int width, int height, int frameRate, AsyncCallback<String> callback);

    /**
     * 设置渲染View
     *
     * @param renderView 如果置空，则不能渲染图像
     */
    void setRenderView(@Nullable TcrRenderView renderView);

    /**
     * 触发器状态
     */
    enum Event {
        /**
         * 首次初始化成功，即timer_1结束
         */
        STATE_INITED,
        /**
         * 第一次播放，即timer_2
         */
        STATE_CONNECTED,
        /**
         * PeerConnection断开
         * 内部不做处理，外部自行处理
         */
        STATE_RECONNECTING,
        /**
         * Session接连了所有网络连接，但应用程序即将退出
         */
        STATE_CLOSED,

        /**
         * kClientStats 客户端状态 带宽，fps等信息
         */
        CLIENT_STATS,
        /**
         * kClientIdle 游戏后台或者弹出某些系统界面导致不可上传，黑屏，等原因
         */
        CLIENT_IDLE,
        /**
         * kClientLowFps 客户端失焦
         */
        CLIENT_LOW_FPS,
        /**
         * kGameStartComplete 游戏启动成功
         */
        GAME_START_COMPLETE,
        /**
         * kArchiveLoadStatus 游戏存档读取
         */
        ARCHIVE_LOAD_STATUS,
        /**
         * kArchiveSaveStatus 游戏存档写回
         */
        ARCHIVE_SAVE_STATUS,
        /**
         * kInputStatusChanged 输入状态改变
         */
        INPUT_STATUS_CHANGED,
        /**
         * 收到新的远程桌面信息
         */
        REMOTE_DESKTOP_INFO,
        /**
         * 收到新的远程桌面屏幕配置
         */
        SCREEN_CONFIG_CHANGE,
        /**
         * 收到新的视频流信号，会暂停图像接收
         */
        VIDEO_STREAM_CONFIG_CHANGED,
        /**
         * 收到新的光标图像信息
         */
        CURSOR_IMAGE_INFO,
        /**
         * 光标形状变更，Data为Mode类型
         */
        CURSOR_STATE_CHANGE,
        /**
         * 多人模式房间座位成员信息
         */
        MULTI_USER_SEAT_INFO,
        /**
         * 多人模式房主审核上令权限
         */
        MULTI_USER_ROLE_APPLY,
        /**
         * kInputStateChange 输入状态改变事件，新状态见 Data
         */
        INPUT_STATE_CHANGE,
        /**
         * 初始化结束后的startAutoLogin
         */
        START_AUTO_LOGIN;

    }
}
