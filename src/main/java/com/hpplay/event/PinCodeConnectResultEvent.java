/*
 * Event object carrying a result code and room id as public mutable fields.
 */
package com.hpplay.event;

public class PinCodeConnectResultEvent {
    public int resultEventCode;
    public String roomId;

    public PinCodeConnectResultEvent(int code, String roomId) {
        resultEventCode = code;
        this.roomId = roomId;
    }
}
