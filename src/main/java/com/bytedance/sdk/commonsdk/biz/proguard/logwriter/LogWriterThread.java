/*
 * Background thread that buffers app and system log lines in two queues, each with a byte counter,
 * and writes a queue to disk through LogFileStrategy once its counter passes FLUSH_THRESHOLD or a
 * flush is requested. Producers call appendAppLog or appendSysLog, which signal writeCondition
 * under writeLock to wake run. flush and requestFlush set isFlushing, which makes run write both
 * queues, close the streams, clear the flag, and then wake flushLock waiters or call the stored
 * listener. startWriter must run first so that logDir is set and the thread is alive.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.logwriter;

import com.hpplay.sdk.source.mirror.report.FileUtil2;

import android.text.TextUtils;
import android.util.Log;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class LogWriterThread extends Thread {

    private static final String TAG = "LogWriteTask";
    /**
     * A queue is written once its counter is strictly above 512,000 bytes.
     */
    public static final long FLUSH_THRESHOLD = 500 * 1024;   //500 KB
    /**
     * Appends are dropped once a counter reaches 2,048,000 bytes; the check comes before the add,
     * so one message can push the counter a little past this.
     */
    public static final long MAX_LOG_SIZE = 2000 * 1024;   //2000 KB
    private String logDir;
    private LogController controller;
    private LogFileStrategy fileWriter;
    private final ConcurrentLinkedQueue<byte[]> appLogQueue = new ConcurrentLinkedQueue<>();
    private final ConcurrentLinkedQueue<byte[]> sysLogQueue = new ConcurrentLinkedQueue<>();
    private CompletionListener completeListener;

    /**
     * Sum of queued byte lengths, raised on append and lowered by writeQueue; it drives both the
     * flush threshold and the drop limit.
     */
    private final AtomicLong appLogSize = new AtomicLong();  //APP日志队列大小
    private final AtomicLong sysLogSize = new AtomicLong();  //系统日志队列大小
    /**
     * Set by flush, requestFlush or shutdown and cleared only by run after writing both queues;
     * getAndSet lets a single caller win.
     */
    private final AtomicBoolean isFlushing = new AtomicBoolean(false);   //是否在执行flush操作
    private final ReentrantLock writeLock = new ReentrantLock();   //写锁
    private final ReentrantLock flushLock = new ReentrantLock();   //flush锁
    private final Condition writeCondition = writeLock.newCondition();   //写锁条件，有日志事件来的时候会唤醒
    private final Condition flushCondition = flushLock.newCondition();  //flush锁条件，wirte完成时才会唤醒

    /**
     * 等待flush完成的信号
     *
     * @throws InterruptedException
     */
    private void awaitFlushDone() throws InterruptedException {
        // Waits under flushLock until run() clears the flushing flag.
        flushLock.lock();
        try {
            while (isFlushing.get()) {
                flushCondition.await();
            }
        } finally {
            flushLock.unlock();
        }
    }

    /**
     * 将队列里的消息写入文件
     *
     * @param queue
     */
    private void writeQueue(ConcurrentLinkedQueue<byte[]> queue, boolean isSysLog) {
        // Size is taken once, so messages added while writing stay queued for the next round.
        // Every 500 messages the builder is written out: with 1,200 messages, batches of 500 go
        // out at i = 500 and i = 1,000, and the last 200 go in the final write below.
        final int size = queue.size();
        long st = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        long msgLength = 0;
        for (int i = 0; i < size; i++) {
            if (i % 500 == 0 && i > 0) {   //每500条消息写入一次
                byte[] shadow = sb.toString().getBytes();
                msgLength = msgLength + shadow.length;
                boolean res = fileWriter.write(shadow, isSysLog);
                sb = new StringBuilder();
                // After a failed batch the rest of the queue is polled away and its bytes are
                // counted, so the counter still drops by everything removed.
                if (!res) {   //如果写入文件失败
                    byte[] dropped;
                    while ((dropped = queue.poll()) != null) {
                        msgLength = msgLength + dropped.length;
                    }
                    break;
                }
            }
            byte[] msg = queue.poll();
            sb.append(new String(msg));
        }
        byte[] shadow = sb.toString().getBytes();
        msgLength = msgLength + shadow.length;
        // The counter is lowered before the final write, so it drops even if that write fails.
        if (isSysLog) {
            sysLogSize.addAndGet(-msgLength);
        } else {
            appLogSize.addAndGet(-msgLength);
        }
        boolean res = fileWriter.write(shadow, isSysLog);
        if (!res) {
            Log.i(TAG, " write failed " + isSysLog);
            queue.clear();
        } else {
            fileWriter.flush(isSysLog);
            if (isFlushing.get()) {   //如果执行flush，则把文件关闭掉
                fileWriter.closeStream(isSysLog);
            }
            Log.i(TAG, "++++write log to local complete remain length :" + queue.size()+" appSize "+appLogQueue.size()+" sysSize"+sysLogQueue.size()+"  isSysLog: "+isSysLog+
                    "  take time "+(System.currentTimeMillis()-st) +"  mSysLogSize:"+sysLogSize.get()+" mAppLogSize:"+appLogSize.get());
        }
    }

    /**
     * App消息队列是否已经达到flush阈值
     *
     * @return
     */
    private boolean isAppLogFull() {
        return appLogSize.get() > FLUSH_THRESHOLD;
    }

    /**
     * 系统日志队列是否达到flush阈值
     *
     * @return
     */
    private boolean isSysLogFull() {
        return sysLogSize.get() > FLUSH_THRESHOLD;
    }

    /**
     * 写入本地文件
     */
    private void writeToLocalFile(boolean isSysLog) {
        try {
            Log.i(TAG, "++++writeToLocalFile++++++" + isSysLog);
            // fileWriter is created lazily on the first write; if init fails it is set back to
            // null, nothing is written this round, and the next write tries again.
            if (fileWriter == null) {
                fileWriter = new LogFileStrategy();
                boolean res = fileWriter.init(logDir);
                if (!res) {   //日志路径创建失败
                    Log.i(TAG, "++++log dir crate failed ++++++");
                    fileWriter = null;
                    return;
                }
            }
            fileWriter.prepareStream(isSysLog, isFlushing.get());
            if (isSysLog) {   //系统日志队列
                Log.i(TAG, " system log size :" + sysLogQueue.size());
                writeQueue(sysLogQueue, true);
            } else {   //app日志队列
                Log.i(TAG, " App log size :" + appLogQueue.size());
                writeQueue(appLogQueue, false);
            }
        } catch (Exception ex) {
            LogUtils2.logException(TAG, ex);
        }
    }

    /**
     * 唤醒信号，表示flush完成
     */
    private void signalFlushDone() {
        flushLock.lock();
        flushCondition.signalAll();
        flushLock.unlock();
    }

    /**
     * 唤醒写入操作
     */
    private void notifyWriter() {
        // await releases writeLock, so a waiting writer gets the signal. The writer checks the
        // flushing flag under the same lock before it waits.
        writeLock.lock();
        writeCondition.signal();
        writeLock.unlock();
    }

    /**
     * 请求进行flush操作
     */
    public void requestFlush(CompletionListener listener) {
        try {
            // Only the call that flips the flag stores its listener; a request made while a flush
            // is pending is ignored and its listener is never called.
            if (!isFlushing.getAndSet(true)) {   //如果现在没有执行flush
                this.completeListener = listener;
                notifyWriter();
            }
        } catch (Exception ex) {
            LogUtils2.logException(TAG, ex);
        }
    }

    /**
     * 写入日志文件
     */
    public void writeFileLog(String log) {
        // Bypasses the queues: the text is handed straight to FileUtil2.writeLog with logDir on
        // the caller's thread.
        FileUtil2.writeLog(logDir, log);
    }

    /**
     * 启动LogWriter
     *
     * @param logDir
     */
    public synchronized void startWriter(String logDir, int type, LogController controller) {
        // The method is synchronized, and the isAlive and non-empty logDir checks mean a call with
        // an empty directory, or on a running thread, does nothing. The controller is started only
        // for TYPE_SECONDARY and TYPE_DEFAULT.
        if (!isAlive() && !TextUtils.isEmpty(logDir)) {
            this.controller = controller;
            this.logDir = logDir;
            start();
            if (type == LogWriterManager.TYPE_SECONDARY || type == LogWriterManager.TYPE_DEFAULT) {
                if (this.controller != null) {
                    this.controller.start();
                }
            }
        }
    }

    /**
     * 执行flush操作
     */
    public void flush() {
        if (sysLogQueue.isEmpty() && appLogQueue.isEmpty()) {   //队列为空，直接返回
            return;
        }
        try {
            Log.i(TAG, "++++start flush++++++" + isFlushing.get());
            // The caller that sets the flag blocks until run has written both queues; a caller
            // arriving while a flush is pending returns without waiting.
            if (!isFlushing.getAndSet(true)) {   //如果flush没有执行，就设置为执行中，并发送通知，让flush开始
                notifyWriter();
                awaitFlushDone();
                Log.i(TAG, "++++flushLogWriter++++++");
            } else {
                Log.i(TAG, "++++is flushing ++++++");
            }
        } catch (Exception ex) {
            LogUtils2.logException(TAG, ex);
        }
    }

    /**
     * 添加APP日志
     *
     * @param msg
     */
    public void appendAppLog(String msg) {
        try {
            byte[] data = (msg + "\n").getBytes();
            if (appLogSize.get() < MAX_LOG_SIZE) {   //小于最大阈值才添加，否则直接丢弃
                appLogQueue.add(data);
                appLogSize.addAndGet(data.length);
                // Example: with appLogSize at 511,990, a line that encodes to 20 bytes with its
                // newline raises it to 512,010, which is over FLUSH_THRESHOLD, so the writer is
                // woken.
                if (isAppLogFull()) {
                    notifyWriter();
                }
            }
        } catch (Exception ex) {
            LogUtils2.logException(TAG, ex);
        }
    }

    public String getLogDir() {
        return logDir;
    }

    /**
     * 添加操作日志
     *
     * @param msg
     */
    public void appendSysLog(String msg) {
        try {
            byte[] data = (msg + "\n").getBytes();
            if (sysLogSize.get() < MAX_LOG_SIZE) {   //小于最大阈值才添加，否则直接丢弃
                sysLogQueue.add(data);
                sysLogSize.addAndGet(data.length);
                if (isSysLogFull()) {
                    notifyWriter();
                }
            }

        } catch (Exception ex) {
            LogUtils2.logException(TAG, ex);
        }
    }

    /**
     * 终止线程
     */
    public void shutdown() {
        // The flush request sets the flag and wakes run, then the interrupt makes a pending await
        // throw so the loop ends. The queues are then cleared and the counters zeroed, so any
        // messages run has not taken are lost.
        requestFlush(null);
        this.interrupt();
        //主动停止
        if (controller != null) {
            controller.stop();
        }
        if (fileWriter != null) {
            fileWriter.closeAll();   //关闭所有资源
            fileWriter = null;
        }
        try {
            appLogQueue.clear();
            appLogSize.set(0);
            sysLogQueue.clear();
            sysLogSize.set(0);
        } catch (Exception ex) {
            LogUtils2.logException(TAG, ex);
        }
    }

    @Override
    public void run() {
        super.run();
        while (!isInterrupted()) {   //如果没有终止则不停写入
            try {
                writeLock.lock();
                try {
                    // The wait is skipped when a flush is already pending, so a request that came
                    // while this thread was writing is not lost.
                    if (!isFlushing.get()) {   //非flush消息则发送条件等待，等待通知
                        writeCondition.await();
                    }
                } finally {
                    writeLock.unlock();
                }
                // During a flush both queues are written regardless of size; otherwise only a
                // queue over the threshold is written. A wakeup with neither condition just loops
                // back to wait.
                if (isAppLogFull() || isFlushing.get()) {   //app日志大小大于flush阈值,或者打开了flush模式
                    Log.i(TAG, " start writ app log " + isFlushing.get() + " mAppLogSize:" + appLogSize.get());
                    writeToLocalFile(false);
                }
                if (isSysLogFull() || isFlushing.get()) {
                    Log.i(TAG, " start writ sys log " + isFlushing.get() + " mSysLogSize: " + sysLogSize.get());
                    writeToLocalFile(true);
                }
                // The waiter is signalled before the listener is called. The flag is cleared just
                // before the signal, so new flush requests are refused until both writes finish.
                if (completeListener != null && isFlushing.get()) {   //flush完成
                    CompletionListener listener = completeListener;
                    isFlushing.set(false);
                    signalFlushDone();
                    listener.onCompleted();
                } else if (isFlushing.get()) {   //flush完成
                    isFlushing.set(false);
                    signalFlushDone();
                }
                // The lock is released right after the wait, so this thread normally does not hold it here.
                if (writeLock.isHeldByCurrentThread()){
                    writeLock.unlock();
                }
            } catch (InterruptedException ex) {
                break;
            }
        }
    }
}
