package com.hpplay.happycast.model.entity;

import java.io.Serializable;

/**
 * The data of a password login answer: the session token and the account it belongs to.
 */
public class LoginDataEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public String token;
    public String username;
    public int isVip;

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }
}
