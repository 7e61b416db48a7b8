/*
 * Implements the gamepad service interface as a thin facade. Every call except setAutoMouseMode is
 * forwarded to one GamePadManager that is created along with this object. Most methods first check
 * that the manager is not null; void methods then do nothing, and getters return false, null or 70
 * instead. The show and load overloads all lead to loadControllerInfoAndDisplay with a listener,
 * passing null when the caller gives none.
 */
package com.controller.gamepad;

import android.content.res.Resources;

import com.controller.input.virtualController.entity.ProvideVirtualControlEntity;
import com.controller.listener.OnGamePadFinishListener;
import com.controller.manager.GamePadManager;

import java.util.List;

public class GamePadServiceImpl implements IGamePadService {
    /**
     * Each service instance owns its own manager, built when the field is initialised.
     */
    private GamePadManager mGamePadManager = new GamePadManager();
    //显示虚拟手柄
    @Override
    public void showGamePad(){
        loadControllerInfoAndDisplay();
    }

    @Override
    public void showGamePad(OnGamePadFinishListener onGamePadFinishListener) {
        loadControllerInfoAndDisplay(onGamePadFinishListener);
    }

    @Override
    public void loadControllerInfoAndDisplay() {
        // Delegates to the listener overload with null as the listener.
        loadControllerInfoAndDisplay(null);
    }
    @Override
    public void setPluginPacketName(String packetName) {
        if (mGamePadManager !=null)
            mGamePadManager.setPluginPacketName(packetName);
    }
    @Override
    public void loadControllerInfoAndDisplay(OnGamePadFinishListener onGamePadFinishListener) {
        if (mGamePadManager!=null)
            mGamePadManager.loadControllerInfoAndDisplay(onGamePadFinishListener);
    }

    @Override
    public void hideGamePad() {
        if (mGamePadManager!=null)
            mGamePadManager.hideGamePad();
    }

    @Override
    public boolean isHideGamePad() {
        // Reports false, meaning not hidden, when there is no manager.
        return mGamePadManager!=null?mGamePadManager.isHideGamePad():false;
    }

    @Override
    public void startEditHandleMode() {
        if (mGamePadManager!=null)
            mGamePadManager.startEditHandleMode();
    }
    @Override
    public List<ProvideVirtualControlEntity> getSupportMode() {
        // Gives null rather than an empty list when there is no manager, so callers must check
        // before iterating.
        return mGamePadManager!=null?mGamePadManager.getSupportMode():null;
    }
    @Override
    public  ProvideVirtualControlEntity getCurrentVirtualType() {
        return  mGamePadManager!=null?mGamePadManager.getCurrentVirtualType() :null;
    }
    @Override
    public void setMouseEnable(boolean mouseEnable) {
        if (mGamePadManager!=null)
            mGamePadManager.setMouseEnable(mouseEnable);
    }

    @Override
    public boolean isMouseEnable() {
        return mGamePadManager!=null? mGamePadManager.isMouseEnable():false;
    }

    @Override
    public void setVirtualControlAlpha(int alpha) {
        if (mGamePadManager!=null)
          mGamePadManager.setVirtualControlAlpha(alpha);
    }
    @Override
    public boolean setAutoMouseMode() {
        return false;
    }

    @Override
    public int getVirtualControlAlpha() {
        // The fallback of 70 matches the default alpha that GamePadDataCenter reports when none
        // has been set.
        return mGamePadManager!=null?mGamePadManager.getVirtualControlAlpha() :70;
    }

    @Override
    public void showKeyboard() {
        if (mGamePadManager!=null)
         mGamePadManager.showKeyboard();
    }

    @Override
    public void showInputText() {
        if (mGamePadManager!=null)
           mGamePadManager.showInputText();
    }

    @Override
    public void showTvKeyboard() {
        if (mGamePadManager!=null)
            mGamePadManager.showTvKeyboard();
    }

    @Override
    public void hideTvKeyboard() {
        if (mGamePadManager!=null)
            mGamePadManager.hideTvKeyboard();
    }

    @Override
    public void hideKeyboard() {
        if (mGamePadManager!=null)
           mGamePadManager.hideKeyboard();
    }

    @Override
    public boolean isKeyboardShowing() {
        return mGamePadManager!=null?mGamePadManager.isKeyboardShowing() :false;
    }

    @Override
    public void toggleDesc(boolean isShow) {
        if (mGamePadManager!=null)
            mGamePadManager.toggleDesc(isShow);
    }

    @Override
    public boolean isDescShow() {
        return mGamePadManager==null?false: mGamePadManager.isDescShow();
    }

    @Override
    public void setMouseMode(int mouseMode) {
        if (mGamePadManager!=null)
           mGamePadManager.setMouseMode(mouseMode);
    }

    @Override
    public int getMouseMode() {
        return mGamePadManager.getMouseMode();
    }

    @Override
    public void showNameDesc(boolean isShow) {
        if (mGamePadManager!=null)
            mGamePadManager.showNameDesc(isShow);
    }

    @Override
    public void setMouseSensitivity(int sencitivity) {
        if (mGamePadManager!=null)
            mGamePadManager.setMouseSensitivity(sencitivity);
    }

    @Override
    public int getMouseSensitivity() {
        return mGamePadManager.getMouseSensitivity();
    }

    @Override
    public void setVirtualControlType(ProvideVirtualControlEntity controlImpl) {
        if (mGamePadManager!=null)
            mGamePadManager.setVirtualControlType(controlImpl);
    }

    @Override
    public void setResource(Resources resources, String packetName) {
        if (mGamePadManager!=null)
            mGamePadManager.setResource(resources,packetName);
    }

    @Override
    public void onDestroy() {
        if (mGamePadManager!=null)
            mGamePadManager.onDestroy();
    }
    @Override
    public void debug_set(String key, Object values, Object params2, Object params3, Object params4) {
        if (mGamePadManager!=null)
            mGamePadManager.debug_set(key,values,params2,params3,params4);
    }
    @Override
    public Object debug_get(String key) {
        // Returns null both when there is no manager and when the manager has no value for the
        // key, so callers cannot tell the two cases apart.
        return mGamePadManager!=null?mGamePadManager.debug_get(key) :null;
    }
}
