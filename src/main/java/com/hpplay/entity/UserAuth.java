package com.hpplay.entity;

import java.io.Serializable;

/**
 * One right of a user's account. The key names the right (e.g. "LEBO_YJX_30" for cloud mirroring
 * to 30 receivers); limitTime is the trial length in minutes that comes with it.
 */
public class UserAuth implements Serializable {
    private String key;
    private int limitTime;

    public String getKey() {
        return key;
    }

    public int getLimitTime() {
        return limitTime;
    }
}
