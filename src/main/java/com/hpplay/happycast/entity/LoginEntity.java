/*
 * Adds a LoginDataEntity in data to what BaseEntity carries; data is public, so the getter and
 * setter are optional routes to it.
 */
package com.hpplay.happycast.entity;

import com.hpplay.entity.BaseEntity;

import java.io.Serializable;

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
