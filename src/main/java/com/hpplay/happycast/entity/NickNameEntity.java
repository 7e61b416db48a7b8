package com.hpplay.happycast.entity;

/**
 * Unlike its siblings, data here is private and reachable only through the accessors.
 */
public class NickNameEntity extends BaseEntity {

    private UserInfoDataEntity data;


    public UserInfoDataEntity getData() {
        return data;
    }

    public void setData(UserInfoDataEntity data) {
        this.data = data;
    }

}
