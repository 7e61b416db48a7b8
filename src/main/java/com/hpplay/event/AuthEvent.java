/*
 * Event carrying a single int, authDay, set by its constructor.
 */
package com.hpplay.event;

public class AuthEvent {
    public int authDay;

    public AuthEvent(int authDay) {
        this.authDay = authDay;
    }
}
