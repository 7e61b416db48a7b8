/*
 * Extends BaseEntity with a data part of needBuy, totalTime, status and msg.
 */
package com.hpplay.entity;

public class CloudMirrorPrepareEntity extends BaseEntity {

    public class Data {
        public int needBuy;
        public long totalTime;
        public int status;
        public String msg;
    }

    public Data data;
}
