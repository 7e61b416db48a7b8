package com.hpplay.sdk.source.bean;

/**
 * A pass-through message of the receiver: command, action, result code, its body and the
 * receiver's raw response.
 */
public class PassBean {
    public int cmd;
    public int action;
    public int result;
    public String passBody;
    public String response;
    public String uid;
}
