package com.hpplay.happycast.entity;

import com.hpplay.entity.BaseEntity;

/**
 * A server answer whose data is a plain string, such as the token that verifying the old mobile
 * number gives back.
 */
public class DataEntity extends BaseEntity {

    public String data;
}
