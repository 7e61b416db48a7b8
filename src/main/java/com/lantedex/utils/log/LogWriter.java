/*
 * Logging by level; setLogSwitch passes in the flag that an implementation can use to gate its
 * detailed levels.
 */
package com.lantedex.utils.log;

/**
 * 日志输出；setLogSwitch 决定详细日志是否输出。
 */
public interface LogWriter {
    void setLogSwitch(LogSwitch logSwitch);

    void verbose(String tag, String msg);

    void debug(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg);

    void error(String tag, String msg);

    void message(String msg);

    void exception(String tag, Throwable throwable);
}
