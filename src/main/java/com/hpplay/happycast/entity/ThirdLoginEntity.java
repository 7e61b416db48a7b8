/*
 * Adds a ThirdLoginDataEntity in data to BaseEntity; it declares Serializable itself and keeps the
 * same serialVersionUID value as LoginEntity and MsgLoginEntity.
 */
package com.hpplay.happycast.entity;

import com.hpplay.entity.BaseEntity;
import com.hpplay.entity.ThirdLoginDataEntity;

import java.io.Serializable;

public class ThirdLoginEntity extends BaseEntity implements Serializable {

    private static final long serialVersionUID = -7060210544600464481L;


    public ThirdLoginDataEntity data;


    public ThirdLoginDataEntity getData() {
        return data;
    }

    public void setData(ThirdLoginDataEntity data) {
        this.data = data;
    }
}
