/*
 * Event with a status, SUCCESS 1, FAILURE 2 or RE_CONNECT 3, and an untyped data payload that
 * receivers must cast.
 */
package com.hpplay.event;

public class GetBrowseEvent {

    public static final int SUCCESS = 1;
    public static final int FAILURE = 2;
    public static final int RE_CONNECT = 3;

    public int status;
    public Object data;

    public GetBrowseEvent(int status, Object data) {
        this.status = status;
        this.data = data;
    }
}
