package com.controller.gamepad;

import android.content.res.Resources;

import com.controller.input.virtualController.entity.ProvideVirtualControlEntity;
import com.controller.listener.OnGamePadFinishListener;

import java.util.List;

/**
 * Public entry point for showing, hiding and configuring the virtual game pad, its keyboards and
 * mouse.
 */
public interface IGamePadService {
    /**
     * show game control controller
     */
    @Deprecated
    void showGamePad();

    /**
     * Use loadControllerInfoAndDisplay with a listener instead.
     */
    @Deprecated
    void showGamePad(OnGamePadFinishListener onGamePadFinishListener);
    /**
     * load game control controller
     */
    void loadControllerInfoAndDisplay();

    /**
     * load game control controller
     */
    void loadControllerInfoAndDisplay(OnGamePadFinishListener onGamePadFinishListener);

    /**
     * Close the game control controller
     */
    void hideGamePad();

    /**
     * Whether the controller is hidden
     */
    boolean isHideGamePad();

    /**
     * Start the handle edit mode
     */
    void startEditHandleMode();

    /**
     * View support mode
     */
    List<ProvideVirtualControlEntity> getSupportMode();

    /**
     * Obtain the current selected mode
     */

    ProvideVirtualControlEntity getCurrentVirtualType();
    /**
     * Enable or disable the mouse
     */
    void setMouseEnable(boolean mouseEnable);
    /**
     * Whether the mouse is enabled
     */
    boolean isMouseEnable();

    /**
     * The shown implementation always returns false.
     */
    boolean setAutoMouseMode();

    /**
     * Set opaque
     */
    void setVirtualControlAlpha(int alpha);

    /**
     * acquire opaque
     */
    int getVirtualControlAlpha();

    /**
     * show keyboard
     */
    void showKeyboard();

    /**
     * show up keyboard
     */
    @Deprecated
    void showInputText();


    /**
     * TV keyboard has its own show and hide pair, separate from showKeyboard and hideKeyboard.
     */
    void showTvKeyboard();

    void hideTvKeyboard();
    /**
     * hide keyboard
     */

    void hideKeyboard();

    /**
     * Whether the keyboard is displayed
     */
    boolean isKeyboardShowing();

    /**
     * Show or hide the button descriptions
     */

    void toggleDesc(boolean isGamePadDown);

    /**
     * 获取desc显示状态
     */
    boolean isDescShow();

    /**
     * Also reachable through debug_set with the mouse mode key.
     */
    void setMouseMode(int mouseMode);

    int getMouseMode();

    void showNameDesc(boolean show);

    void setMouseSensitivity(int sensitivity);

    int getMouseSensitivity();

    /**
     * Supplies the resources and package name used for the game pad's resources.
     */
    void setResource(Resources resources, String packetName);

    void setPluginPacketName(String packetName);

    void onDestroy();

    /**
     * Keys are matched as exact strings; unknown keys are ignored.
     */
    void debug_set(String key,Object values,Object param2,Object param3,Object param4);

    Object debug_get(String key);

    /**
     * Selects one of the modes returned by getSupportMode.
     */
    void setVirtualControlType(ProvideVirtualControlEntity controlImpl);
}
