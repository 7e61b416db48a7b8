package com.hpplay.happycast.telecontrol.manager;

import com.hpplay.happycast.telecontrol.bean.TelecontrolDevice;
import com.hpplay.happycast.telecontrol.keydata.TelecontrolInfo;
import com.hpplay.happycast.telecontrol.util.KeyTelecontrolUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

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

    /** The TVs the remote found, one entry per address. */
    public List<TelecontrolDevice> getDevices() {
        List<TelecontrolDevice> devices = new ArrayList<>();
        List<String> ips = new ArrayList<>();
        synchronized (KeyTelecontrolUtils.getInstance()) {
            for (TelecontrolInfo info : KeyTelecontrolUtils.getInstance().getListTelecontrol()) {
                if (!ips.contains(info.getAddress())) {
                    ips.add(info.getAddress());
                    TelecontrolDevice device = new TelecontrolDevice();
                    device.setDeviceIp(info.getAddress());
                    devices.add(device);
                }
            }
        }
        return devices;
    }

    /** Drops the remote's entries (of every protocol) of the device's address. */
    public void removeDevice(TelecontrolDevice device) {
        synchronized (KeyTelecontrolUtils.getInstance()) {
            Iterator<TelecontrolInfo> it = KeyTelecontrolUtils.getInstance().getListTelecontrol().iterator();
            while (it.hasNext()) {
                if (it.next().getAddress().equals(device.getDeviceIp())) {
                    it.remove();
                }
            }
        }
    }
}
