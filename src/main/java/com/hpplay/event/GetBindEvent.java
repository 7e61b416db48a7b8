/*
 * Event carrying a single int, type, set by its constructor.
 */
package com.hpplay.event;

public class GetBindEvent {
    public int type;

    public GetBindEvent(int type) {
        this.type = type;
    }
}
