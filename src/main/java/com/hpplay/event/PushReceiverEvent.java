/*
 * Event carrying a single isReceiver flag, set by its constructor.
 */
package com.hpplay.event;

public class PushReceiverEvent {
    public boolean isReceiver;

    public PushReceiverEvent(boolean isReceiver) {
        this.isReceiver = isReceiver;
    }
}
