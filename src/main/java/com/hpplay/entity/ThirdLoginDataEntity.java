package com.hpplay.entity;

import java.io.Serializable;

/**
 * Answer of a third-party login: the session token, and the mobile number when the account is
 * already bound to one.
 */
public class ThirdLoginDataEntity implements Serializable {
    private static final long serialVersionUID = -2392785402153577421L;
    public String token;
    public String mobile;

    public String getToken() {
        return token;
    }

    public String getMobile() {
        return mobile;
    }
}
