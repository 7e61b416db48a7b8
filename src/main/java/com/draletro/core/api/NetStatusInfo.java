/*
 * Public holder with two long fields, delay and loss rate, both zero until assigned.
 */
package com.draletro.core.api;

public class NetStatusInfo {

    /**
     * 延迟
     */
    public long delay;

    /**
     * 丢包率
     */
    public long packectLossRate;
}
