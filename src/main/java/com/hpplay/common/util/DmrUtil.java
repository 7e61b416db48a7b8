/*
 * Runs the UPnP media renderer on this device and forwards what a controller plays on it to the
 * connected Lelink receiver. The renderer callbacks set in init drive playback: onPlayInfoCallback
 * stores the URL, onstart passes it to startDmrPlay (now or after a delay a DmrListener asks for),
 * and lelinkPlayerListenerImpl reports the receiver's state back to the renderer and to listeners.
 * Renderer start and stop run on one background thread, and serviceGeneration lets only the newest
 * request take effect. A 15-minute idle countdown stops the renderer when nothing is cast; network
 * changes force a restart, and a disconnect stops it.
 */
package com.hpplay.common.util;

import android.content.Context;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.sdk.commonsdk.biz.proguard.fx.NeverNull;
import com.bytedance.sdk.commonsdk.biz.proguard.listener.ConnectCallbacks;
import com.hpplay.common.base.ActivityLifecycle;
import com.hpplay.common.listeners.ConnectListener;
import com.hpplay.common.listeners.LelinkPlayerListenerImpl;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.DeviceCacheManager;
import com.hpplay.common.manager.ObserverManager;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.service.MediaPushService;
import com.hpplay.helper.CheckTvSupportFucHelper;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.bean.CastBean;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.view.floatingview.FloatViewType;
import com.hpplay.view.floatingview.OutAppFloatViewManager;
import com.hpplay.waterrabbit.utils.WRVideoUtils;
import org.cybergarage.upnp.std.av.renderer.MediaRenderer;
import org.cybergarage.upnp.std.av.renderer.UpnpStateChangeListener;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DmrUtil implements DeviceCacheManager.NetChangedListener, ConnectListener {
    private static final String TAG = "DmrUtil";
    private static DmrUtil instance;
    /**
     * Single worker, so renderer start and stop calls run off the main thread in the order they
     * were submitted.
     */
    private final ThreadPoolExecutor serviceExecutor = createServiceExecutor();
    private final DmrListenerRegistry dmrListenerRegistry = new DmrListenerRegistry();
    /**
     * Kept so that stop, a later onstart or a renderer stop can remove a delayed start before it
     * fires.
     */
    private Runnable pendingDmrStartRunnable;
    /**
     * Written only through setPlaying. A paused push still counts as playing, which keeps the idle
     * countdown off.
     */
    private volatile boolean currentIsPlaying = false;
    private CountDownTimer countDownTimer;
    /**
     * URL from the last onPlayInfoCallback, cleared when onstart takes it; empty means the next
     * onstart is a resume.
     */
    private String dmrUrl;
    /**
     * URL this class pushed; onStart ignores receiver starts for any other URL.
     */
    private String dmrPushUrl;
    /**
     * True from an accepted start request until stop; it gates network restarts, the idle
     * countdown and the handling of start results.
     */
    private boolean serviceRequested;
    /**
     * A forced restart that has not yet succeeded; it is ORed into later requests so a superseded
     * forced restart is not lost.
     */
    private boolean restartPending;
    /**
     * Bumped by every start request and stop. Queued work and posted results compare their
     * captured value against it and drop themselves when a newer request exists.
     */
    private volatile long serviceGeneration;
    public String deviceName;
    public boolean currentIsPause = false;
    /**
     * Position and duration as given by onPositionUpdate; resetPlayState sets them back to 0.
     */
    public long playPosition = 0;
    public long mediaDuration = 0;
    public float playSpeed = 1.0f;

    private final LelinkPlayerListenerImpl lelinkPlayerListenerImpl = new LelinkPlayerListenerImpl(TAG) {
        @Override
        public void onStart(CastBean data) {
            LePlayLog.i(TAG, "onStart:" + data.url);
            // A receiver start with no URL ends the bridge, as the logged stop reason for
            // mirroring shows: the renderer stops, state is reset and this listener is detached.
            if (TextUtils.isEmpty(data.url)) {
                DmrUtil.getInstance().stop("镜像开启");
                DmrUtil.this.resetPlayState();
                SDKManager.getInstance().removeListener(lelinkPlayerListenerImpl);
            } else if (data.url.equals(dmrPushUrl)) {
                setPlaying(true);
                // Message 1 cancels the idle countdown.
                mHandler.sendEmptyMessage(1);
                currentIsPause = false;
                SDKManager.getInstance().queryRate();
                MediaRenderer.getInstance().updatePlayState("PLAYING");
                // The floating window is shown only while the app is in the background;
                // setPlaying(false) dismisses it.
                if (!ActivityLifecycle.getInstance().foreground) {
                    OutAppFloatViewManager.INSTANCE.showFloatWindow(FloatViewType.FLOAT_TYPE_BRIDGE_PUSH);
                }
            }
        }

        @Override
        public void onStop(CastBean data) {
            LePlayLog.i(TAG, "onStop");
            setPlaying(false);
            // Message 0 restarts the idle countdown, which can run only because setPlaying(false)
            // has just cleared the flag.
            mHandler.sendEmptyMessage(0);
            MediaRenderer.getInstance().updatePlayState("STOPPED");
        }

        @Override
        public void onPause(CastBean data) {
            LePlayLog.i(TAG, "onPlayPause");
            // Pause keeps the playing flag set, so no idle countdown starts.
            setPlaying(true);
            currentIsPause = true;
            MediaRenderer.getInstance().updatePlayState("PAUSED_PLAYBACK");
        }

        @Override
        public void onCompletion(CastBean data, int what) {
            LePlayLog.i(TAG, "onCompletion");
            // Completion and error clear the flag and dismiss the window, but they neither report
            // a renderer state nor restart the countdown.
            setPlaying(false);
        }

        @Override
        public void onError(CastBean data, int what, int extra) {
            LePlayLog.i(TAG, "onError");
            setPlaying(false);
        }

        @Override
        public void onPositionUpdate(CastBean data, final long duration, final long position) {
            LePlayLog.i(TAG, "duration = " + duration + ",position = " + position);
            // The cast applies before the multiply, so a duration of 125 becomes 125000 in int
            // arithmetic.
            MediaRenderer.getInstance().updatepProgress((int) duration * 1000, (int) position * 1000);
            playPosition = position;
            mediaDuration = duration;
            dmrListenerRegistry.dispatchProgress(duration, position);
        }

        @Override
        public void onInfo(CastBean castBean, int what, String extra) {
            LePlayLog.i(TAG, "onInfo:i:" + what + " s:" + extra);
            // 16: playback rate reported by the receiver
            if (what == 16) {
                // The rate comes as text, e.g. "1.5" becomes 1.5f.
                playSpeed = Float.parseFloat(extra);
            }
        }
    };

    private static ThreadPoolExecutor createServiceExecutor() {
        // One thread with an unbounded queue. allowCoreThreadTimeOut lets that thread exit after 1
        // second idle, and a new one is created for the next task.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(),
                (Runnable command) -> new Thread(command, "dmr-service"));
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    private void dmrCountTime() {
        // Counts only while the renderer is wanted and nothing plays.
        if (!serviceRequested || currentIsPlaying) {
            return;
        }
        LePlayLog.i(TAG, "start count time!");
        // Cancels any running timer first, so at most one countdown exists.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // 900000 ms in total. Ticks only log; the finish calls stop, which also clears
        // serviceRequested.
        countDownTimer = new CountDownTimer(15 * 60 * 1000, 1000) {//判断15分钟没有投屏
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                LePlayLog.d(TAG, "onTick → millisUntilFinished = " + millisUntilFinished + ", seconds = " + seconds);
            }

            @Override
            public void onFinish() {
                LePlayLog.i(TAG, "timer onFinish");
                stop("15分钟内没有投屏，自动停止");
            }
        };
        countDownTimer.start();
    }

    private void finishCountTime() {
        LePlayLog.i(TAG, "cancel count time!");
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Starts the DMR under the bridge name that the cast pages give it (the DMR guide's start button).
     */
    public static void start() {
        getInstance().start(WRVideoUtils.bridgeDmrName());
    }

    /**
     * Lazily creates the one instance under the class lock; the constructor registers listeners,
     * so this happens once.
     */
    public static DmrUtil getInstance() {
        synchronized (DmrUtil.class) {
            if (instance == null) {
                instance = new DmrUtil();
            }
        }
        return instance;
    }

    private DmrUtil() {
        init();
    }

    private void init() {
        // Registers this instance with ObserverManager and installs the renderer's control
        // callbacks.
        ObserverManager.getInstance().add(this);
        MediaRenderer.getInstance().setDlnaStateChangeListener(new UpnpStateChangeListener() {

            @Override
            public void onStop() {
                LePlayLog.i(TAG, "mediaServer onStop");
                // A renderer stop drops any delayed start, stops the receiver, detaches the
                // listener, resets state and restarts the idle countdown through message 0.
                cancelPendingDmrStart();
                LelinkSourceSDK.getInstance().stopPlay();
                SDKManager.getInstance().removeListener(lelinkPlayerListenerImpl);
                resetPlayState();
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onPause() {
                LePlayLog.i(TAG, "mediaServer onPause");
                LelinkSourceSDK.getInstance().pause();
            }

            @Override
            public void onSeek(int second) {
                // Seconds from the renderer are passed to the receiver unchanged.
                LelinkSourceSDK.getInstance().seekTo(second);
            }

            @Override
            public void onstart() {
                LePlayLog.i(TAG, "on start  url = " + dmrUrl);
                // A stored URL means new media. No URL means the controller resumed paused
                // playback.
                if (!TextUtils.isEmpty(dmrUrl)) {
                    String url = dmrUrl;
                    // The largest-delay rule lives in the registry. The URL is cleared before
                    // starting so a later onstart without a new URL resumes. Example: a returned
                    // 500 runs startDmrPlay on the main thread 500 ms later, unless another
                    // onstart or a stop cancels it.
                    long delayMs = dmrListenerRegistry.dispatchBeforeStart(url);
                    dmrUrl = "";
                    if (delayMs > 0) {
                        LePlayLog.i(TAG, "delay DMR start " + delayMs + "ms for previous cast release");
                        cancelPendingDmrStart();
                        pendingDmrStartRunnable = () -> {
                            pendingDmrStartRunnable = null;
                            startDmrPlay(url);
                        };
                        mHandler.postDelayed(pendingDmrStartRunnable, delayMs);
                    } else {
                        startDmrPlay(url);
                    }
                } else {
                    LelinkSourceSDK.getInstance().resume();
                }
            }

            @Override
            public void onPlayInfoCallback(int type, String url) {
                // Only records the URL; playback begins when onstart follows.
                dmrUrl = url;
                LePlayLog.i(TAG, "onPlayInfoCallback  url = " + dmrUrl + ",type = " + type);

            }

            @Override
            public int[] getVolume() {
                // result[0] holds the maximum and result[1] the current system-stream volume. Both
                // stay 0 when the service is missing or the call throws.
                int[] result = new int[2];
                try {
                    AudioManager audioManager = (AudioManager) Utils.getContext().getSystemService(Context.AUDIO_SERVICE);
                    if (audioManager != null) {
                        result[0] = audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);//最大音量
                        result[1] = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);//当前音量
                    }
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
                return result;
            }
        });
    }

    private void resetPlayState() {
        setPlaying(false); // also refreshes the floating window
        currentIsPause = false;
        dmrPushUrl = "";
        playPosition = 0;
        mediaDuration = 0;
        playSpeed = 1.0f;
    }

    private void cancelPendingDmrStart() {
        if (pendingDmrStartRunnable != null) {
            mHandler.removeCallbacks(pendingDmrStartRunnable);
            pendingDmrStartRunnable = null;
            LePlayLog.i(TAG, "cancel pending DMR start");
        }
    }

    /**
     * Runs the action on the main thread, posting it to the main looper when called from another thread.
     */
    private void runOnMain(Runnable action) {
        // Runs inline on the main thread. Otherwise it posts to mHandler, so the action runs later
        // and in post order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            mHandler.post(action);
        }
    }

    /**
     * Starts the DMR (MediaRenderer) for the given device name.
     * Only starts when a device is actually connected, cloud push is supported, and the
     * connected device can push; otherwise a running request is stopped.
     */
    public void start(String name) {
        runOnMain(() -> {
            this.deviceName = name;
            requestServiceStart(name, false);
        });
    }

    private void requestServiceStart(final String name, final boolean force) {
        // Needs a cloud-push-capable SDK, a connected receiver and a receiver that can push. If
        // any of these is missing, an active request is stopped.
        if (!SDKManager.getInstance().isSupportCloudPush
                || SDKManager.getInstance().getOnConnectServiceInfo() == null
                || !CheckTvSupportFucHelper.INSTANCE.isCanPush()) {
            LePlayLog.i(TAG, "ignore DMR start: no connected device, cloud push unsupported, or sink cannot push");
            if (serviceRequested) {
                stop("连接状态不支持桥接");
            }
            return;
        }

        serviceRequested = true;
        // restartPending |= force keeps a forced request alive. Example: onChange forces a
        // restart, then start(name) runs before the worker does; restart is still true. The
        // generation captured here identifies this request.
        final boolean restart = restartPending |= force;
        final long generation = ++serviceGeneration;
        // Registering here lets onChange force a restart while the renderer is wanted.
        DeviceCacheManager.getInstance().setNetChangedListener(this);
        serviceExecutor.execute(() -> {
            // A newer start or stop was requested after this one was queued, so this one does
            // nothing.
            if (generation != serviceGeneration) {
                return;
            }
            boolean success = false;
            boolean reused = false;
            long start = android.os.SystemClock.elapsedRealtime();
            try {
                MediaRenderer render = MediaRenderer.getInstance();
                // Reuses the running renderer unless a restart is forced or a non-empty name
                // differs from its current friendly name.
                reused = !restart
                        && render.isRunning()
                        && (TextUtils.isEmpty(name) || TextUtils.equals(name, render.getFriendlyName()));
                if (reused) {
                    success = true;
                } else {
                    if (!TextUtils.isEmpty(name)) {
                        render.setFriendlyName(name);
                    }
                    success = render.start();
                }
                LePlayLog.online(TAG, "DMR start generation=" + generation
                        + ", success=" + success
                        + ", reused=" + reused
                        + ", elapsed=" + (android.os.SystemClock.elapsedRealtime() - start) + "ms");
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
            boolean finalSuccess = success;
            boolean finalReused = reused;
            // The result is applied on the main thread and checked again, because a stop or newer
            // request may have arrived while the renderer started.
            mHandler.post(() -> {
                if (generation != serviceGeneration || !serviceRequested) {
                    return;
                }
                // On failure the idle timer is cancelled and restartPending stays set; the next
                // request or network change tries again.
                if (!finalSuccess) {
                    finishCountTime();
                    LePlayLog.w(TAG, "DMR 启动失败，等待新的启动请求或网络变化");
                    return;
                }
                restartPending = false;
                MediaPushService.start(Utils.getContext());
                // Starts the countdown when nothing plays and the renderer was freshly started or
                // no timer exists; a reused renderer keeps its running timer.
                if ((!currentIsPlaying)&&(!finalReused||countDownTimer==null)) {
                    dmrCountTime();
                }
            });
        });
    }

    /**
     * Stops the DMR.
     */
    public void stop(String reason) {
        runOnMain(() -> {
            // Network restoration must not auto-start DMR after the sender intentionally stopped.
            serviceRequested = false;
            restartPending = false;
            // Bumping the generation makes queued starts and pending start results drop
            // themselves. The stop itself queues behind earlier worker tasks.
            final long generation = ++serviceGeneration;
            serviceExecutor.execute(() -> {
                try {
                    boolean success = MediaRenderer.getInstance().stop();
                    LePlayLog.online(TAG, "DMR stop generation=" + generation
                            + ", success=" + success + ", reason=" + reason);
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            });
            cancelPendingDmrStart();
            finishCountTime();
            setPlaying(false);
            MediaPushService.stop(Utils.getContext());
            DeviceCacheManager.getInstance().removeNetChangedListener(this);
        });
    }

    @Override
    public void onChange(final String netName) {
        runOnMain(() -> {
            // Restarts only while the renderer is wanted, forcing it with the last name given to
            // start.
            if (serviceRequested) {
                requestServiceStart(deviceName, true);
            }
        });
    }

    /**
     * Stops the current playback without stopping the DMR itself.
     */
    public void stopPlay() {
        // Ends the receiver's playback but leaves the renderer running and starts no idle
        // countdown.
        LePlayLog.i(TAG, "stopPlay");
        cancelPendingDmrStart();
        setPlaying(false);
        resetPlayState();
        LelinkSourceSDK.getInstance().stopPlay();
        SDKManager.getInstance().removeListener(lelinkPlayerListenerImpl);
    }

    public void changePlaySpeed(float speed) {//设置播放速度
        playSpeed = speed;
        SDKManager.getInstance().setRate(speed);
    }

    public String genDeviceName(String prefix, String uuid) {
        // Example: "TV" and "abc" give "TV(abc)".
        return prefix + "(" + uuid + ")";
    }

    private void setPlaying(boolean playing) {
        currentIsPlaying = playing;
        if (!playing) {
            // Any change to not-playing dismisses the bridge floating window.
            OutAppFloatViewManager.INSTANCE.dismissFloatWindow(FloatViewType.FLOAT_TYPE_BRIDGE_PUSH);
        }
    }

    private void startDmrPlay(String url) {
        // Clears the previous push, records the new URL and cancels the countdown before handing a
        // type-102 player info to the SDK.
        resetPlayState();
        dmrPushUrl = url;
        mHandler.sendEmptyMessage(1);
        LePlayLog.i(TAG, "startDmr Play =" + url);
        SDKManager.getInstance().setPlayerListener(lelinkPlayerListenerImpl);
        LelinkPlayerInfo info = SDKManager.getInstance().initPlayerInfo();
        info.setType(102);
        info.setUrl(url);
        SDKManager.getInstance().setPushVideo(true);
        LelinkSourceSDK.getInstance().startPlayMedia(info);
        // resetPlayState has just cleared the flag, so listeners get onStart unless playback was
        // flagged during startPlayMedia.
        if (!currentIsPlaying) {
            dmrListenerRegistry.dispatchStart(url);
        }
    }

    public boolean isPlaying() {
        return currentIsPlaying;
    }

    /**
     * Reports whether the renderer service runs, not whether media plays.
     */
    public boolean isIsStart() {
        return MediaRenderer.getInstance().isRunning();
    }

    @Override
    public void onDisConnect(LelinkServiceInfo info, int reason, int errcode) {
        // Any receiver disconnect stops the renderer.
        stop("设备断开连接");
    }

    @Override
    public void onConnect(LelinkServiceInfo info, int type) {
    }

    @Override
    public void beforeConnect(LelinkServiceInfo info) {
        ConnectCallbacks.connectService(this, info);
    }

    /**
     * onBeforeStart returns how many milliseconds to wait before pushing; 0 or less pushes at
     * once. onProgress receives the onPositionUpdate values.
     */
    public interface DmrListener {

        long onBeforeStart(String url);

        void onStart(String url);

        void onProgress(long duration, long position);
    }

    public void addDmrListener(@NeverNull DmrListener dmrListener) {
        dmrListenerRegistry.addObserver(dmrListener);
    }

    public void removeDmrListener(@NeverNull DmrListener dmrListener) {
        dmrListenerRegistry.removeObserver(dmrListener);
    }

    public void setDmrListener(@NeverNull DmrListener dmrListener) {
        dmrListenerRegistry.setPrimary(dmrListener);
    }

    /**
     * Main-looper handler: message 0 starts the idle countdown, 1 cancels it. Returning false lets
     * the Handler's own handleMessage run as well.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 0:
                    dmrCountTime();
                    break;
                case 1:
                    finishCountTime();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

}
