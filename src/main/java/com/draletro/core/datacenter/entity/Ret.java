package com.draletro.core.datacenter.entity;

/**
 * Status block of a server reply; code 0 is success. Names follow the reply's keys.
 */
public class Ret {
    private int code;
    private String msg;
    private String request_id;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getRequest_id() {
        return request_id;
    }
}
