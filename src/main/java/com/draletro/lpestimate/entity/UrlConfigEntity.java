/*
 * Top-level config response that Gson fills; speed_test is used only when ret.code is 0.
 */
package com.draletro.lpestimate.entity;

public class UrlConfigEntity {

    public RetEntity ret;
    public SpeedUrlEntity speed_test;
}
