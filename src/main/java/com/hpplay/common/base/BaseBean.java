package com.hpplay.common.base;

/**
 * The envelope of the server's json replies; subclasses add "data".
 */
public class BaseBean {
    public int status;
    public String msg;
}
