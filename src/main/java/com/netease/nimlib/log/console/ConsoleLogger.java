/*
 * Static logging front end that prefixes each tag and forwards tag, message and any Throwable to a
 * LogManager. initialize should run first to set the manager and the tag prefix; until then, calls
 * go to LogManager.getInstance() and tags are left as given.
 */
package com.netease.nimlib.log.console;

import android.text.TextUtils;

import com.netease.nimlib.log.core.LogManager;

public abstract class ConsoleLogger {

    private static String tagPrefix;
    private static LogManager delegate;

    /**
     * With prefix "nim" and tag "ui" this returns "[nim]ui"; a null or empty prefix returns the
     * tag unchanged.
     */
    protected static String prefixTag(String tag) {
        if (TextUtils.isEmpty(tagPrefix)) {
            return tag;
        }
        return "[" + tagPrefix + "]" + tag;
    }

    /**
     * Returns the message as is; every level method routes its message through here.
     */
    protected static String formatMessage(String msg) {
        return msg;
    }

    /**
     * Replaces any earlier manager and prefix; the remaining arguments go straight to the
     * manager's configure.
     */
    protected static void initialize(LogManager log, String tagPrefix, String publicPubKey, String publicPubID, int logLevel
            , int serverPort, int maxFileCount, boolean cacheLogBeforeServerConnected, LogManager.LogListener logListener) {
        ConsoleLogger.delegate = log;
        ConsoleLogger.tagPrefix = tagPrefix;
        log.configure(publicPubKey, publicPubID, logLevel, serverPort, maxFileCount, cacheLogBeforeServerConnected, logListener);
    }

    /**
     * Releases only a manager set by initialize, not the fallback instance; the stored manager is
     * kept, so later calls still reach it.
     */
    public static void release() {
        if (delegate != null) {
            delegate.release();
        }
    }

    protected static LogManager getDelegate() {
        return ConsoleLogger.delegate == null ? LogManager.getInstance() : ConsoleLogger.delegate;
    }

    public static void debug(String tag, String msg) {
        ConsoleLogger.getDelegate().debug(prefixTag(tag), formatMessage(msg));
    }

    public static void warn(String tag, String msg) {
        ConsoleLogger.getDelegate().warn(prefixTag(tag), formatMessage(msg));
    }

    /**
     * Goes to the delegate's warn overload that takes the Throwable.
     */
    public static void debugWithThrowable(String tag, String msg, Throwable tr) {
        ConsoleLogger.getDelegate().warn(prefixTag(tag), formatMessage(msg), tr);
    }

    public static void verbose(String tag, String msg) {
        ConsoleLogger.getDelegate().verbose(prefixTag(tag), formatMessage(msg));
    }

    public static void info(String tag, String msg) {
        ConsoleLogger.getDelegate().info(prefixTag(tag), formatMessage(msg));
    }

    public static void trace(String tag, String msg) {
        ConsoleLogger.getDelegate().trace(prefixTag(tag), formatMessage(msg));
    }

    /**
     * Goes to the delegate's info overload with the Throwable.
     */
    public static void traceWithThrowable(String tag, String msg, Throwable tr) {
        ConsoleLogger.getDelegate().info(prefixTag(tag), formatMessage(msg), tr);
    }

    /**
     * Goes to the delegate's debug overload with the Throwable.
     */
    public static void warnWithThrowable(String tag, String msg, Throwable tr) {
        ConsoleLogger.getDelegate().debug(prefixTag(tag), formatMessage(msg), tr);
    }

    /**
     * Goes to the delegate's verbose overload with the Throwable.
     */
    public static void warnWithThrowableAlt(String tag, String msg, Throwable tr) {
        ConsoleLogger.getDelegate().verbose(prefixTag(tag), formatMessage(msg), tr);
    }

    /**
     * Logs at debug level with an empty message, so the Throwable carries all the content.
     */
    public static void error(String tag, Throwable tr) {
        ConsoleLogger.getDelegate().debug(prefixTag(tag), formatMessage(""), tr);
    }

    /**
     * Fixed tags: ui and core log at info and test at verbose, each still prefixed.
     */
    public static void logUi(String msg) {
        ConsoleLogger.getDelegate().info(prefixTag("ui"), formatMessage(msg));
    }

    public static void logCore(String msg) {
        ConsoleLogger.getDelegate().info(prefixTag("core"), formatMessage(msg));
    }

    public static void logTest(String msg) {
        ConsoleLogger.getDelegate().verbose(prefixTag("test"), formatMessage(msg));
    }

}
