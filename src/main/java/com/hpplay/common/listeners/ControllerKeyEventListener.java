/*
 * Receives remote-control key presses, one method per key: menu, back, arrows, OK.
 */
package com.hpplay.common.listeners;

public interface ControllerKeyEventListener {
    void menuEvent();

    void backEvent();

    void upEvent();

    void downEvent();

    void leftEvent();

    void rightEvent();

    void okEvent();

}
