package com.hpplay.sdk.source.bean;

/**
 * Why a cast stopped (type) and its detail.
 */
public class StopInfo {
    public int type;
    public String msg;
}
