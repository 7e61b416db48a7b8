/*
 * Row of the ConfigInfo table: app id, timestamp, config bytes and extra text.
 */
package com.lantedex.common.dao.config;

/**
 * 本地存储数据项
 */
public class ConfigInfo {
    public String appId;
    public long timestamp;
    public byte[] initConfig;
    public String extra = "";
}
