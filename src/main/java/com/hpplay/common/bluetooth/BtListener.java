/*
 * Callbacks for Bluetooth being switched on or off, bond state changes and reconnection.
 */
package com.hpplay.common.bluetooth;

public interface BtListener {
    void blueOn();
    void bondState(int state);
    void blueOff();
    void reconnect();
}
