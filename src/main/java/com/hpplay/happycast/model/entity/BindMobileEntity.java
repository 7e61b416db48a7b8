/*
 * Bind-mobile response whose data part carries a retoken string.
 */
package com.hpplay.happycast.model.entity;

import com.hpplay.entity.BaseEntity;

public class BindMobileEntity extends BaseEntity {
    public Data data;
    public class Data{
        public String retoken;
    }
}
