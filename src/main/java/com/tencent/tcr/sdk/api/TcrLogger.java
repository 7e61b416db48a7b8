package com.tencent.tcr.sdk.api;

/**
 * 日志接口，供用户自行输出日志
 */
public interface TcrLogger {
    /**
     * debug级别日志输出
     *
     * @param tag 日志tag
     * @param msg 日志内容
     */
    void d(String tag, String msg);

    /**
     * information级别日志输出
     *
     * @param tag 日志tag
     * @param msg 日志内容
     */
    void i(String tag, String msg);

    /**
     * error级别日志输出
     *
     * @param tag 日志tag
     * @param msg 日志内容
     */
    void e(String tag, String msg);

    /**
     * verbose级别日志输出
     *
     * @param tag 日志tag
     * @param msg 日志内容
     */
    void v(String tag, String msg);

    /**
     * warning级别日志输出
     *
     * @param tag 日志tag
     * @param msg 日志内容
     */
    void w(String tag, String msg);
}
