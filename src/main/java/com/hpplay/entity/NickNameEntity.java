/*
 * Extends BaseEntity with a private UserInfoDataEntity data field that is reached only through its
 * getter and setter.
 */
package com.hpplay.entity;

public class NickNameEntity extends BaseEntity {
    private UserInfoDataEntity data;

    public UserInfoDataEntity getData() {
        return data;
    }

    public void setData(UserInfoDataEntity data) {
        this.data = data;
    }
}
