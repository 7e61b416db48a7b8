/*
 * Public contract of the cloud play SDK, as returned by APIFactory.createILightPlay. The methods
 * fall into groups: initialisation and authentication, preparation and render targets, starting,
 * pausing, resuming and releasing the stream, stream quality and codec choice, virtual gamepads,
 * audio, input and cursor control, and one setter per listener type. Results that take time are
 * returned through callback parameters rather than return values.
 */
package com.draletro.core.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.SurfaceView;

import com.draletro.core.common.log.logger.LogAdapter;
import com.draletro.play.api.BaseCallBack;
import com.draletro.play.api.GameType;
import com.draletro.play.api.LightPlayView;
import com.draletro.play.api.OnAsyncTaskCallback;
import com.draletro.play.api.OnCatonListener;
import com.draletro.play.api.OnCloudTaskListener;
import com.draletro.play.api.OnControlVPadCallBack;
import com.draletro.play.api.OnFrameCaptureCallback;
import com.draletro.play.api.OnFrameInfoListener;
import com.draletro.play.api.OnFrameRenderedListener;
import com.draletro.play.api.OnGameDataListener;
import com.draletro.play.api.OnGamePadDataListener;
import com.draletro.play.api.OnPermissionListener;
import com.draletro.play.api.OnPlayErrorListener;
import com.draletro.play.api.OnPlayNetStatusListener;
import com.draletro.play.api.OnPlayPreparedListener;
import com.draletro.play.api.OnPlayReleasedListener;
import com.draletro.play.api.OnPlayStatusExListener;
import com.draletro.play.api.OnPlayStatusListener;
import com.draletro.play.api.OnPlayStreamDataListener;
import com.draletro.play.api.OnPlayStreamParamsListener;
import com.draletro.play.api.OnRestartGameCallBack;
import com.draletro.play.api.OnResultCallBack;
import com.draletro.play.api.OnScreenshotCallBack;
import com.draletro.play.api.OnStatsReportListener;
import com.draletro.play.api.OnUserResouceInfoCallBack;
import com.draletro.play.api.OnVibrateDataListener;
import com.draletro.play.api.OnWebAddressCallBack;
import com.draletro.play.api.PlayBitRate;
import com.draletro.play.api.PlayFrameRate;
import com.draletro.play.api.PlayMode;
import com.draletro.play.api.PlayOrientation;
import com.draletro.play.api.PlayQualityLevel;

import java.util.List;

import org.json.JSONObject;

public interface ILightPlay {

    /**
     * 初始化SDK
     * @param context ApplicationContext
     * @param bundle  配置参数
     */
    void initSDK(Context context, Bundle bundle);

    /**
     * 初始化
     * @param context AppContext
     * @param accessKey accessKey
     * @param accessKeySecret accessKeySecret
     * @param token token
     * @param bizId 业务Id
     */
    void init(Context context, String accessKey, String accessKeySecret, String token, String uuid, String bizId, boolean isPhone);


    /**
     * Overload of the seven-argument init that also takes an appId, placed between accessKeySecret
     * and token.
     */
    void init(Context context, String accessKey, String accessKeySecret, String appId, String token, String uuid, String bizId, boolean isPhone);

    /**
     * 设置签名等需要的必须数据
     */
    void initAuth(Context context, String appId, String bizId, String accessKey, String uuid, long timestamp, String nonce, String sign, String authType, boolean isPhone);

    /**
     * 准备
     */
    void prepare(String appType);

    /**
     * 准备
     */
    void prepare(String appType, String queueName);

    /**
     * 设置渲染容器，Surface容器
     * @param displayView  显示区域的控件
     * @param parentView  悬浮窗覆盖的布局的父容器
     */

    void setRenderTarget(LightPlayView displayView, Activity parentView);

    /**
     * 初始化后设置渲染容器，Surface容器
     * @param displayView 显示区域的控件
     */
    void startRender(LightPlayView displayView, Activity parentView);

    /**
     * 启动直连
     * @param ip     直连引擎服务器地址
     */
    void startDirectConnect(String ip, LightPlayView displayView, Activity parentView);

    /**
     * 启动直连
     * @param ip     直连引擎服务器地址
     */
    void startDirectConnect(String ip);

    /**
     * 启动播放
     */
    void startPlay();

    /**
     * Variant of startPlay that takes the display view and host Activity in the same call, like
     * setRenderTarget and startRender.
     */
    void startPlay(LightPlayView displayView, Activity parentView);

    /**
     * 恢复
     */
    void resumeStream();

    /**
     * Has the same empty signature as resumeStream.
     */
    void recoverStream();

    /**
     * 暂停
     */
    void pauseStream();

    /**
     * 释放
     */
    void release();

    /**
     * 释放SDK
     */
    void uninit();

    /**
     * 锁定横屏
     * @param fullLandScape true:锁定横屏 false:可横竖屏切换
     */
    void fullLandScape(boolean fullLandScape);

    /**
     * Query counterpart of fullLandScape.
     */
    boolean isFullLandScape();

    /**
     * 设置横竖屏
     */
    void setOrientation(PlayOrientation orientation);


    /**
     * 设置是否优先使用H265
     */
    void setPreferHEVC(boolean isPrefer);

    /**
     * 设置帧率，分辨率，码率
     */
    void setStreamParams(PlayQualityLevel qualityLevel, PlayFrameRate frameRate, PlayBitRate bitrateLevel, final int  streamMode);

    /**
     * Takes the protocol as a raw int, while the quality, frame rate and bitrate setters take
     * enums.
     */
    void setStreamProtocol(int protocol);

    /**
     * 获取 Qrcode Address
     */
    String getQrcodeAddress();

    /**
     * 通过web接口获取可用的播放地址
     *
     * @param isHEVC             是否H265播放地址
     * @param goldcoin           是否金币进入最低码率，最低分辨率
     */
    void getWebAddressAsync(boolean isHEVC, boolean goldcoin, OnWebAddressCallBack callback);

    /**
     * 通过web接口获取小程序参数
     */
    void getMiniProgramParamsAsync(boolean isShort, OnWebAddressCallBack callback);

    /**
     * 更新基础信息
     */
    void updateBaseInfo(JSONObject info, BaseCallBack callback);

    /**
     * 获取当前分辨率
     */
    PlayQualityLevel getQuality();
    /**
     * 获取当前播放的目标宽高
     */

    int[] getRealVideoSize();

    /**
     * 获取当前码率
     */
    PlayBitRate getBitRate();

    /**
     * 获取当前帧率
     */
    PlayFrameRate getFrameRate();

    /**
     * 获取当前码率kbps
     */
    int getBitRateKbps();

    /**
     * 设置码率值
     */
    void setBitRateKbps(final int bitRateKbps);

    /**
     * @see PlayBitRate
     * 设置码率档位
     */
    void setBitRateEnum(PlayBitRate bitRate);

    /**
     * @see PlayBitRate
     * 设置码率级数
     */
    void setBitRateLevel(int level);


    /**
     * 设置分辨率
     */
    void setQuality(PlayQualityLevel resolution);

    /**
     * 截图
     */
    void startScreenshot(String savePath, OnScreenshotCallBack callback);

    /**
     * 设置VFR
     * @param enable 是否开启VFR
     */
    void enableVfr(boolean enable);

    /**
     * 设置云游戏视频帧分辨率
     * @param yWidth    Y分量的宽
     * @param yHeight   Y分量的高
     * @param yStride   Y分量的跨距
     */
    void setCloudYUVData(int yWidth, int yHeight, int yStride);

    /**
     * 设置AppToken
     */
    void setAppToken(String token);

    /**
     * 更新token
     */
    void updateToken(String token);

    /**
     * 释放手柄
     */
    void releaseGamePadAsync(InputEntity gamePadInfo, OnWebAddressCallBack callback);

    /**
     * 分配虚拟手柄
     * 1.如果没有分配过，将使用一个空闲的虚拟手柄让用户激活使用
     * 2.如果已经分配过就直接返回可用的手柄给用户
     * @param callBack 回调实体,返回可用的手柄实体
     */
    void allocateControlVPad(final OnControlVPadCallBack callBack, final int count);

    /**
     * 多个手柄管理
     * @param count
     * 需要多少个手柄
     * @param index
     * 多个手柄，按顺序返回的下标号，从0开始
     */
    void manageRecycleControlVPad(final OnControlVPadCallBack callBack, final int count, final int index);

    /**
     * 释放虚拟手柄
     */
    void releaseControlVPad(OnControlVPadCallBack callBack, int count);

    /**
     * Boolean flag declared next to the virtual pad allocation and release methods.
     */
    void setNoFreeVPad(boolean noFreeVPad);

    /**
     * 获取最大手柄数
     */
    int getMaxTotalVPad();

    /**
     * 查询输入类型
     */
    void queryInputType();

    /**
     * 设置房间
     */
    void setRoom(int room);

    /**
     * 设置会议ID
     */
    void setMeetingId(String meetingId);

    /**
     * 设置壁纸ID
     */
    void setWallPaperID(long durtion);

    /**
     * 设置游戏类型
     */
    void setGameType(int gameType);

    /**
     * 设置当前静音
     */
    void setAudioMute(boolean isMute);

    /**
     * 设置音量
     */
    void setVolume(int volume);

    /**
     * 获取系统音量
     */
    void getVolumeAsync();

    /**
     * 设置存档名称
     */
    void setArchiveName(java.lang.String archiveName);

    /**
     * 获取引擎服务器IP
     */
    java.lang.String getEngineServerIp();

    /**
     * 设置优先ipv6链接
     *
     * @param priority boolean
     */
    void setIpV6Priority(boolean priority);

    /**
     * 优先使用IPV6
     */
    boolean isLsUseIpV6();

    /**
     * 用于SDK内部日志上报
     *
     * @param addressConfig AddressConfig
     */
    void setAddressConfig(AddressConfig addressConfig);

    /**
     * 获取UUID
     */
    java.lang.String getUuId();

    /**
     * 启动参数配置
     */
    void prepareForParams(String key, Bundle bundle);

    /**
     * Overload that takes the content and logo as strings instead of a Bundle.
     */
    void prepareForParams(String key, String content, String logo);

    /**
     * Overload keyed by appId that takes the plugin data and pluginCrc as raw byte arrays.
     */
    void prepareForParams(String appId, byte[] pluginData, byte[] pluginCrc);

    /**
     * 设置加入方式
     */
    void setJoinMethod(PlayMode mode);

    /**
     * Takes a list of PlayMode values, while setJoinMethod takes a single one.
     */
    void setSupportPlayMode(List<PlayMode> modes);

    /**
     * hideParentView
     */
    void hideParentView(boolean hide);

    /**
     * 响应 act 系统回调
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Has the same parameters as Activity.onRequestPermissionsResult, so a host Activity can pass
     * its arguments straight through, as with onActivityResult.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * 设置活跃状态
     */
    void setActiveState();

    /**
     * @param frameRate 帧率
     */
    void setFrameRate(PlayFrameRate frameRate);

    /**
     * 设置是否全屏
     */
    void setFullScreenMode(boolean fullScreenMode);

    /**
     * Returns nothing; the result arrives through the callback.
     */
    void getAllUserResourceInfo(OnUserResouceInfoCallBack callback);

    // SDK前台后台切换
    void onResume();

    /**
     * Pairs with onResume for moving between foreground and background.
     */
    void onStop();

    // 获取会话超时
    void getSessionTimeout(String sessionId, OnAsyncTaskCallback callback);

    /**
     * Completion comes back through OnAsyncTaskCallback, the same callback type that
     * getSessionTimeout uses.
     */
    void setSessionTimeout(int sessionId, int id, int i, OnAsyncTaskCallback callback);

    void sendPasteData(String data);

    void tryH264(boolean tryH264);

    /**
     * 获取版本
     */
    java.lang.String getVersion();


    /**
     * 获取上次被淘汰时间
     */
    int getRetrievedTime();

    /**
     * 获取网页手柄地址
     */
    java.lang.String getWebGamePadAddress();


    /**
     * 手动控制上报错误码
     */
    void reportErrcode(int errcode);

    /**
     * 设置日志路径
     *
     * @param logPath String
     */
    void setLogPath(String logPath);


    /**
     * 获取计费ID
     */
    java.lang.String getChargeId();

    /**
     * 设置CutoutSize
     */
    void setCutoutSize(int cutoutHeight, int cutoutWidth);

    @Deprecated
    void forceH265(boolean tryH264);

    /**
     * 是否H265
     */
    boolean isH265();

    /**
     * Takes a LogAdapter from the core logging package.
     */
    void setLogAdapter(LogAdapter logAdapter);

    void enableNativeIME(boolean enable);

    void showCursor(boolean show);

    /**
     * Setter paired with isMouseRelativeMode below.
     */
    void setMouseRelativeMode(boolean relative);

    boolean isMouseRelativeMode();

    /**
     * 设置会话ID
     */
    void setSessionId(String sessionId);

    /**
     * 设置入口UUID
     */
    void setEntryUuid(long entryUuid);

    /**
     * Takes an int, while setEntryUuid takes a long.
     */
    void setTargetUuid(int targetUuid);

    /**
     * 移除监听
     */
    void removeListeners();

    /**
     * 禁用解码流程
     */
    void disableDecodeFlow();

    /**
     * ReportParams carries phone, user_code and reportUrl.
     */
    void setReportExtraParams(ReportParams reportExtraParams);

    /**
     * 设定输入覆盖数据
     */
    void sendInputCoverData(String data);

    /**
     * 获取输入设备信息
     */
    List<InputEntity> getAllInputDeviceInfo();

    /**
     * Combines a GameType enum with a String of parameters.
     */
    void setGameParams(GameType gameType, String params);

    void openFloatViewInput(boolean turn);

    void useSDKInputUi(boolean use);

    void openUsbDriverService();

    /**
     * Registers the receiver, while sendGameData below sends raw byte arrays.
     */
    void setGameDataListener(OnGameDataListener listener);

    void sendGameData(byte[] data);

    /**
     * Setter paired with isInterceptFirstCmd.
     */
    void interceptFirstCmdAndConsume(boolean need);

    boolean isInterceptFirstCmd();

    /**
     * The second argument is a library path, while ILightPlayInject.setResource takes a package
     * name in that place.
     */
    void setResource(Resources resources, String libraryPath);

    /**
     * Game vibration and general vibration are separate flags, each with its own getter below.
     */
    void setGameVibrate(boolean open);

    void setVibrate(boolean open);

    boolean isVibrateOpend();

    boolean isGameVibrateOpend();

    void setOnVibrateDataListener(OnVibrateDataListener listener);

    void openGamePadMouseMode(boolean open);

    void setNativeFullScreen(boolean fullScreen);

    boolean isFullScreen();

    void setAreaType(int areaType);

    /**
     * The brightness, saturation and contrast setters all take a float ratio.
     */
    void setBrightnessRatio(float ratio);

    void setSaturationRatio(float ratio);

    void setContrastRatio(float ratio);

    /**
     * Paired with isDisableAllInputCmd, just as disableInputMouseAndKeyBoard is paired with
     * isDisableInputMouseAndKeyBoard.
     */
    void disableAllInputCmd(boolean disable);

    void startZoom();

    void stopZoom();

    void enableAutoRequestPermission(boolean enable);

    boolean isDisableAllInputCmd();

    boolean isDisableInputMouseAndKeyBoard();

    void disableInputMouseAndKeyBoard(boolean disable);

    void hideSystemMouse(boolean hide);

    boolean isShowCursor();

    /**
     * Returns nothing; the outcome arrives through OnResultCallBack.
     */
    void getScreenShotFile(String videoPath, String fileName, OnResultCallBack callBack);

    /**
     * Takes a parameter name plus four untyped Objects and returns a boolean, so the meaning of
     * each argument depends on paramName.
     */
    boolean debug_set(String paramName, Object object, Object object1, Object object2, Object object3);

    /**
     * Returns Object, so callers must cast the result to the expected type.
     */
    Object debug_get(String paramName);

    void restartGame(OnRestartGameCallBack callback);

    boolean isSupport4K(String gameTickets);

    /**
     * Returns a plain SurfaceView, not a LightPlayView.
     */
    SurfaceView getStreamView();

    /**
     * One setter for each callback interface, from here to setOnFrameRenderedListener; each takes
     * the listener object directly.
     */
    void setOnFrameInfoListener(OnFrameInfoListener listener);

    void setOnNetStatusListener(OnPlayNetStatusListener listener);

    void setOnStreamParamsListener(OnPlayStreamParamsListener onPlayStreamParamsListener);

    void setOnErrorListener(OnPlayErrorListener listener);

    void setOnCatonListener(OnCatonListener listener);

    void setOnReleasedListener(OnPlayReleasedListener listener);

    void setOnPermissionCallback(OnPermissionListener listener);

    void setOnGamePadDataBackListener(OnGamePadDataListener listener);

    void setOnStatsReportListener(OnStatsReportListener listener);

    void setOnCloudTaskListener(OnCloudTaskListener listener);

    void setOnStreamDataListener(OnPlayStreamDataListener listener);

    void setOnStatusExListener(OnPlayStatusExListener listener);

    void setOnPreparedListener(OnPlayPreparedListener listener);

    void setOnStatusListener(OnPlayStatusListener listener);

    void setOnFrameRenderedListener(OnFrameRenderedListener listener);

    /**
     * Returns nothing; the captured frame arrives through OnFrameCaptureCallback.
     */
    void captureFrame(OnFrameCaptureCallback listener);
}
