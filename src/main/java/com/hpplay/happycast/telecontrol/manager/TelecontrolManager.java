package com.hpplay.happycast.telecontrol.manager;

import com.hpplay.happycast.telecontrol.util.KeyTelecontrolUtils;

/**
 * The touch pads' way to the TV: each press or send goes out as the same key of
 * KeyTelecontrolUtils that the remote's buttons send.
 */
public class TelecontrolManager {
    private static TelecontrolManager mInstance;

    public static synchronized TelecontrolManager getInstance() {
        if (mInstance == null) {
            mInstance = new TelecontrolManager();
        }
        return mInstance;
    }

    /** The protocol type KeyTelecontrolUtils last sent a key over (-1 before any). */
    public int getStatus() {
        return KeyTelecontrolUtils.getInstance().getTelecontrolType();
    }

    public void pressUp() {
        KeyTelecontrolUtils.getInstance().sendUpKey();
    }

    public void pressDown() {
        KeyTelecontrolUtils.getInstance().sendDownKey();
    }

    public void pressLeft() {
        KeyTelecontrolUtils.getInstance().sendLiftKey();
    }

    public void pressRight() {
        KeyTelecontrolUtils.getInstance().sendRightKey();
    }

    public void pressOk() {
        KeyTelecontrolUtils.getInstance().sendOkKey();
    }

    public void sendUp() {
        pressUp();
    }

    public void sendDown() {
        pressDown();
    }

    public void sendLeft() {
        pressLeft();
    }

    public void sendRight() {
        pressRight();
    }

    public void sendCenter() {
        pressOk();
    }
}
