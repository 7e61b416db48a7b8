/*
 * Adds a UserInfoDataEntity in data to BaseEntity's fields; data is private here, so access goes
 * only through getData and setData.
 */
package com.hpplay.happycast.entity;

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
