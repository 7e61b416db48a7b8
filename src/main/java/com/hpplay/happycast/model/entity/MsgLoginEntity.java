/*
 * Response for message login that wraps a MsgLoginDataEntity payload alongside the BaseEntity
 * fields, exposed as a public field and through a getter and setter.
 */
package com.hpplay.happycast.model.entity;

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
