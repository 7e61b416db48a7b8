/*
 * Holds a single channel code string, kept static but not final.
 */
package com.hpplay.sdk.source.common.config;

public class Channel {

    public static String BAIDU_NET_DISK = "15900";
}
