/*
 * Describes one TV device entry, with VIP licence, check flag and receiver name.
 */
package com.hpplay.beans;

public class TvInfoBean {
    public String id;
    public String uid;
    public String deviceName;
    public String appId;
    public boolean vipLicense;
    public boolean isCheck;
    public String receiverName;
}
