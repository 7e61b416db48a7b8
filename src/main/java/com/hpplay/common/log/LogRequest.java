package com.hpplay.common.log;

import android.text.TextUtils;
import android.util.Log;

import com.hpplay.common.cls.Callback;
import com.hpplay.common.cls.LogBean;
import com.hpplay.common.cls.Result;
import com.hpplay.common.cls.api.ApiCLSLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Collects log lines for the cloud log service and uploads them in batches: when maxLine lines or
 * maxSize KB are queued, or when the upload interval runs out. Lines with a map of fields go to the
 * IM topic, plain lines to the normal topic. Nothing is kept while the switch is off (not 1) or
 * below logLevel.
 */
public class LogRequest {
    private static final String TAG = "LogRequest";
    private static LogRequest sInstance;
    private final Object mLock = new Object();
    private final List<LogBean> mLogs = new ArrayList<>();
    private final List<LogBean> mIMLogs = new ArrayList<>();
    private long mQueuedBytes;
    private ScheduledExecutorService mScheduler;
    private ScheduledFuture<?> mFlushFuture;
    private String mAppId;
    private String mAppType;
    private String mVersion;
    private String mTopicId;
    private String mIMTopicId;
    private String mUid;
    private String mUUID;
    private int mMaxLine = 100;
    private int mMaxSize = 100;
    private int mMaxSpace = 60;
    private int[] mSpaceArr;
    private int mSpaceIndex;
    private int mLogLevel = 3;
    private volatile int mLogSwitch;

    public static synchronized LogRequest getInstance() {
        if (sInstance == null) {
            sInstance = new LogRequest();
        }
        return sInstance;
    }

    public void setAppID(String appId) {
        mAppId = appId;
    }

    public void setAppType(String appType) {
        mAppType = appType;
    }

    public void setVersion(String version) {
        mVersion = version;
    }

    public void setTopicId(String topicId) {
        mTopicId = topicId;
    }

    public void setIMTopicId(String topicId) {
        mIMTopicId = topicId;
    }

    public void setUID(String uid) {
        mUid = uid;
    }

    public void setUUID(String uuid) {
        mUUID = uuid;
    }

    public void setMaxLine(int maxLine) {
        mMaxLine = maxLine;
    }

    /**
     * @param maxSize in KB
     */
    public void setMaxSize(int maxSize) {
        mMaxSize = maxSize;
    }

    /**
     * @param maxSpace upload interval in seconds, used when no interval list is set
     */
    public void setMaxSpace(int maxSpace) {
        mMaxSpace = maxSpace;
    }

    /**
     * Intervals in seconds: the first after a success, each failure moves on to the next one.
     */
    public void setSpaceArr(int[] spaceArr) {
        mSpaceArr = spaceArr;
        mSpaceIndex = 0;
    }

    public void setLogLevel(int logLevel) {
        mLogLevel = logLevel;
    }

    public void setLogSwitch(int logSwitch) {
        mLogSwitch = logSwitch;
    }

    public int getLogSwitch() {
        return mLogSwitch;
    }

    public void addLog(String module, String tag, int level, String log) {
        add(false, module, tag, level, log, null);
    }

    public void addLog(String module, String tag, int level, Map<String, String> params) {
        add(true, module, tag, level, tag, params == null ? null : new HashMap<>(params));
    }

    private void add(boolean im, String module, String tag, int level, String log, HashMap<String, String> params) {
        if (mLogSwitch != 1 || level < mLogLevel) {
            return;
        }
        LogBean bean = new LogBean(0, mAppId, mAppType, mUid, mUUID, mVersion, tag, module, log, level, params);
        boolean flushNow;
        synchronized (mLock) {
            (im ? mIMLogs : mLogs).add(bean);
            mQueuedBytes += log == null ? 0 : log.length();
            if (params != null) {
                mQueuedBytes += params.toString().length();
            }
            flushNow = mLogs.size() + mIMLogs.size() >= mMaxLine || mQueuedBytes >= mMaxSize * 1024L;
            if (!flushNow && mFlushFuture == null) {
                schedule(currentSpace());
            }
        }
        if (flushNow) {
            flush();
        }
    }

    private int currentSpace() {
        if (mSpaceArr != null && mSpaceArr.length > 0) {
            return mSpaceArr[Math.min(mSpaceIndex, mSpaceArr.length - 1)];
        }
        return mMaxSpace;
    }

    private void schedule(int seconds) {
        if (mScheduler == null) {
            mScheduler = Executors.newSingleThreadScheduledExecutor();
        }
        mFlushFuture = mScheduler.schedule(new Runnable() {
            @Override
            public void run() {
                flush();
            }
        }, Math.max(1, seconds), TimeUnit.SECONDS);
    }

    /**
     * Uploads what is queued, each topic in one batch.
     */
    public void flush() {
        List<LogBean> logs;
        List<LogBean> imLogs;
        synchronized (mLock) {
            if (mFlushFuture != null) {
                mFlushFuture.cancel(false);
                mFlushFuture = null;
            }
            logs = new ArrayList<>(mLogs);
            imLogs = new ArrayList<>(mIMLogs);
            mLogs.clear();
            mIMLogs.clear();
            mQueuedBytes = 0;
        }
        upload(mTopicId, logs);
        upload(mIMTopicId, imLogs);
    }

    private void upload(String topicId, List<LogBean> logs) {
        if (TextUtils.isEmpty(topicId) || logs.isEmpty()) {
            return;
        }
        ApiCLSLog.uploadCls(topicId, logs, logs.size(), new Callback() {
            @Override
            public void onCompletion(Result result) {
                boolean success = result != null && result.isSuccess;
                Log.i(TAG, "upload " + topicId + " " + success);
                synchronized (mLock) {
                    mSpaceIndex = success ? 0 : mSpaceIndex + 1;
                }
            }
        }, 0);
    }

    /**
     * Drops what is queued and stops the timer.
     */
    public void release() {
        synchronized (mLock) {
            mLogs.clear();
            mIMLogs.clear();
            mQueuedBytes = 0;
            if (mFlushFuture != null) {
                mFlushFuture.cancel(false);
                mFlushFuture = null;
            }
            if (mScheduler != null) {
                mScheduler.shutdownNow();
                mScheduler = null;
            }
        }
    }
}
