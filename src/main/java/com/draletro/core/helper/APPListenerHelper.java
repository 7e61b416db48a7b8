/*
 * Lazily created singleton that keeps one list per callback type plus two single-slot listeners,
 * and fans each dispatch call out to every registered listener in registration order. The BE
 * forward, frame rendered, game data, caton, frame info, gamepad, stream params, vibrate and stats
 * dispatchers call listeners directly on the caller's thread. The cloud task, error, net status,
 * prepared, released, both status and permission dispatchers post one Runnable per listener to
 * AppExecutors.mainThread(). The lists are plain ArrayLists with no locking, walked with for-each,
 * so a synchronous callback must not add to the list being dispatched, or the iterator throws
 * ConcurrentModificationException.
 */
package com.draletro.core.helper;

import android.os.Bundle;

import com.draletro.core.api.NetStatusInfo;
import com.draletro.core.common.log.VIULogger;
import com.draletro.play.api.OnBEForwardListener;
import com.draletro.play.api.OnCatonListener;
import com.draletro.play.api.OnChannelListener;
import com.draletro.play.api.OnCloudTaskListener;
import com.draletro.play.api.OnFrameInfoListener;
import com.draletro.play.api.OnFrameRenderedListener;
import com.draletro.play.api.OnGameDataListener;
import com.draletro.play.api.OnGamePadDataListener;
import com.draletro.play.api.OnPermissionListener;
import com.draletro.play.api.OnPlayErrorListener;
import com.draletro.play.api.OnPlayNetStatusListener;
import com.draletro.play.api.OnPlayPreparedListener;
import com.draletro.play.api.OnPlayReleasedListener;
import com.draletro.play.api.OnPlayStatusExListener;
import com.draletro.play.api.OnPlayStatusListener;
import com.draletro.play.api.OnPlayStreamDataListener;
import com.draletro.play.api.OnPlayStreamParamsListener;
import com.draletro.play.api.OnStatsReportListener;
import com.draletro.play.api.OnVibrateDataListener;
import com.draletro.play.api.OnWebAddressCallBack;
import com.draletro.play.api.PermissionRequest;
import com.draletro.play.utils.AppExecutors;

import java.util.ArrayList;
import java.util.List;

public class APPListenerHelper {
    /**
     * Log tag passed to every VIULogger call in this class.
     */
    public static String TAG = "APPListenerHelper";
    /**
     * Singleton slot; getInstance and releaseInstance read and write it under the class lock.
     */
    public static APPListenerHelper mInstance = null;
    /**
     * Each list keeps insertion order, which is the order its dispatch method calls the listeners;
     * the add methods skip a listener that List.contains already finds (by equals), so each is
     * called at most once per dispatch.
     */
    private List<OnPlayStatusListener> mOnPlayStatusListener = new ArrayList<>();
    private List<OnPlayPreparedListener> mOnPlayPreparedListener = new ArrayList<>();
    private List<OnPlayNetStatusListener> mOnPlayNetStatusListener = new ArrayList<>();
    private List<OnPlayErrorListener> mOnPlayErrorListener = new ArrayList<>();
    private List<OnPlayReleasedListener> mOnPlayReleasedListener = new ArrayList<>();
    private List<OnPlayStreamParamsListener> mOnStreamParamsListeners = new ArrayList<>();
    private List<OnWebAddressCallBack> mOnWebAddressCallBacks = new ArrayList<>();
    private List<OnGameDataListener> mGameDataListeners = new ArrayList<>();
    private List<OnPlayStatusExListener> onPlayStatusExListeners = new ArrayList<>();
    private List<OnStatsReportListener> mOnStatsReportListeners = new ArrayList<>();
    private List<OnGamePadDataListener> mOnGamePadDataListeners = new ArrayList<>();
    private List<OnVibrateDataListener> mOnVibrateDataListeners = new ArrayList<>();
    private List<OnFrameInfoListener> mOnFrameInfoListeners = new ArrayList<>();
    private List<OnCatonListener> mOnCatonListeners = new ArrayList<>();
    private List<OnFrameRenderedListener> mFrameRenderListeners = new ArrayList<>();
    private List<OnCloudTaskListener> mOnCloudTaskListeners = new ArrayList<>();
    private List<OnBEForwardListener> mOnBEForwardListeners = new ArrayList<>();
    private List<OnPermissionListener> mOnPermissionListeners = new ArrayList<>();

    /**
     * Single-slot listeners: setting one replaces the previous value, and this class only stores
     * and returns them without ever invoking them.
     */
    private OnChannelListener mOnChannelListener;

    private OnPlayStreamDataListener mOnPlayStreamDataListener;


    /**
     * Builds the helper on the first call; synchronized so two threads racing here get the same
     * instance.
     */
    public static synchronized APPListenerHelper getInstance() {
        if (null == mInstance) {
            VIULogger.water(3, TAG, "API-> createInstance");
            mInstance = new APPListenerHelper();
        }
        return mInstance;
    }

    /**
     * Only clears the static slot. Anyone holding the old reference keeps using it and its lists,
     * while the next getInstance starts a fresh helper with empty lists and null single-slot
     * listeners.
     */
    public static synchronized void releaseInstance() {
        if (null != mInstance) {
            VIULogger.water(3, TAG, "API-> releaseInstance");
            mInstance = null;
        }
    }

    /**
     * Registered here, then called synchronously by dispatchBEForwardMessage on whatever thread
     * invokes it.
     */
    public void addOnBEForwardListener(OnBEForwardListener listener) {
        if (!mOnBEForwardListeners.contains(listener)) {
            mOnBEForwardListeners.add(listener);
        }
    }

    /**
     * Listeners added here are invoked on the main thread by dispatchCloudTaskRequest.
     */
    public void addOnCloudTaskListener(OnCloudTaskListener listener) {
        if (!mOnCloudTaskListeners.contains(listener)) {
            mOnCloudTaskListeners.add(listener);
        }
    }

    public void addOnFrameRenderedListener(OnFrameRenderedListener listener) {
        if (!mFrameRenderListeners.contains(listener)) {
            mFrameRenderListeners.add(listener);
        }
    }

    /**
     * @param listener 添加OnGameDataListener
     */
    public void addOnGameDataListener(OnGameDataListener listener) {
        if (!mGameDataListeners.contains(listener)) {
            mGameDataListeners.add(listener);
        }
    }

    public void addOnGamePadDataListener(OnGamePadDataListener listener) {
        if (!mOnGamePadDataListeners.contains(listener)) {
            mOnGamePadDataListeners.add(listener);
        }
    }

    public void addOnOnCatonListener(OnCatonListener listener) {
        if (!mOnCatonListeners.contains(listener)) {
            mOnCatonListeners.add(listener);
        }
    }

    public void addOnOnFrameInfoListener(OnFrameInfoListener listener) {
        if (!mOnFrameInfoListeners.contains(listener)) {
            mOnFrameInfoListeners.add(listener);
        }
    }

    public void addOnPermissionListener(OnPermissionListener listener) {
        if (!mOnPermissionListeners.contains(listener)) {
            mOnPermissionListeners.add(listener);
        }
    }

    /**
     * @param listener 添加onPlayErrorListener
     */
    public void addOnPlayErrorListener(OnPlayErrorListener listener) {
        if (!mOnPlayErrorListener.contains(listener)) {
            mOnPlayErrorListener.add(listener);
        }
    }

    /**
     * @param listener 添加onPlayNetStatusListener
     */
    public void addOnPlayNetStatusListener(OnPlayNetStatusListener listener) {
        if (!mOnPlayNetStatusListener.contains(listener)) {
            mOnPlayNetStatusListener.add(listener);
        }
    }

    /**
     * @param listener 添加onPlayPreparedListener
     */
    public void addOnPlayPreparedListener(OnPlayPreparedListener listener) {
        if (!mOnPlayPreparedListener.contains(listener)) {
            mOnPlayPreparedListener.add(listener);
        }
    }

    public void addOnPlayReleasedListener(OnPlayReleasedListener listener) {
        if (!mOnPlayReleasedListener.contains(listener)) {
            mOnPlayReleasedListener.add(listener);
        }
    }

    public void addOnPlayStatusExListener(OnPlayStatusExListener listener) {
        if (!onPlayStatusExListeners.contains(listener)) {
            onPlayStatusExListeners.add(listener);
        }
    }

    /**
     * @param listener 添加onPlayStatusListener
     */
    public void addOnPlayStatusListener(OnPlayStatusListener listener) {
        if (!mOnPlayStatusListener.contains(listener)) {
            mOnPlayStatusListener.add(listener);
        }
    }

    public void addOnPlayStreamParamsListener(OnPlayStreamParamsListener listener) {
        if (!mOnStreamParamsListeners.contains(listener)) {
            mOnStreamParamsListeners.add(listener);
        }
    }

    public void addOnStatsReportListener(OnStatsReportListener listener) {
        if (!mOnStatsReportListeners.contains(listener)) {
            mOnStatsReportListeners.add(listener);
        }
    }

    /**
     * Goes into the list walked synchronously by dispatchOnVibrateDataListener, which logs before
     * each call.
     */
    public void addOnVibrateListener(OnVibrateDataListener listener) {
        if (!mOnVibrateDataListeners.contains(listener)) {
            mOnVibrateDataListeners.add(listener);
        }
    }

    public void addOnWebAddressListener(OnWebAddressCallBack listener) {
        if (!mOnWebAddressCallBacks.contains(listener)) {
            mOnWebAddressCallBacks.add(listener);
        }
    }

    /**
     * Synchronous: each listener runs on the calling thread before the next, so a slow listener
     * delays the rest and an exception stops the loop and reaches the caller.
     */
    public void dispatchBEForwardMessage(String message) {
        for (OnBEForwardListener listener : mOnBEForwardListeners) {
            listener.onBEForwardMessage(message);
        }
    }

    /**
     * The iteration happens on the caller's thread, but each onTaskReceive runs later on the main
     * thread; a listener added after this loop is not called for this task.
     */
    public void dispatchCloudTaskRequest(final int taskType, final Bundle extras) {
        for (final OnCloudTaskListener listener : mOnCloudTaskListeners) {
            // The final loop variable is captured per iteration, so each Runnable calls its own
            // listener even though they all run after the loop ends.
            AppExecutors.mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    // Every listener gets the same Bundle object, so a listener that changes
                    // extras affects the ones that run after it.
                    listener.onTaskReceive(taskType, extras);
                }
            });
        }
    }

    /**
     * Synchronous: the caller's thread waits for every listener's onFrameRendered to return.
     */
    public void dispatchFrameRendered(long now, long offset) {
        for (OnFrameRenderedListener listener : mFrameRenderListeners) {
            listener.onFrameRendered(now, offset);
        }
    }

    /**
     * The same byte array is handed to every listener, so a change made by one is seen by the
     * listeners after it.
     */
    public void dispatchGameDataListener(byte[] data) {
        for (OnGameDataListener listener : mGameDataListeners) {
            listener.onGameData(data);
        }
    }

    public void dispatchOnCatonListener(long duration) {
        for (OnCatonListener listener : mOnCatonListeners) {
            listener.onCaton(duration);
        }
    }

    public void dispatchOnFrameInfoListener(long timestampMs, String msg) {
        for (OnFrameInfoListener listener : mOnFrameInfoListeners) {
            listener.onFrameMsInfo(timestampMs, msg);
        }
    }

    public void dispatchOnGamePadDataListener(String msg) {
        for (OnGamePadDataListener listener : mOnGamePadDataListeners) {
            listener.onGamePadData(msg);
        }
    }

    /**
     * Errors reach listeners only through the main thread, so onError runs after this method has
     * queued the calls.
     */
    public void dispatchOnPlayErrorListener(final int errcode, final int xcode, final String msg) {
        for (final OnPlayErrorListener listener : mOnPlayErrorListener) {
            // Logs once per registered listener rather than once per call, so with no listeners
            // nothing is logged; xcode goes to the listener but is not in the log line.
            VIULogger.water(3, TAG, "dispatchOnPlayErrorListener" + String.format(", errcode:%d,msg:%s", errcode, msg));
            AppExecutors.mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    listener.onError(errcode, xcode, msg);
                }
            });
        }
    }

    public void dispatchOnPlayNetStatusListener(final NetStatusInfo infoBean) {
        for (final OnPlayNetStatusListener listener : mOnPlayNetStatusListener) {
            // infoBean is read here for the log, so its packet loss and delay fields are only
            // accessed when at least one listener is registered.
            VIULogger.water(3, TAG, "dispatchOnPlayNetStatusListener" + String.format(", packetLossRate:%d, delay:%d", infoBean.packectLossRate, infoBean.delay));
            AppExecutors.mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    listener.onNetStatus(infoBean);
                }
            });
        }
    }

    /**
     * Callers must not assume any listener's onPrepared has run when this method returns; each
     * call is only queued to the main thread.
     */
    public void dispatchOnPlayPreparedListener() {
        for (final OnPlayPreparedListener listener : mOnPlayPreparedListener) {
            VIULogger.water(3, TAG, "dispatchOnPlayPreparedListener");
            AppExecutors.mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    listener.onPrepared();
                }
            });
        }
    }

    public void dispatchOnPlayReleasedListener(final int status, final int errCode, final boolean isError, final String msg) {
        for (final OnPlayReleasedListener listener : mOnPlayReleasedListener) {
            // Uses log level 9, while the other dispatchers that log here use 3.
            VIULogger.water(9, TAG, "dispatchOnPlayReleasedListener" + String.format(", errcode:%d,isError:%b,msg:%s", status, isError, msg));
            AppExecutors.mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    listener.onReleased(status, errCode, isError, msg);
                }
            });
        }
    }

    /**
     * Status events for the main status list; value3 and msg reach the listener but are left out
     * of the log line.
     */
    public void dispatchOnPlayStatusListener(final int status, final int value1, final int value2, final int value3, final String msg) {
        for (final OnPlayStatusListener listener : mOnPlayStatusListener) {
            VIULogger.water(3, TAG, "dispatchOnPlayStatusListener" + String.format(", status:%d, value1:%d, value2:%d", status, value1, value2));
            AppExecutors.mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    listener.onStatus(status, value1, value2, value3, msg);
                }
            });
        }
    }

    /**
     * Same name as the five-argument overload, but it targets the status-ex listeners, takes a
     * stream id and writes no log.
     */
    public void dispatchOnPlayStatusListener(final int status, final int streamId, final String msg) {
        for (final OnPlayStatusExListener listener : onPlayStatusExListeners) {
            AppExecutors.mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    listener.onStatusEx(status, streamId, msg);
                }
            });
        }
    }

    /**
     * Synchronous: the stream parameter string is passed unchanged to each listener on the calling
     * thread.
     */
    public void dispatchOnPlayStreamParamsListener(String streamParams) {
        for (OnPlayStreamParamsListener listener : mOnStreamParamsListeners) {
            listener.onParamsUpdate(streamParams);
        }
    }

    /**
     * Synchronous: logs the message before handing it to each listener on the calling thread.
     */
    public void dispatchOnVibrateDataListener(String msg) {
        for (OnVibrateDataListener listener : mOnVibrateDataListeners) {
            VIULogger.water(3, TAG, "dispatchOnPlayErrorListener" + String.format(",msg:%s", msg));
            listener.onVibrateData(msg);
        }
    }

    /**
     * Used by LightPermissionManager when the config is not active. Each listener gets the same
     * PermissionRequest object on the main thread, and the app answers it from there.
     */
    public void dispatchPermissionRequest(final PermissionRequest request) {
        for (final OnPermissionListener listener : mOnPermissionListeners) {
            AppExecutors.mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    listener.onRequest(request);
                }
            });
        }
    }

    /**
     * Synchronous: the report string is passed unchanged to each listener on the calling thread.
     */
    public void dispatchStatsReport(String reportStr) {
        for (OnStatsReportListener listener : mOnStatsReportListeners) {
            listener.onStatsReport(reportStr);
        }
    }

    /**
     * Returns null until setOnChannelListener has been called.
     */
    public OnChannelListener getOnChannelListener() {
        return mOnChannelListener;
    }

    public OnPlayStreamDataListener getStreamDataListener() {
        return mOnPlayStreamDataListener;
    }

    /**
     * Replaces any previous channel listener; passing null clears the slot.
     */
    public void setOnChannelListener(OnChannelListener onChannelListener) {
        this.mOnChannelListener = onChannelListener;
    }

    public void setOnStreamDataListener(OnPlayStreamDataListener onPlayStreamDataListener) {
        this.mOnPlayStreamDataListener = onPlayStreamDataListener;
    }
}
