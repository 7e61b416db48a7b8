package com.hpplay.net.base;

/**
 * Common envelope of the server's JSON answers; subclasses add their typed data field.
 */
public class BaseBean {
    public boolean success;
    public int code;
    public String msg;
}
