/*
 * Common request metadata: request id, int timestamp and token.
 */
package com.draletro.core.datacenter.entity;

public class Header {
    public String request_id;
    public int timestamp;
    public String token;
    int gerrode;

}
