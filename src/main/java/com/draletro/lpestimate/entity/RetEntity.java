package com.draletro.lpestimate.entity;

/**
 * Common status block of the config response. A code of 0 is the only value the estimator treats
 * as success.
 */
public class RetEntity {
    /**
     * 请求 ID
     */
    public String request_id;

    /**
     *  返回的状态码
     *  返回0表示成功
     */
    public int code;

    /**
     * 返回的信息
     */
    public String msg;
}
