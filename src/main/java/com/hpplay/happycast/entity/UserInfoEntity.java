/*
 * Holds a UserInfoDataEntity in data; unlike NickNameEntity, which holds the same type, it extends
 * BaseTempEntity, implements Serializable and makes data public.
 */
package com.hpplay.happycast.entity;

import com.hpplay.entity.UserInfoDataEntity;

import java.io.Serializable;

public class UserInfoEntity extends BaseTempEntity implements Serializable {

    private static final long serialVersionUID = -7060210544600464481L;


    public UserInfoDataEntity data;

    public void setData(UserInfoDataEntity data) {
        this.data = data;
    }

    public UserInfoDataEntity getData() {
        return data;
    }
}
