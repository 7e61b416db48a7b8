/*
 * Response whose data, created eagerly, carries an unread count.
 */
package com.hpplay.enterprise.beans;

public class MsgStatus extends BaseBean {

    public Data data = new Data();

    public static class Data {
        public int unread;

    }
}
