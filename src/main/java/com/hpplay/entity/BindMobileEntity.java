/*
 * Extends BaseEntity with a data part carrying one retoken string.
 */
package com.hpplay.entity;

public class BindMobileEntity extends BaseEntity {
    public class Data {
        public String retoken;
    }

    public Data data;
}
