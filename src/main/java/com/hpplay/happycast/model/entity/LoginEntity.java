/*
 * Serializable login response that adds a LoginDataEntity payload to the BaseEntity fields,
 * reachable both as a public field and through its getter and setter.
 */
package com.hpplay.happycast.model.entity;

import com.hpplay.entity.BaseEntity;

import java.io.Serializable;

/**
 * 登录loginEntity
 */
public class LoginEntity extends BaseEntity implements Serializable {
    private static final long serialVersionUID = -7060210544600464481L;
    public LoginDataEntity data;

    public LoginDataEntity getData() {
        return data;
    }

    public void setData(LoginDataEntity data) {
        this.data = data;
    }


}
