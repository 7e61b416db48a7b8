/*
 * Event carrying a single value string, set by its constructor.
 */
package com.hpplay.event;

public class WrConfigEvent {
    public String value;

    public WrConfigEvent(String value) {
        this.value = value;
    }
}
