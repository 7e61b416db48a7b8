/*
 * Holds the success flag, status code and message that the response beans in this package inherit.
 */
package com.hpplay.enterprise.beans;

public class BaseBean {
    public boolean success;
    public int code;
    public String msg;
}
