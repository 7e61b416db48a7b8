/*
 * Holds the WeChat app id as a mutable static that WXPayUtils overwrites before each request it
 * sends.
 */
package com.hpplay.pay;

public class WXKeys {
    public static String WX_APPID = "YOUR_WX_APP_ID";
}
