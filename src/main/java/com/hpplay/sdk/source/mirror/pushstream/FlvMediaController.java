/*
 * Singleton that drives the FLV muxer it extends and hands the muxed bytes to one
 * PushDataListener. setMuxerConfig must come first; startMuxer then stores the listener and
 * creates the muxer with this object as its callback, so muxed chunks come back through onData and
 * are forwarded. writePacket feeds packets into the muxer until destroyMuxer sets the stopped
 * flag, sends onStreamStop to the listener and drops it. onStart clears that flag again.
 */
package com.hpplay.sdk.source.mirror.pushstream;

import com.hpplay.sdk.source.log.SourceLog;
import com.hpplay.server.FLVMediaMuxer;

public class FlvMediaController extends FLVMediaMuxer implements FLVMediaMuxer.OnFLVListener {
    private static final String TAG = "FLVMediaController";
    private MuxerConfig muxerConfig;
    private PushDataListener dataListener;
    private static FlvMediaController INSTANCE;
    private long lastDataLogTime = 0;
    private MuxerStartListener muxerStartListener;
    private long lastWriteLogTime;
    private volatile boolean stopped = false;
    /**
     * Passed to MuxerStartListener before it is set, so the first onStart after creation or after
     * destroyMuxer reports false and later ones report true.
     */
    private volatile boolean started = false;

    public static synchronized FlvMediaController getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new FlvMediaController();
        }
        return INSTANCE;
    }


    public void setMuxerStartListener(MuxerStartListener muxerStartListener) {
        this.muxerStartListener = muxerStartListener;
    }


    public MuxerConfig getMuxerConfig() {
        return muxerConfig;
    }


    /**
     * 停止写入
     */
    public void stopMuxer() {
        SourceLog.i(TAG, " stopMuxer ");
        // Unlike destroyMuxer, this leaves the stopped flag and the listener as they are and sends
        // no onStreamStop.
        destroyFlvMuxer();
    }


    @Override
    public void onData(byte[] bytes) {
        // Logs at most once every 3 seconds, since this runs for every muxed chunk.
        if (System.currentTimeMillis() - lastDataLogTime > 3 * 1000) {
            lastDataLogTime = System.currentTimeMillis();
            SourceLog.i(TAG, " onData   length:" + bytes.length);
        }
        // Reads the field once so the null check and the call use the same reference even if
        // destroyMuxer clears it in between.
        PushDataListener listener = dataListener;
        if (listener != null) {
            listener.onData(bytes);
        }
    }

    @Override
    public void onStart() {
        SourceLog.i(TAG, " onStart ");
        if (muxerStartListener != null) {
            muxerStartListener.onMuxerStart(started, muxerConfig);
        }
        started = true;
        stopped = false;
    }

    @Override
    public void onStop() {
        SourceLog.i(TAG, "  onStop ");
    }

    @Override
    public void writePacket(int trackIndex, byte[] data, long pts) {
        if (stopped) {
            SourceLog.i(TAG, " stop writePacket ");
            return;
        }
        // 写入数据
        if (System.currentTimeMillis() - lastWriteLogTime > 2000 * 3) {
            // Reached at most once per 6 seconds, since the interval is 2000 * 3 ms.
            SourceLog.i(TAG, " write data >>>  " + trackIndex);
            lastWriteLogTime = System.currentTimeMillis();
        }
        super.writePacket(trackIndex, data, pts);

    }


    public void setMuxerConfig(MuxerConfig muxerConfig) {
        this.muxerConfig = muxerConfig;
    }

    public void startMuxer(PushDataListener pushDataListener) {
        SourceLog.i(TAG, "------------- > startMuxer ");
        this.dataListener = pushDataListener;
        // muxerConfig is passed as stored, so setMuxerConfig must have run first; the listener is
        // stored before creation so that the earliest onData calls already find it.
        createFlvMuxer(muxerConfig, this);
    }

    public void destroyMuxer() {
        stopped = true;
        started = false;
        SourceLog.i(TAG, " destroyMuxer ");
        // The listener is notified before it is cleared and before the muxer is destroyed, so the
        // push thread can halt its loop first.
        if (dataListener != null) {
            dataListener.onStreamStop();
        }
        dataListener = null;
        destroyFlvMuxer();
    }

    public interface MuxerStartListener {
        void onMuxerStart(boolean started, FLVMediaMuxer.MuxerConfig config);
    }
}
