package com.hpplay.event;

/**
 * Posted when the phone's call state changes; state is a TelephonyManager.CALL_STATE_* value.
 */
public class PhoneStateEvent {
    public int state;

    public PhoneStateEvent(int state) {
        this.state = state;
    }
}
