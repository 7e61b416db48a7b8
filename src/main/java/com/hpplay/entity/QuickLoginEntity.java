/*
 * Extends BaseEntity with a data part of account strings such as mobile, token and uuid, and int
 * flags such as isvip and isNew.
 */
package com.hpplay.entity;

public class QuickLoginEntity extends BaseEntity {
    public class Data {
        public String mobile;
        public String name;
        public String icon;
        public String token;
        public int isvip;
        public String password;
        public String uuid;
        public int isNew;
        public int hasWx;
        public int hasQq;
    }

    public Data data;
}
