package com.hpplay.sdk.source.bean;

/**
 * A value that crosses the process boundary of the SDK service as JSON text: encode writes it,
 * decode fills a new instance from that text.
 */
public abstract class ProcessBean {
    public abstract String encode();

    public abstract void decode(String json) throws Exception;
}
