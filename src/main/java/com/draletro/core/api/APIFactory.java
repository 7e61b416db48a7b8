/*
 * Static entry points for the SDK. Each method makes a single delegating call: the player comes
 * from LightPlayFactory, the gamepad bridge from its singleton, key input from InputLocator, and
 * library paths go to LibraryPathHelper.
 */
package com.draletro.core.api;

import com.draletro.core.LightPlayFactory;
import com.draletro.core.bridge.GamePadGamePadBridgeServiceImpl;
import com.draletro.core.bridge.IGamePadBridgeService;
import com.draletro.core.helper.LibraryPathHelper;
import com.draletro.play.gamepadcontroller.GamePadInput;
import com.draletro.play.mobile.input.InputLocator;
import com.draletro.play.mobile.input.KeyInput;

public class APIFactory {

    /**
     * Whether the result is new or shared is decided by LightPlayFactory.newInstance.
     */
    public static ILightPlay createILightPlay() {
        return LightPlayFactory.newInstance();
    }

    public static void setLibraryPath(String[] paths) {
        LibraryPathHelper.setPaths(paths);
    }

    public static IGamePadBridgeService getIGamePadBridgeService() {
        return GamePadGamePadBridgeServiceImpl.getInstance();
    }

    /**
     * Builds a new GamePadInput on every call, unlike the bridge service, which comes from
     * getInstance.
     */
    public static GamePadInput createGamePadInput() {
        return new GamePadInput();
    }

    public static KeyInput getKeyInput() {
       return InputLocator.locate( KeyInput.class);
    }
}
