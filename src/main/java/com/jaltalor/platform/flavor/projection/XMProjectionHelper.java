/*
 * Static entry point for the projection feature: state and progress notifications go straight to
 * ProjectionManager, and third-party login and logout go to ThirdUserManager. The chosen handle
 * class is kept on a lazily created singleton, and the static setter and getter both reach it
 * through getInstance(), so every caller shares one field. init(), run as a FlavorInitializer,
 * points PlayerService at ProjectionPlayer, initialises third-party users, clears stored play
 * state and registers DefaultProjectionHandle.
 */
package com.jaltalor.platform.flavor.projection;

import com.jaltalor.platform.flavor.projection.core.ProjectionManager;
import com.jaltalor.platform.flavor.projection.core.ProjectionPlayer;
import com.jaltalor.platform.flavor.projection.handle.DefaultProjectionHandle;
import com.jaltalor.platform.flavor.projection.handle.XMProjectionHandle;
import com.jaltalor.platform.flavor.projection.listener.state.XMProjectionState;
import com.jaltalor.platform.player.audio.core.local.PlayerSDK;
import com.jaltalor.platform.player.audio.core.local.PlayerService;
import com.jaltalor.platform.player.audio.entity.PlaybackMode;
import com.jaltalor.platform.sdk.flavor.FlavorInitializer;
import com.jaltalor.platform.user.third.ThirdUserManager;
import com.jaltalor.platform.user.third.XMThirdUser;
import com.jaltalor.platform.utils.AppContext;

/**
 * Describe:投屏接口帮助类
 */
public class XMProjectionHelper implements FlavorInitializer {

    /**
     * Holds whatever setProjectionHandleClass last stored; it is null until that method is first
     * called.
     */
    private Class<? extends XMProjectionHandle> mProjectionHandleClass;

    /**
     * 通知投屏状态
     *
     * @param state 投屏状态
     */
    public static void notifyProjectionState(XMProjectionState state) {
        ProjectionManager.notifyProjectionState(state);
    }

    /**
     * 通知节目进度
     *
     * @param duration 总时长
     * @param pos 当前位置进度
     */
    public static void notifyTrackProgress(long duration,long pos) {
        ProjectionManager.notifyTrackProgress(duration,pos);
    }

    /**
     * 通知第三方登录状态
     *
     * @param xmThirdUser 第三方用户
     */
    public static void notifyLogin(XMThirdUser xmThirdUser) {
        ThirdUserManager.login(xmThirdUser);
    }

    /**
     * 通知第三方登出状态
     */
    public static void notifyLogout() {
        ThirdUserManager.logout();
    }

    /**
     * 暂停SDK手机播放
     */
    public static void pausePhoneSDKPlay() {
        ProjectionManager.getInstance().pause();
    }

    public static void setProjectionHandleClass(Class<? extends XMProjectionHandle> projectionHandleClass) {
        getInstance().mProjectionHandleClass = projectionHandleClass;
    }

    public static PlaybackMode getPlaybackMode(){
        return PlayerSDK.getInstance(AppContext.getContext()).getPlaybackMode();
    }

    public static Class<? extends XMProjectionHandle> getProjectionHandleClass() {
        return getInstance().mProjectionHandleClass;
    }

    private XMProjectionHelper() {
    }

    /**
     * Holder idiom: INSTANCE is built when SingletonHolder is first touched, which is the first
     * getInstance() call, and JVM class initialisation runs that construction once even across
     * threads.
     */
    private static class SingletonHolder {
        private static final XMProjectionHelper INSTANCE = new XMProjectionHelper();
    }

    public static XMProjectionHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void init() {
        // Replaces the static PlayerService.playerClass with ProjectionPlayer before the user and
        // play-state steps run.
        PlayerService.playerClass = ProjectionPlayer.class;
        ThirdUserManager.getInstance().init();
        // Drops any play state ProjectionManager still holds when initialisation runs.
        ProjectionManager.getInstance().clearPlayState();
        FlavorInitializer.Registry.register(DefaultProjectionHandle.class);
    }
}
