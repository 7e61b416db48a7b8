package com.hpplay.event;

import java.util.Map;

/**
 * Asks the login screens to start a WeChat login; map carries the WeChat authorisation
 * (openid, name, iconurl) when one has been made.
 */
public class WxLoginEvent {
    public Map<String, String> map;

    public WxLoginEvent(Map<String, String> map) {
        this.map = map;
    }
}
