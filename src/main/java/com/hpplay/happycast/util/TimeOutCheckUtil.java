/*
 * Runs per-id timeout checks on a Handler. addTask posts a delayed runnable that calls onTimeOut,
 * while cancelTask and completeTask remove it and call onCancel or onComplete. Two maps keyed by
 * id hold the task data and its runnable, and they are kept in step. Handler() binds to the Looper
 * of the thread that first loads this class, because the instance is created eagerly, and timeout
 * callbacks run on that thread.
 */
package com.hpplay.happycast.util;

import android.os.Handler;

import com.hpplay.happycast.entity.TimeOutCheckBean;

import java.util.HashMap;
import java.util.Map;

public class TimeOutCheckUtil {
    /**
     * Created when the class loads, so the Handler below needs a Looper on that thread.
     */
    private static TimeOutCheckUtil mInstance = new TimeOutCheckUtil();

    private Map<String, TimeOutCheckBean> mTaskMap;
    private Map<String, Runnable> mRunnableMap;
    private Handler mHandler;

    private TimeOutCheckUtil() {
        mTaskMap = new HashMap<>();
        mRunnableMap = new HashMap<>();
        mHandler = new Handler();
    }

    public static TimeOutCheckUtil getInstance() {
        return mInstance;
    }

    /**
     * 添加一个超时检查的任务
     *
     * @param id
     * @param outTime
     * @param listener
     */
    public void addTask(final String id, long outTime, final OnTimeOutListener listener) {
        TimeOutCheckBean outCheckBean = new TimeOutCheckBean();
        outCheckBean.id = id;
        outCheckBean.outTime = outTime;
        outCheckBean.timeOutListener = listener;
        // Removes any earlier pending runnable for the same id so that it cannot fire. The
        // replaced task's listener gets no callback.
        mHandler.removeCallbacks(mRunnableMap.get(id));
        mTaskMap.put(id, outCheckBean);

        // On timeout, the task entry and its runnable are both removed.
        TaskRunnable runnable = new TaskRunnable() {
            @Override
            public void run() {
                if (outCheckBean.timeOutListener != null) {
                    outCheckBean.timeOutListener.onTimeOut(outCheckBean.id);
                }
                mTaskMap.remove(outCheckBean.id);
                mRunnableMap.remove(outCheckBean.id);
            }
        };
        runnable.outCheckBean = outCheckBean;
        mRunnableMap.put(outCheckBean.id, runnable);
        // outTime is in milliseconds, so a value of 5000 calls onTimeOut about five seconds later
        // unless the task is cancelled or completed first.
        mHandler.postDelayed(runnable, outTime);
    }

    /**
     * 取消超时检查任务
     *
     * @param id
     */
    public void cancelTask(String id) {
        // For an unknown id, remove returns null, and removeCallbacks(null) removes nothing. onCancel
        // fires only while the task is still pending.
        mHandler.removeCallbacks(mRunnableMap.remove(id));
        TimeOutCheckBean outCheckBean = mTaskMap.get(id);
        if (outCheckBean != null) {
            if (outCheckBean.timeOutListener != null) {
                outCheckBean.timeOutListener.onCancel(id);
            }
            mTaskMap.remove(id);
        }
    }

    /**
     * 完成超时任务检查，非超时导致的回调
     *
     * @param id
     */
    public void completeTask(String id) {
        // Removing the runnable before calling the listener means a completed task can no longer
        // time out.
        mHandler.removeCallbacks(mRunnableMap.remove(id));
        TimeOutCheckBean outCheckBean = mTaskMap.get(id);
        if (outCheckBean != null) {
            if (outCheckBean.timeOutListener != null) {
                outCheckBean.timeOutListener.onComplete(id);
            }
            mTaskMap.remove(id);
        }
    }

    /**
     * Carries the bean on the runnable, although run itself uses the captured bean.
     */
    static abstract class TaskRunnable implements Runnable {
        public TimeOutCheckBean outCheckBean;
    }

    /**
     * For each posted task, at most one of these fires, because each path removes the id from both
     * maps.
     */
    public interface OnTimeOutListener {
        void onTimeOut(String id);

        void onCancel(String id);

        void onComplete(String id);
    }
}
