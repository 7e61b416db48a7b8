/*
 * Streams a screen mirror to a receiver as a pushed FLV stream. play() configures the shared
 * CaptureBridge and FlvMediaController, points the play info at a local-server FLV URL, and then
 * hands off to the parent bridge's play. Encoded frames arrive through sendVideoData and
 * sendAudioData and are written to the muxer. Receiver feedback reaches resolveProtocolInfo, which
 * turns command codes into loading, prepared, pause, resume, error and stop callbacks. A
 * main-looper Handler carries both the stop messages (what 16) and a 2-second polling runnable,
 * and a "playing" report cancels a pending stop message.
 */
package com.hpplay.sdk.source.protocol;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.hpplay.common.utils.ScreenUtil;
import com.hpplay.component.common.protocol.IPushController;
import com.hpplay.sdk.source.bean.OutParameter;
import com.hpplay.sdk.source.bean.StopInfo;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.browse.api.OptionCentral;
import com.hpplay.sdk.source.localserver.LelinkServerInstance;
import com.hpplay.sdk.source.log.SourceLog;
import com.hpplay.sdk.source.mirror.pushstream.FlvMediaController;
import com.hpplay.server.FLVMediaMuxer;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class LelinkPushMirrorBridge extends DLNABridge implements FlvMediaController.MuxerStartListener {
    private static final String TAG = "PushSteamMirrorBridge";
    private boolean isCallError = false;
    private boolean isMirrorPause = false;
    private boolean isStart = false;
    /**
     * Runs on the main looper, so stop callbacks reach listeners on the UI thread. For what 16,
     * arg1 becomes the StopInfo type, which is 0 for messages sent with sendEmptyMessageDelayed.
     * Returning false lets the Handler's own handleMessage run as well.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 16) {
                callStop(msg.arg1);
            }
            return false;
        }
    });
    private String mServIp;
    private String mDlnaPreState = "";
    private String mKey;
    /**
     * Polls the receiver every 2 seconds until mPushController is null or the handler's callbacks
     * are removed. Protocol 3, marked DLNA elsewhere in this class, asks for state info; other
     * protocols ask for play info.
     */
    private final Runnable mGetPlayInfoRunnable = new Runnable() {
        @Override
        public void run() {
            IPushController pushController = mPushController;
            if (pushController == null) {
                return;
            }
            if (mPlayInfo.protocol == 3) {
                pushController.getStateInfo();
            } else {
                pushController.getPlayInfo();
            }
            mHandler.postDelayed(this, 2000);
        }
    };

    /**
     * Starts the local server for the receiver's IP so the FLV URL built in play() can be served.
     * If serviceInfo is null, mServIp stays null when it is passed on.
     */
    public LelinkPushMirrorBridge(Context context, OutParameter parameter) {
        super(context, parameter);
        CaptureBridge.getInstance().init();
        LelinkServiceInfo lelinkServiceInfo = parameter.serviceInfo;
        if (lelinkServiceInfo != null) {
            mServIp = lelinkServiceInfo.getIp();
        }
        LelinkServerInstance.getInstance().startServer(mServIp);
    }

    private void callLoading() {
        SourceLog.i(TAG, ">>>>>> callLoading ");
        if (mLoadingListener != null) {
            mLoadingListener.onLoading(null, null);
        }
    }

    /**
     * isCallPrepared makes onPrepared fire at most once. The flag is set only when a listener
     * exists, so a later call can still fire it after a listener is attached.
     */
    private void callStart() {
        SourceLog.i(TAG, ">>>>>> callStart ");
        if (isCallPrepared) {
            return;
        }
        if (mPreparedListener != null) {
            isCallPrepared = true;
            mPreparedListener.onPrepared(null);
        }
    }

    /**
     * Exceptions thrown by the stop listener are logged and swallowed, so handler messages and
     * protocol handling continue.
     */
    private void callStop(int code) {
        SourceLog.i(TAG, "callStop   ");
        try {
            if (mStopListener != null) {
                StopInfo info = new StopInfo();
                info.type = code;
                mStopListener.onStop(null, info);
            }
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }
    }

    /**
     * "playing" resumes encoding only if the mirror was paused. "stopped" pauses encoding and
     * schedules a stop with type 0, which a later "playing" report can cancel.
     */
    protected void callbackDlnaStateChanged(String state) {
        SourceLog.i(TAG, " callbackDlnaStateChanged " + state);
        if (TextUtils.equals("playing", state)) {
            if (isMirrorPause) {
                resume("DLNA_CMD_ON_START_PLAY");
            }
            isMirrorPause = false;
        } else if (TextUtils.equals("paused", state)) {
            pause("DLNA_CMD_ON_PAUSE");
            isMirrorPause = true;
        } else if (TextUtils.equals("stopped", state)) {
            pause("DLNA_STATE_STOPPED");
            mHandler.sendEmptyMessageDelayed(16, LelinkPushBridge.DELAY_STOPPED);
        }
    }

    @Override
    public void onCaptureStart(int castType) {
        super.onCaptureStart(castType);
    }

    /**
     * A restart only resets the encoder. The first start passes the muxer's width, height and
     * frame rate to CaptureBridge as an H.264 sink.
     */
    @Override
    public void onMuxerStart(boolean isRestart, FLVMediaMuxer.MuxerConfig muxerConfig) {
        if (isRestart) {
            CaptureBridge.getInstance().resetEncoder();
        } else {
            CaptureBridge.getInstance().onSinkPrepared(1, this,
                    muxerConfig.width, muxerConfig.height, muxerConfig.frameRate, 12582912,
                    "video/avc", 0);
        }
    }

    @Override
    public void pause(String key) {
        super.pause(key);
        isMirrorPause = true;
        CaptureBridge.getInstance().pauseEncode(true);
    }

    @Override
    public void play(String key) {
        mKey = key;
        mPlayInfo.fullScreenType = 1;
        OptionCentral.isMirrorHForceRatio = true;
        CaptureBridge.getInstance().setMirrorMode("push");
        CaptureBridge.getInstance().setPlayInfo(mPlayInfo);
        CaptureBridge.getInstance().setDropAudioEmptyData(false);
        CaptureBridge.getInstance().setAbsBridges(hashCode(), this);
        int width;
        int height;
        // Level 1 gives 1920 by 1080 and level 2 gives 1280 by 720. Any other level uses the real
        // screen size, where index 0 is width and index 1 is height.
        switch (mPlayInfo.mirrorResLevel) {
            case 1:
                height = 1920;
                width = 1080;
                break;
            case 2:
                height = 1280;
                width = 720;
                break;
            default:
                int[] relScreenSize = ScreenUtil.getRelScreenSize(mContext);
                height = relScreenSize[1];
                width = relScreenSize[0];
                break;
        }
        FLVMediaMuxer.MuxerConfig config = new FLVMediaMuxer.MuxerConfig();
        // A frame rate of 0 means unset and falls back to 60.
        config.frameRate = OptionCentral.frameRate == 0 ? 60 : OptionCentral.frameRate;
        config.channels = 2;
        config.sampleRate = 44100;
        // The larger value goes to the config width. Level 1 therefore yields a 1920-wide,
        // 1080-high stream, and a portrait 1080x2340 screen yields 2340x1080.
        config.width = height;
        config.height = width;
        FlvMediaController.getInstance().setMuxerStartListener(this);
        FlvMediaController.getInstance().setMuxerConfig(config);
        // The receiver is pointed at the in-memory FLV path on the local server, bound to the
        // receiver's IP.
        String url = LelinkServerInstance.getInstance().getFileDownloadUrl("/pushMirror/mem_screen_mirror.flv", null, mServIp);
        mPlayInfo.setUrl(url);
        SourceLog.i(TAG, "play w " + height + "h" + width + " url: " + url);
        super.play(key);
    }

    @Override
    public void release() {
        // Guarded by isReleased, so repeated calls do nothing. Clearing the handler and every
        // listener stops late polls and delayed stops from calling back.
        if (isReleased) {
            return;
        }
        super.release();
        SourceLog.i(TAG, ">>>>>> release : " + isReleased);
        CaptureBridge.getInstance().removeAbsBridge(1);
        CaptureBridge.getInstance().release(hashCode());
        FlvMediaController.getInstance().setMuxerStartListener(null);
        CaptureBridge.getInstance().setDropAudioEmptyData(true);
        mHandler.removeCallbacksAndMessages(null);
        mLoadingListener = null;
        mPreparedListener = null;
        mStateChangeListener = null;
        mInfoListener = null;
        mErrorListener = null;
        mCompletionListener = null;
        mStopListener = null;
    }

    @Override
    public void resolveProtocolInfo(int code, String... values) {
        // Protocol events that arrive after release are ignored.
        if (isReleased) {
            return;
        }
        SourceLog.i(TAG, code + "====resolveProtocolInfo values " + Arrays.toString(values));
        switch (code) {
            case 29: //cmd 29
                // The value must match "reconnection_sucess" as spelled. Any other value reports
                // stop type 1003 and then releases through stop(mKey, 1003).
                if (TextUtils.equals(values[0], "reconnection_sucess")) {
                    SourceLog.i(TAG, "RECONNECT successful");
                    return;
                }
                SourceLog.i(TAG, "CMD_RECONNECT");
                callStop(1003);
                stop(mKey, 1003);
                break;
            case 11: //cmd 11
                SourceLog.i(TAG, "CMD_CONNECT");
                break;
            case 13: //cmd 13
                // The poll is removed before it is posted so only one copy runs. The pending stop
                // is cancelled because the receiver has started playing. A paused mirror is
                // resumed; otherwise onPrepared is sent.
                isStart = true;
                if (mPlayInfo.protocol == 3) {
                    mHandler.removeCallbacks(mGetPlayInfoRunnable);
                    mHandler.post(mGetPlayInfoRunnable);
                }
                mHandler.removeMessages(16);
                SourceLog.i(TAG, "CMD_ON_START_PLAY");
                if (isMirrorPause) {
                    resume(mKey);
                } else {
                    callStart();
                }
                break;
            case 14:
                SourceLog.i(TAG, "CMD_ON_LOADING");
                break;
            case 15:
                SourceLog.i(TAG, "CMD_ON_PAUSE");
                pause("CMD_ON_PAUSE");
                break;
            case 8: {
                try {
                    // values[1] is read as a position and rounded up, so 0.2 becomes 1 and counts
                    // as started. Parse errors and a missing index are caught and only logged.
                    float position = Float.parseFloat(values[1]);
                    int time = (int) Math.ceil(position);
                    SourceLog.i(TAG, "CMD_GET_PALYINFO position " + time + " isStart " + isStart);
                    // The first positive position marks the session as started. After that,
                    // non-DLNA play-info replies clear all handler work, which ends the polling.
                    if (time > 0 && !isStart) {
                        isStart = true;
                        mHandler.removeMessages(16);
                        callStart();
                    } else if (isStart && mPlayInfo.protocol != 3) {
                        mHandler.removeCallbacksAndMessages(null);
                    }
                } catch (Exception e) {
                    SourceLog.i(TAG, "parser error ...");
                }
                break;
            }
            case 16: {
                SourceLog.i(TAG, "CMD_ON_STOPED");
                // Schedules a stop with type 1 after LelinkPushBridge.DELAY_STOPPED, unless a
                // start or "playing" report removes it first.
                mHandler.sendMessageDelayed(Message.obtain(null, 16, 1, 0), LelinkPushBridge.DELAY_STOPPED);
                break;
            }
            case 7:
                SourceLog.i(TAG, "CMD_STOP_PLAY");
                // On DLNA, the stop is ignored unless isSameDlna accepts the values. Only the stop
                // listener is told here, with type 1003, and stop() is not called.
                if (mPlayInfo.protocol == 3) { //DLNA
                    if (!isSameDlna(values)) {
                        return;
                    }
                }
                mHandler.sendMessage(Message.obtain(null, 16, 1003, 0));
                break;
            case 28:
                // Preemption on DLNA is also filtered through isSameDlna. Otherwise it reports
                // stop type 4 and releases the bridge.
                if (mPlayInfo.protocol == 3) { //DLNA
                    if (!isSameDlna(values)) {
                        return;
                    }
                }
                SourceLog.i(TAG, "CMD_ON_PREEMPT_STOPPED");
                callStop(4);
                stop(mKey, 4);
                break;
            case 1: //cmd 1
                SourceLog.i(TAG, "CMD_PUSH");
                // An empty result and any unrecognised result both give error extra 211050. "603"
                // gives 211026.
                if (values.length < 1) {
                    SourceLog.i(TAG, "push error");
                    if (mErrorListener != null) {
                        mErrorListener.onError(null, 211010, 211050, null);
                    }
                } else {
                    String result = values[0];
                    if ("successful".equals(result)) {
                        // On success, loading is reported, the poll time is recorded, and polling
                        // begins after 2 seconds.
                        callLoading();
                        mDlnaGetPlayStateTime = System.currentTimeMillis();
                        mHandler.postDelayed(mGetPlayInfoRunnable, 2000);
                    } else if ("603".equals(result)) {
                        //投屏推流需要投屏码而app端没有
                        SourceLog.w(TAG, "mirror push need cast code");
                        if (mErrorListener != null) {
                            mErrorListener.onError(null, 211010, 211026, null);
                        }
                    } else {
                        SourceLog.online(TAG, "push error " + result);
                        if (mErrorListener != null) {
                            mErrorListener.onError(null, 211010, 211050, null);
                        }
                    }
                }
                break;
            case 9: //cmd 9  设备端播放状态回调
                if (values.length < 1) {
                    return;
                }
                if (TextUtils.isEmpty(values[0])) return;
                String curState = values[0];
                SourceLog.i(TAG, "play state call back  " + curState);
                // A "playing" report cancels any pending stop even when the state has not changed.
                if ("playing".equals(curState) && mHandler.hasMessages(16)) {
                    SourceLog.w(TAG, "CMD_GET_STATEINFO there has a stop msg,remove it");
                    mHandler.removeMessages(16);
                }
                // State callbacks fire only on change. mDlnaPreState starts as "", so the first
                // non-empty state always fires.
                if (!TextUtils.equals(mDlnaPreState, curState)) {
                    callbackDlnaStateChanged(curState);
                    mDlnaPreState = curState;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void resume(String key) {
        super.resume(key);
        isMirrorPause = false;
        CaptureBridge.getInstance().resumeEncode();
    }

    @Override
    public void seekTo(int pos) {

    }

    @Override
    public void sendAudioData(byte[] data, int offset, int length) {
        super.sendAudioData(data, offset, length);
        // The packet is written as type 2 with the wall-clock time in microseconds, for example
        // 1,000 ms becomes 1,000,000.
        FlvMediaController.getInstance().writePacket(2, data, System.currentTimeMillis() * 1000);
    }

    @Override
    public void sendVideoData(ByteBuffer byteBuffer, int flag, int pts, int offset, long size) {
        super.sendVideoData(byteBuffer, flag, pts, offset, size);
        // Copies every byte between position and limit, which moves the buffer's position to its
        // limit. The frame is written as type 1 with a microsecond wall-clock timestamp.
        byte[] data = new byte[byteBuffer.remaining()];
        byteBuffer.get(data);
        FlvMediaController.getInstance().writePacket(1, data, System.currentTimeMillis() * 1000);
    }

    @Override
    public void stop(String key) {
        SourceLog.i(TAG, key + " callStop stop ");
        // A plain stop is treated as type 0, which goes through the parent's stop.
        stop(key, 0);
    }

    @Override
    public boolean switchExpansionScreen(boolean isExpand) {
        // The expand flag and the target activity and view are set before the switch is requested.
        // The method returns true in every case.
        mPlayInfo.isExpandMirror = isExpand;
        CaptureBridge.getInstance().setExpansionScreenInfo(mPlayInfo.getExpandActivity(), mPlayInfo.getExpandView());
        CaptureBridge.getInstance().switchExpansionScreen(isExpand);
        return true;
    }

    @Override
    public void stop(String key, int type) {
        // Types 0 and 1000 use the parent's stop, while types 4, 1003 and 1002 release the bridge.
        // Other types do neither.
        if (type == 0 || type == 1000) {
            super.stop(key, type);
        } else if (type == 4 || type == 1003 || type == 1002) {
            release();
        }
        SourceLog.i(TAG, key + " stop  " + type);
        // For every type, the muxer is destroyed, capture stops and handler work is cleared.
        FlvMediaController.getInstance().destroyMuxer();
        CaptureBridge.getInstance().stopCapture(mPlayInfo.castType);
        mHandler.removeCallbacksAndMessages(null);
    }
}
