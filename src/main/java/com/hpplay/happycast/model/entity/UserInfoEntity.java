/*
 * User info response wrapping user data; it can be serialized.
 */
package com.hpplay.happycast.model.entity;

import com.hpplay.entity.BaseEntity;
import com.hpplay.entity.UserInfoDataEntity;

import java.io.Serializable;

public class UserInfoEntity extends BaseEntity implements Serializable{
	/**
	 * Fixed version ID for serialized forms; the same value as in ThirdLoginEntity.
	 */
	private static final long serialVersionUID = -7060210544600464481L;
	public UserInfoDataEntity data;

    public void setData(UserInfoDataEntity data) {
        this.data = data;
    }

    public UserInfoDataEntity getData() {
        return data;
    }
}
