package com.lantedex.api.bean;

/**
 * Channel availability. ADN_NO_API is a separate state from not ready.
 */
public enum AdnReadyStatus {
    //当前渠道可用
    ADN_READY,
    //当前渠道不可用
    ADN_NOT_READY,
    //当前渠道无法调用
    ADN_NO_API
}
