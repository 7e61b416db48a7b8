/*
 * Connects the game-pad code to the rest of the client without holding any state of its own apart
 * from the singleton. Queries read live values from shared singletons: session, game and input
 * state from DataCenter, the top activity and play view from TopActivityHolder, and the device
 * list from cloud config. Outgoing keys, text and keyboard height are packed by ControlDataEncoder
 * into byte frames and sent on the player's control channel. Results therefore reflect whatever
 * those singletons hold at call time. The logging methods all forward to VIULogger.water, each
 * with its own level.
 */
package com.draletro.core.bridge;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.draletro.core.api.APIFactory;
import com.draletro.core.cloudconfigcenter.CloudConfigManager2;
import com.draletro.core.cloudconfigcenter.entity.CloudJsonEntity;
import com.draletro.core.common.log.VIULogger;
import com.draletro.core.controlstreamer.ControlDataEncoder;
import com.draletro.core.datacenter.DataCenter;
import com.draletro.core.datareport.appreport.AppReportEvent;
import com.draletro.core.datareport.appreport.AppReportManager;
import com.draletro.core.gameFlow.GameFlowManager;
import com.draletro.play.api.LightPlayView;
import com.draletro.play.binding.input.VibrationManager;
import com.draletro.play.binding.video.TopActivityHolder;
import com.draletro.play.deviceInfo.DeviceInfoEntity;
import com.draletro.play.deviceInfo.DeviceInfoManager;
import com.draletro.player.PlayerManager;

import java.util.List;

public class GamePadGamePadBridgeServiceImpl implements IGamePadBridgeService {

    private static final String TAG = "GamePadGamePadBridgeSer";

    /**
     * Volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a reference to a half-built instance.
     */
    private static volatile GamePadGamePadBridgeServiceImpl sIBrigeService;

    /**
     * Private, so the only way to get an instance is getInstance.
     */
    private GamePadGamePadBridgeServiceImpl() {
    }

    /**
     * The outer null check skips locking once the instance exists. The inner check, inside the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static GamePadGamePadBridgeServiceImpl getInstance() {
        if (sIBrigeService == null) {
            synchronized (GamePadGamePadBridgeServiceImpl.class) {
                if (sIBrigeService == null) {
                    sIBrigeService = new GamePadGamePadBridgeServiceImpl();
                }
            }
        }
        return sIBrigeService;
    }

    @Override
    public boolean isJoinWatchMode() {
        return DataCenter.getInstance().getSessionInfo().isJoinWatchMode();
    }

    @Override
    public boolean isPhone() {
        return DataCenter.getInstance().getSessionInfo().isPhone;
    }


    @Override
    public void debugLog(String key, String msg) {
        VIULogger.water(Log.DEBUG, key, msg);
    }

    @Override
    public void infoLog(String key, String msg) {
        VIULogger.water(Log.INFO, key, msg);
    }

    @Override
    public void warnWater(String key, String msg) {
        VIULogger.water(Log.WARN, key, msg);
    }

    @Override
    public void errorLog(String key, String msg) {
        VIULogger.water(Log.ERROR, key, msg);
    }

    /**
     * Uses numeric levels 9 and 8 here, not the android.util.Log constants used by the methods
     * above.
     */
    @Override
    public void waterLog(String key, String msg) {
        VIULogger.water(9, key, msg);
    }

    @Override
    public void serverWater(String key, String msg) {
        VIULogger.water(8, key, msg);
    }

    /**
     * Returns false when the cloud config is not loaded or has no device list, so the result can
     * change once config arrives.
     */
    @Override
    public boolean isGamePadEffectDevice() {
        CloudJsonEntity.BodyBean cloudConfig = CloudConfigManager2.getInstance().getBodyBean();
        if (cloudConfig == null) {
            return false;
        }
        List<String> gamPadDevice = cloudConfig.getGamePadEffectDeviceList();
        if (gamPadDevice == null) {
            return false;
        }
        DeviceInfoEntity info = DeviceInfoManager.getInstance().getDeviceInfo();
        // The key joins four fields with dashes; brand "B", model "M", board "X" and hardware "H"
        // give "B-M-X-H".
        String deviceInfo = info.brand + "-" + info.model + "-" + info.board + "-" + info.hardware;
        waterLog(TAG, "REG INFO :" +deviceInfo);
        // A list entry matches only if it equals the key exactly, case and every dash included;
        // the first match returns true.
        for (int i = 0; i < gamPadDevice.size(); i++) {
            if (deviceInfo.equals(gamPadDevice.get(i))) {
                return true;
            }
        }
        return false;
    }


    @Override
    public boolean hasAllocateControl() {
        // An id of zero or below means no control has been allocated.
        return DataCenter.getInstance().getGameInfo().getAllocateControlId() > 0;
    }

    @Override
    public boolean isRelativeMode() {
        return DataCenter.getInstance().getSessionInfo().relativeMode;
    }

    @Override
    public boolean isSpecialInputMode() {
        return DataCenter.getInstance().getGameInfo().specialInputMode;
    }

    @Override
    public ViewGroup getParentView() {
        LightPlayView lpView = TopActivityHolder.getInstance().getLightPlayView();
        // Returns null and logs an error when no play view is registered, so callers must check
        // for null.
        if (lpView == null) {
            VIULogger.water(Log.ERROR, TAG, "getParentView lpView null");
            return null;
        }
        return lpView;
    }

    @Override
    public int getGameType() {
        // The game type is an int from session info; this class does not interpret it.
        return DataCenter.getInstance().getSessionInfo().gameType;
    }

    @Override
    public void reportWater(int dataType, int err, boolean execute, String desc) {
        AppReportManager.getInstance().report(AppReportEvent.getEnum(dataType, 0, false, desc));
    }

    @Override
    public String getUUID() {
        return DataCenter.getInstance().getSessionInfo().uuid;
    }

    @Override
    public int getGid() {
        return DataCenter.getInstance().getGameInfo().getGid();
    }


    @Override
    public Activity getActivity() {
        // Returns null, after logging an error, when no activity is held.
        Activity activity = TopActivityHolder.getInstance().getActivity();
        if (activity == null) {
            VIULogger.water(Log.ERROR, TAG, "getActivity lpView null");
            return null;
        }
        return activity;
    }

    @Override
    public void sendInsertData(String data) {
        // The no-argument getBytes uses the platform default charset, and a null data argument
        // throws a NullPointerException here.
        byte[] buffer = ControlDataEncoder.buildInsertData(data.getBytes());
        // Each send call builds a full frame first and then hands it to the control channel in one
        // call.
        PlayerManager.getInstance().getControlChannel().send(buffer);
    }

    @Override
    public void sendDismissData() {
        byte[] buffer = ControlDataEncoder.buildDismissData();
        PlayerManager.getInstance().getControlChannel().send(buffer);
    }

    @Override
    public void sendEnterData() {
        byte[] buffer = ControlDataEncoder.buildEnterData();
        PlayerManager.getInstance().getControlChannel().send(buffer);
    }

    @Override
    public boolean isPlaying() {
        return GameFlowManager.getInstance().isPlaying();
    }

    @Override
    public void setExistInputDevice(boolean hasInput) {
        DataCenter.getInstance().getInputState().setExistInputDevice(hasInput);
    }

    @Override
    public boolean isExistInputDevices() {
        return DataCenter.getInstance().getInputState().isExistInputDevices();
    }

    @Override
    public void sendAndroidEventCode(int virtualKeyCode) {
        // The virtual key code is encoded as given; no range check is made here.
        byte[] buffer = ControlDataEncoder.buildAndroidEventCodeData(virtualKeyCode);
        PlayerManager.getInstance().getControlChannel().send(buffer);
    }

    @Override
    public boolean isFullLandScape() {
        return DataCenter.getInstance().getSessionInfo().fullLandscape;
    }

    @Override
    public LightPlayView getLpView() {
        return TopActivityHolder.getInstance().getLightPlayView();
    }

    @Override
    public boolean isInZoom() {
        // Unlike getParentView, this does not check for a missing play view, so it should only be
        // called while one is registered.
        return TopActivityHolder.getInstance().getLightPlayView().isInZoom();
    }

    @Override
    public void sendKeyboardHeight(int virtualHeight) {
        byte[] buffer = ControlDataEncoder.buildKeyboardHeightData(virtualHeight);
        PlayerManager.getInstance().getControlChannel().send(buffer);
    }

    @Override
    public String getControllerRsp() {
        return DataCenter.getInstance().getGameInfo().getControllerRsp();
    }

    @Override
    public void vibrateTimes(int lowerValue) {
        VibrationManager.getInstance().vibrate(lowerValue);
    }

    @Override
    public boolean isFullScreen() {
        // Reads full-screen state from the ILightPlay object that APIFactory creates, not from
        // DataCenter.
        return APIFactory.createILightPlay().isFullScreen();
    }

    @Override
    public String getGamePadUrl() {
        return DataCenter.getInstance().getGameInfo().gamePadUrl;
    }

    @Override
    public Context getContext() {
        return DataCenter.getInstance().getSessionInfo().context;
    }
}
