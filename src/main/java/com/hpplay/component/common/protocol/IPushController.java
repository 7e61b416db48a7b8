package com.hpplay.component.common.protocol;

/**
 * Controls media pushed to a receiver; the answers come back through the push listener.
 */
public interface IPushController {
    void getPlayInfo();

    void getStateInfo();
}
