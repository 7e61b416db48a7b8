package com.hpplay.happycast.entity;

/**
 * Declares a serialVersionUID, so it only takes effect if BaseEntity is Serializable.
 */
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
