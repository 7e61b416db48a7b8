/*
 * Third-party login response wrapping its login data; it can be serialized.
 */
package com.hpplay.happycast.model.entity;

import com.hpplay.entity.BaseEntity;
import com.hpplay.entity.ThirdLoginDataEntity;

import java.io.Serializable;

public class ThirdLoginEntity extends BaseEntity implements Serializable{
	/**
	 * Fixed version ID so stored forms stay readable after the class shape changes; UserInfoEntity
	 * declares the same value.
	 */
	private static final long serialVersionUID = -7060210544600464481L;
	public ThirdLoginDataEntity data;

    public ThirdLoginDataEntity getData() {
        return data;
    }

    public void setData(ThirdLoginDataEntity data) {
        this.data = data;
    }
}
