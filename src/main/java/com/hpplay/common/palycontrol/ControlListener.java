/*
 * Contract for handling an action message and returning a DongleDevice, plus server-port changes.
 */
package com.hpplay.common.palycontrol;

public interface ControlListener {

    DongleDevice onExecuseAction(DongleDevice action);

    void onChangeServerPort(int port);
}
