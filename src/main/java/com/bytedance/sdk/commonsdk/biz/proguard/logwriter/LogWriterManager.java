/*
 * Process-wide singleton that fronts one LogWriterThread: every public method forwards to the
 * current writer and does nothing when none has been started. In that case getLogDir returns an
 * empty string and isRunning returns false. startWriter must be called before appended logs,
 * flushes or shutdown have any effect. It replaces the writer only when the old thread is gone, so
 * calling it again while logging runs keeps the existing thread and its directory.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.logwriter;

/**
 * 1、创建队列，创建简单的线程
 * 2、有日志消息到来的时候，尝试判断拿到同步锁，成功则执行写入；失败则直接返回
 * 3、当日志别写入后，释放标志位
 */
public class LogWriterManager {
    private static final String TAG = "hpplay-java:LW";
    public static final int TYPE_PRIMARY = 1;
    public static final int TYPE_SECONDARY = 2;
    /**
     * Used by the two-argument startWriter; like TYPE_SECONDARY it makes the thread start the
     * controller, while TYPE_PRIMARY does not.
     */
    public static final int TYPE_DEFAULT = 100;   //没有传type时使用
    private LogWriterThread writer;
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile LogWriterManager instance;

    public static LogWriterManager getInstance() {
        if (instance == null) {
            synchronized (LogWriterManager.class) {
                if (instance == null) {
                    instance = new LogWriterManager();
                }
            }
        }
        return instance;
    }

    /**
     * 执行flush
     */
    public void flush() {
        if (writer != null) {
            writer.flush();
        }
    }

    /**
     * 请求flush日志
     */
    public void requestFlush(CompletionListener listener) {
        if (writer != null) {
            writer.requestFlush(listener);
        }
    }

    public void writeFileLog(String log) {
        if (writer != null) {
            writer.writeFileLog(log);
        }
    }

    /**
     * 启动Writer
     *
     * @param logDir 日志路径
     */
    public void startWriter(String logDir, int type, LogController controller) {
        // A new thread is made when none exists or the current one was interrupted or is not
        // running, since a Thread can't be started twice.
        if (writer == null || writer.isInterrupted() || !writer.isAlive()) {
            writer = new LogWriterThread();
            writer.startWriter(logDir, type, controller);
        }
    }

    public void startWriter(String logDir, LogController controller) {
        startWriter(logDir, TYPE_DEFAULT, controller);
    }

    /**
     * 添加App日志到队列
     *
     * @param msg 消息
     */
    public void appendAppLog(String msg) {
        if (writer != null) {
            writer.appendAppLog(msg);
        }
    }

    public String getLogDir() {
        if (writer != null) {
            String logDir = writer.getLogDir();
            if (logDir != null) {
                return logDir;
            }
        }
        return "";
    }

    /**
     * 添加操作日志到队列
     *
     * @param msg 消息
     */
    public void appendSysLog(String msg) {
        if (writer != null) {
            writer.appendSysLog(msg);
        }
    }

    /**
     * 返回日志线程运行状态
     *
     * @return 是否在运行中
     */
    public boolean isRunning() {
        if (writer != null) {
            return writer.isAlive();
        }
        return false;
    }

    /**
     * 关闭日志写入
     */
    public void shutdown() {
        // The writer reference is kept after shutdown; because that thread is then interrupted or
        // ended, a later startWriter creates a fresh one.
        if (writer != null) {
            writer.shutdown();
        }
    }
}
