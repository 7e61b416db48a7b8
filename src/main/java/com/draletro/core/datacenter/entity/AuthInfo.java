/*
 * Plain public-field holder for an app id, nonce, timestamp, cycle and permission.
 */
package com.draletro.core.datacenter.entity;

public class AuthInfo {
    public String AppId;
    public String Nonce;
    public int Timestamp;
    public int Cycle;
    public int Permission;
}
