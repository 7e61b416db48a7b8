/*
 * Same shape as LoginEntity but holds a MsgLoginDataEntity, and it does not itself declare
 * Serializable.
 */
package com.hpplay.happycast.entity;

import com.hpplay.entity.BaseEntity;

public class MsgLoginEntity extends BaseEntity {

    private static final long serialVersionUID = -7060210544600464481L;

    public MsgLoginDataEntity data;


    public MsgLoginDataEntity getData() {
        return data;
    }

    public void setData(MsgLoginDataEntity data) {
        this.data = data;
    }
}
