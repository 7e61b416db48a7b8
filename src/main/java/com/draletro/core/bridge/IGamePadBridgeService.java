/*
 * Contract through which the game-pad module reaches the host client. It covers session and game
 * state queries, several log levels, access to the view and activity, and sending key, text and
 * keyboard-height events to the remote game.
 */
package com.draletro.core.bridge;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.draletro.play.api.LightPlayView;

public interface IGamePadBridgeService {

    /**
     * 是否加入观看模式
     * */
    boolean isJoinWatchMode();

    boolean isFullScreen();


    /**********日志相关**************/

    /**
     * key   tag value msg

     */
    void debugLog(String key, String msg);

    void infoLog(String key, String msg);

    void warnWater(String key, String msg);

    void errorLog(String key, String msg);

    void waterLog(String key, String msg);

    /**
     * 上报日志给服务器
     */
    void serverWater(String key, String msg);

    /**
     * 配置项里是否加入该支持手柄设备
     */
    boolean isGamePadEffectDevice();

    /**
     * True when the current game holds an allocated control id above zero.
     */
    boolean hasAllocateControl();

    /**
     * 是否相对触摸模式
     */
    boolean isRelativeMode();

    /**
     * 是否处于特殊输入模式
     */
    boolean isSpecialInputMode();

    /**
     * May return null when no play view is attached.
     */
    ViewGroup getParentView();

    boolean isPhone();

    int getGameType();

    /**
     * The implementation builds the report event from dataType and desc.
     */
    void reportWater(int dataType, int err, boolean execute, String desc);

    String getUUID();

    int getGid();

    Context getContext();

    Activity getActivity();

    /**
     * 发送键盘信息：<ENTER>
     */
    void sendEnterData();

    /**
     * 发送键盘信息：<ESC>
     */
    void sendDismissData();

    /**
     * 玩游戏推流程中
     */
    boolean isPlaying();
    /**
     * 外接设备
     */
    void setExistInputDevice(boolean flag);

    boolean isExistInputDevices();

    /**
     * The code is encoded into a frame and sent over the control channel.
     */
    void sendAndroidEventCode(int virtualKeyCode);

    boolean isFullLandScape();

    /**
     * Unlike getParentView, gives the play view with no null check or logging.
     */
    LightPlayView getLpView();

    boolean isInZoom();

    /**
     * 设置虚拟键盘高度
     */
    void sendKeyboardHeight(int height);

    /**
     * 发送汉字文本或者短字符串
     */
    void sendInsertData(String content);

    String getControllerRsp();

    void vibrateTimes(int lowerValue);

    /**
     * 获取游戏手柄地址
     */
    String getGamePadUrl();
}
