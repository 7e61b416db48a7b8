package com.hpplay.happycast.model.entity;

/**
 * Response wrapping user info data behind a getter and setter.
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
