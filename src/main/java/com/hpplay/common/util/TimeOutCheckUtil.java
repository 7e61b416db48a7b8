/*
 * Runs named timeout timers on one Handler. addTask stores a TimeOutCheckBean and posts a delayed
 * runnable for each id. Whichever comes first, the delay elapsing, completeTask or cancelTask,
 * calls the matching listener method and clears the id from both maps. The Handler is built with
 * the no-argument constructor when the class first loads, so that thread needs a Looper, and
 * timeouts run on it.
 */
package com.hpplay.common.util;

import android.os.Handler;

import com.hpplay.beans.TimeOutCheckBean;

import java.util.HashMap;
import java.util.Map;

public class TimeOutCheckUtil {

    private static TimeOutCheckUtil mInstance = new TimeOutCheckUtil();
    /**
     * Both maps are keyed by task id. mRunnableMap holds the currently posted runnable so that
     * cancel, complete and a repeated addTask can remove it from the Handler.
     */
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
     * Reusing an id while its earlier task is pending replaces both map entries and removes the
     * earlier runnable from the Handler, so it does not fire.
     */
    public void addTask(String id, long time, OnTimeOutListener l) {
        mHandler.removeCallbacks(mRunnableMap.get(id));
        TimeOutCheckBean bean = new TimeOutCheckBean();
        bean.id = id;
        bean.outTime = time;
        bean.timeOutListener = l;
        mTaskMap.put(id, bean);
        // The runnable carries its own bean, so run() reports the id and listener it was created
        // with even if the map entries change.
        TaskRunnable runnable = new TaskRunnable() {
            @Override
            public void run() {
                if (outCheckBean.timeOutListener != null) {
                    outCheckBean.timeOutListener.onTimeOut(outCheckBean.id);
                }
                // onTimeOut may call addTask with the same id. Those entries then belong to the
                // new task, and this identity check keeps them.
                if (mRunnableMap.get(outCheckBean.id) == this) {
                    mRunnableMap.remove(outCheckBean.id);
                    mTaskMap.remove(outCheckBean.id);
                }
            }
        };
        runnable.outCheckBean = bean;
        mRunnableMap.put(bean.id, runnable);
        mHandler.postDelayed(runnable, time);
    }

    /**
     * The runnable is removed from the Handler first, so a pending timeout cannot fire after
     * onCancel. Unknown or already finished ids get no callback.
     */
    public void cancelTask(String id) {
        Runnable runnable = mRunnableMap.remove(id);
        mHandler.removeCallbacks(runnable);
        TimeOutCheckBean bean = mTaskMap.get(id);
        if (bean != null) {
            if (bean.timeOutListener != null) {
                bean.timeOutListener.onCancel(id);
            }
            mTaskMap.remove(id);
        }
    }

    /**
     * Same steps as cancelTask, but reports onComplete. After a timeout has fired, the id is gone,
     * so a late completeTask is silent.
     */
    public void completeTask(String id) {
        Runnable runnable = mRunnableMap.remove(id);
        mHandler.removeCallbacks(runnable);
        TimeOutCheckBean bean = mTaskMap.get(id);
        if (bean != null) {
            if (bean.timeOutListener != null) {
                bean.timeOutListener.onComplete(id);
            }
            mTaskMap.remove(id);
        }
    }


    /**
     * onTimeOut runs on the Handler's thread, while onComplete and onCancel run on whichever
     * thread calls completeTask or cancelTask.
     */
    public interface OnTimeOutListener {
        void onTimeOut(String id);

        void onComplete(String id);

        void onCancel(String id);
    }

    abstract static class TaskRunnable implements Runnable {
        public TimeOutCheckBean outCheckBean;
    }
}
