/*
 * Holds two short string key constants.
 */
package com.lantedex.constant;

public class TrackingKeys {

    /***时间戳会话Key*/
    public final static String TIMESTAMP_SESSION_KEY = "t_s";

    /***安装配置Key*/
    public final static String INSTALL_CONFIG_KEY = "c_i";

}
