/*
 * Bridges the audio platform's projection callbacks to this app's casting stack. Login and logout
 * go to VerificationHelperFactory, and playback control goes to SDKManager and LelinkSourceSDK. A
 * chosen track is pushed to the connected receiver or, when no receiver is connected, handed to
 * the device chooser screen. A static currentUrl, shared by every instance, holds the URL last
 * pushed, so a repeated play request resumes instead of restarting. closeProjection stops
 * playback, removes the floating window and clears that URL.
 */
package com.hpplay.jaltalor;

import android.app.Activity;
import android.os.Bundle;

import com.jaltalor.platform.flavor.projection.XMProjectionHelper;
import com.jaltalor.platform.flavor.projection.handle.XMProjectionHandle;
import com.jaltalor.platform.flavor.projection.listener.state.XMProjectionState;
import com.jaltalor.platform.player.audio.entity.PlaybackMode;
import com.jaltalor.platform.sdk.XmlyTrack;
import com.hpplay.SourceDataReport;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.CastModel;
import com.hpplay.common.manager.FloatWindowManager;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.helper.VerificationHelperFactory;
import com.hpplay.sdk.source.api.LelinkSourceSDK;

/**
 * 网络电台相关协议接口处理
 */
public class MyXMProjectionHandle implements XMProjectionHandle {

    private static final String TAG = "MyXMProjectionHandle";

    /**
     * An empty value means nothing has been pushed. It is set only when a track is pushed
     * directly, and reset clears it.
     */
    private static String currentUrl = "";

    public static void setCurrentUrl(String url) {
        currentUrl = url;
    }

    public static void reset() {
        setCurrentUrl("");
    }

    @Override
    public void logout(Activity activity) {
        LePlayLog.i(TAG, "logout");
        VerificationHelperFactory.getInstance().logout(activity, false);
    }

    @Override
    public void login(Activity activity) {
        LePlayLog.i(TAG, "login");
        SourceDataReport.getInstance().clickEventReport("21022", "201", "15");
        VerificationHelperFactory.getInstance().loginAuth(activity);
    }

    @Override
    public void closeProjection() {
        LePlayLog.i(TAG, "close");
        SourceDataReport.getInstance().clickEventReport("21022", "201", "14");
        LelinkSourceSDK.getInstance().stopPlay();
        FloatWindowManager.removeFloatViewAtApp();
        reset();
    }

    @Override
    public String getProjectionName() {
        String name = SDKManager.getInstance().getConnectedName();
        return name;
    }

    @Override
    public void play(XmlyTrack xmlyTrack, long position) {
        if (xmlyTrack == null) {
            LePlayLog.i(TAG, "ignore XmlyTrak");
            return;
        }
        LePlayLog.i(TAG, "play  url " + xmlyTrack.getUrl() + " position=" + position);
        //防止重复播放同一url
        if (currentUrl.equals(xmlyTrack.getUrl())) {
            SDKManager.getInstance().resumePlay();
            LePlayLog.i(TAG, "same id,not play");
            return;
        }
        SourceDataReport.getInstance().clickEventReport("21022", "201", "13");
        // The single-repeat flag travels with the track as isSingle on either branch.
        boolean isSingle = XMProjectionHelper.getPlaybackMode() == PlaybackMode.SINGLE_REPEAT;
        CastModel.setCastType(7);
        // With no connected service, the track details go in a bundle to the device chooser, and
        // currentUrl is left unchanged here.
        if (SDKManager.getInstance().getOnConnectServiceInfo() == null) {
            //未连接接收端，拉起流程
            Bundle bundle = new Bundle();
            bundle.putBoolean("isVideo", false);
            bundle.putString("url", xmlyTrack.getUrl());
            bundle.putString("title", xmlyTrack.getTitle());
            bundle.putString("imageUrl", xmlyTrack.getImgUrl());
            bundle.putBoolean("isSingle", isSingle);
            // The position is narrowed from long to int.
            bundle.putInt("startPosition", (int) position);
            ARouterUtils.navigation("/app/CastDevicesChooseActivity", bundle);
        } else {
            setCurrentUrl(xmlyTrack.getUrl());
            SDKManager.getInstance().startPushAudio(xmlyTrack.getUrl(), (int) position, xmlyTrack.getTitle(), xmlyTrack.getImgUrl(), isSingle);
            // CREATE is reported back to the platform only after the push has started.
            XMProjectionHelper.notifyProjectionState(XMProjectionState.CREATE);
        }
    }

    @Override
    public void pause() {
        LePlayLog.i(TAG, "pause");
        SDKManager.getInstance().pausePlay();
    }

    @Override
    public void seekTo(long position) {
        LePlayLog.i(TAG, "seekTo=" + position);
        // 非正数的位置不做seek
        if (position <= 0) {
            LePlayLog.i(TAG, "ignore seek!");
            return;
        }
        // The cast applies before the division, so 90500 is sent as 90 and the fraction is
        // dropped.
        LelinkSourceSDK.getInstance().seekTo((int) position / 1000);
    }
}
