package com.hpplay.happycast.entity;

import com.hpplay.entity.BaseEntity;

/**
 * A server answer whose data is an object holding the check token (cToken) of a verified code.
 */
public class DataJsonEntity extends BaseEntity {

    public Data data;

    public static class Data {
        public String cToken;
    }
}
