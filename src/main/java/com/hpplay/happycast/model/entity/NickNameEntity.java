/*
 * Nickname response whose user data is reached only through its getter and setter.
 */
package com.hpplay.happycast.model.entity;

import com.hpplay.entity.BaseEntity;
import com.hpplay.entity.UserInfoDataEntity;

public class NickNameEntity extends BaseEntity {

    private UserInfoDataEntity data;


    public UserInfoDataEntity getData() {
        return data;
    }

    public void setData(UserInfoDataEntity data) {
        this.data = data;
    }
}
