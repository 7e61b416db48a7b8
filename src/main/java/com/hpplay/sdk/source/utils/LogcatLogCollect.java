/*
 * Streams the device's logcat output, run as logcat -v time, into LogWriterManager on a background
 * thread, implementing the LogController start and stop calls. start() sets the volatile mWorking
 * flag and launches a worker. The worker runs the command, publishes the process under
 * mProcessLock and appends each output line until the stream ends, then relaunches while the flag
 * stays set. stop() clears the flag, and closeTask() destroys the running process, waits for the
 * worker and closes its reader, in that order.
 */
package com.hpplay.sdk.source.utils;

import android.util.Log;

import com.bytedance.sdk.commonsdk.biz.proguard.logwriter.LogController;
import com.bytedance.sdk.commonsdk.biz.proguard.logwriter.LogWriterManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 *  logcat命令的调用：logcat -v time
 */
public class LogcatLogCollect implements LogController {

    private static final String TAG = "hpplay-java:LC";
    /**
     * Volatile so the worker loop, and its check under the lock, see a stop() issued from another
     * thread.
     */
    private volatile boolean mWorking = false;
    private LogWriterManager mLogWriter = null;
    private Process mProcess = null;
    private BufferedReader mProcessReader = null;
    private ArrayList<String> mLogGet = new ArrayList<String>();
    private ArrayList<String> mLogClear = new ArrayList<String>();
    private Thread mThread;
    /**
     * Guards mProcess so that a process launched while stop() runs is destroyed either by
     * closeTask() or by the worker itself.
     */
    private final Object mProcessLock = new Object();

    public LogcatLogCollect() {
        mLogGet.add("logcat");
        mLogGet.add("-v");
        mLogGet.add("time");
        mLogClear.add("logcat");
        mLogClear.add("-c");
    }

    private void closeTask() {
        // Destroying the process first ends the worker's blocking readLine, which lets the join
        // below return.
        synchronized (mProcessLock) {
            if (null != mProcess) {
                destroyProcess(mProcess);
                mProcess = null;
            }
        }
        if (mThread != null) {
            try {
                mThread.join();
            } catch (Exception e) {
            }
        }
        mThread = null;
        // The reader is closed only after the worker has exited, so it is not closed under an
        // active read.
        if (null != mProcessReader) {
            try {
                mProcessReader.close();
            } catch (Exception e) {
            }
        }
        mProcessReader = null;
    }

    /**
     * Any Exception from exitValue() is taken to mean the process is still alive and leads to
     * destroy(); every failure, Errors included, is swallowed so callers need no handling.
     */
    public static void destroyProcess(Process process) {
        if (null != process) {
            try {
                try {
                    // 进程尚未结束时会抛出异常IllegalThreadStateException
                    process.exitValue();
                } catch (Exception e) {
                    try {
                        process.destroy();
                    } catch (Exception el) {
                    }
                }
            } catch (Error e) {
            }
        }
    }

    private Runnable mLogCatRunnable = new Runnable() {
        public void run() {
            try {
                // Each pass starts a fresh logcat process; when its output ends, the loop restarts
                // it as long as collection is on.
                while (mWorking) {
                    Process process;
                    try {
                        process = Runtime.getRuntime().exec(
                                mLogGet.toArray(new String[mLogGet.size()]));
                    } catch (Exception e) {
                        // If the command cannot start, the worker gives up and clears the flag, so
                        // a later start() can try again.
                        Log.w(TAG, "failed");
                        mWorking = false;
                        return;
                    }
                    synchronized (mProcessLock) {
                        // stop() may have run between exec and here, in which case closeTask() saw
                        // no process, so this one is destroyed here instead of being kept.
                        if (!mWorking) {
                            destroyProcess(process);
                            return;
                        }
                        mProcess = process;
                    }
                    mProcessReader = new BufferedReader(new InputStreamReader(
                            process.getInputStream()));
                    String line = null;
                    // readLine returns null once the process exits or is destroyed; an IOException
                    // from the closed stream ends the thread through the outer catch.
                    while ((line = mProcessReader.readLine()) != null) {
                        mLogWriter.appendSysLog(line);
                    }
                }
            } catch (Exception e) {
            }
        }
    };

    private void exeLogcatCmd() {
        mThread = new Thread(mLogCatRunnable);
        mThread.start();
    }

    @Override
    public void start() {
        // Ignored while already running, so repeated start() calls do not launch extra workers.
        if (mWorking) {
            return;
        }
        mLogWriter = LogWriterManager.getInstance();
        mWorking = true;
        exeLogcatCmd();
    }

    @Override
    public void stop() {
        mWorking = false;
        closeTask();
    }
}
