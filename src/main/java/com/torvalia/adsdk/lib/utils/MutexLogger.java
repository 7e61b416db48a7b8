/*
 * Logger that passes each message to one delegate only: the first in constructor order whose
 * enable() is true at that moment. An earlier logger that becomes disabled hands its messages to
 * the next one. If no delegate is enabled the message is dropped, while setLoggerOutput goes to
 * every delegate whatever its enable() says.
 */
package com.torvalia.adsdk.lib.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
.     - 基于 Logger的多实例操作输出日志策略
.     - 该策略，只会采用优先级高的【enable()返回true】的ILogger
 */
public class MutexLogger implements Logger.ILogger {

    /**
     * Order is the constructor argument order and never changes afterwards; a null varargs array
     * leaves the list empty.
     */
    private List<Logger.ILogger> loggers = new ArrayList<>();

    /**
     * INIT
     * @param loggers       策略集合
     */
    public MutexLogger(Logger.ILogger... loggers) {
        if (loggers != null) {
            this.loggers.addAll(Arrays.asList(loggers));
        }
    }

    /**
     * GET LOGGER
     * @return 第一个 enable() 返回 true 的 ILogger，没有则为 null
     */
    private Logger.ILogger getBestLogger() {
        // The list is scanned again for every message, so a change in a delegate's enable() takes
        // effect on the next call.
        Iterator<Logger.ILogger> iterator = loggers.iterator();
        while (iterator.hasNext()) {
            Logger.ILogger logger = iterator.next();
            if (logger.enable()) {
                return logger;
            }
        }
        return null;
    }

    @Override
    public void d(Logger.LogMessage msg) {
        Logger.ILogger logger = getBestLogger();
        if (logger != null) {
            logger.d(msg);
        }
    }

    @Override
    public void e(Logger.LogMessage msg) {
        Logger.ILogger logger = getBestLogger();
        if (logger != null) {
            logger.e(msg);
        }
    }

    @Override
    public boolean enable() {
        return true;
    }

    @Override
    public void i(Logger.LogMessage msg) {
        Logger.ILogger logger = getBestLogger();
        if (logger != null) {
            logger.i(msg);
        }
    }

    @Override
    public void setLoggerOutput(Class container) {
        // Sent to every delegate so whichever becomes the chosen one already has its output set.
        Iterator<Logger.ILogger> iterator = loggers.iterator();
        while (iterator.hasNext()) {
            iterator.next().setLoggerOutput(container);
        }
    }

    @Override
    public void w(Logger.LogMessage msg) {
        Logger.ILogger logger = getBestLogger();
        if (logger != null) {
            logger.w(msg);
        }
    }
}
