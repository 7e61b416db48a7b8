package com.lantedex.base;

/**
 * 配置是否为静音
 */
public class MuteConfig {

    /**
     * 是否静音
     */
    public int mute;
}
