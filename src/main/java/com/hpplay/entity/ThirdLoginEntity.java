/*
 * Serializable response extending BaseEntity with a ThirdLoginDataEntity data field, public and
 * also reachable through its getter and setter.
 */
package com.hpplay.entity;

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
