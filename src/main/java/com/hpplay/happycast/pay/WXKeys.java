/*
 * App id used for WeChat registration; each payment request overwrites it.
 */
package com.hpplay.happycast.pay;

public class WXKeys {

    //需求替换为客户自己的APPID
    public static String WX_APPID = "YOUR_WX_APPID";
}
