package com.zaltelio.proto;

/**
 * 位标志常量
 */
public interface AdFlags {
    int FLAG_NONE = 0x00000000;         //无标志
    int FLAG_ENABLED = 0x00000001;      //启用标志
    int FLAG_CLICKABLE = 0x00000002;    //可点击标志
    int FLAG_VISIBLE = 0x00000004;      //可见标志
    int FLAG_TIMEOUT = 0x00000008;      //超时标志
    int FLAG_LOCKED = 0x00000010;       //锁定标志
    /**
     * Covers all eight low bits, including three that have no named flag.
     */
    int FLAG_ALL = 0x000000FF;          //所有标志
}
