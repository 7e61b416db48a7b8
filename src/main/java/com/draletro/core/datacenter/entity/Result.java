/*
 * Public error code and message pair; errcode defaults to 0 and message to null.
 */
package com.draletro.core.datacenter.entity;

public  class Result {

    public int errcode;
    public String message;

}
