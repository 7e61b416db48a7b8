/*
 * Event carrying a token; refreshOnly stays false unless the two-argument constructor sets it.
 */
package com.hpplay.event;

public class GetUserInfoEvent {
    public String token;
    public boolean refreshOnly;

    public GetUserInfoEvent(String token) {
        this.token = token;
    }

    public GetUserInfoEvent(String token, boolean refreshOnly) {
        this.token = token;
        this.refreshOnly = refreshOnly;
    }

}
