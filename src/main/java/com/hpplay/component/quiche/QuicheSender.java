/*
 * Adapts LelinkQuiche to the IQuicheSender interface used by mirroring. It opens and closes the
 * QUIC link and sends data either whole or in chunks of at most 1350 bytes. It reads exact-length
 * blocks out of the native packet stream, keeping bytes left over from a recv in mRemainBuffer and
 * serving them first on the next read, so successive reads form one continuous stream. When init
 * is asked to notify, native status reports become encoder pause, resume, bitrate and frame-rate
 * calls on the listener set through setMirrorStateListener.
 */
package com.hpplay.component.quiche;

import android.util.Log;

import com.hpplay.component.common.protocol.IMirrorStateListener;
import com.hpplay.component.common.quic.IQuicheSender;
import com.hpplay.component.common.utils.CLog;

public class QuicheSender implements IQuicheSender {
    public static final String TAG = "QuicheSender";
    /**
     * Total time budget in milliseconds for one readAndCache call; recv results of zero or less
     * are retried until it runs out.
     */
    private static final long TCP_READ_DATA_TIMEOUT = 5 * 1000;
    /**
     * Size of each chunk sent in subpackage mode and of each recv buffer.
     */
    private static final int MAX_QUIC_LENGTH = 1350;
    /**
     * Tail of the last recv that the previous read did not consume; null when nothing is left. It
     * is neither volatile nor synchronized and carries state from one read to the next.
     */
    private byte[] mRemainBuffer;
    /**
     * Volatile so that a listener set through setMirrorStateListener is seen by the status
     * callback, which may run on another thread.
     */
    private volatile IMirrorStateListener mMirrorStateListener;
    private LelinkQuiche lelinkQuiche = new LelinkQuiche();
    /**
     * When true, sendData splits the payload into chunks; set through setSubpackage.
     */
    private boolean isSubpackage = false;

    @Override
    public void close() {
        Log.i(TAG, "start close ....");
        lelinkQuiche.close();
        Log.i(TAG, "  close  over ....");
    }

    @Override
    public boolean connect(String ip, int port, int quicVersion) {
        // quicVersion goes into the native isLive argument and no congestion-control name is
        // passed; a native result of 0 means connected.
        return lelinkQuiche.connect(ip, port, null, quicVersion) == 0;
    }

    @Override
    public boolean init(boolean isNotify, int level) {
        boolean isSuccess;
        isSuccess = (lelinkQuiche.init(level) == 0);
        // The status listener is registered only after a successful native init, and only when the
        // caller asks for notifications.
        if (isSuccess && isNotify) {
            lelinkQuiche.setQuicheStatusNotifyListener(mQuicheStatusNotifyInfo);
        }
        Log.i(TAG, "init sucess:" + isSuccess);
        return isSuccess;
    }

    IQuicheStatusNotifyListener mQuicheStatusNotifyInfo = new IQuicheStatusNotifyListener() {
        @Override
        public void onQuicheStatusNotify(QuicheStatusNotifyInfo quicheStatusNotifyInfo) {
            // Reports that arrive before a mirror listener is set are dropped.
            if (quicheStatusNotifyInfo == null || mMirrorStateListener == null) {
                CLog.w(TAG, "onQuicheStatusNotify,value is invalid");
                return;
            }
            CLog.i(TAG, "onQuicheStatusNotify bitrate: " + quicheStatusNotifyInfo.getBitrate() +
                    " fps: " + quicheStatusNotifyInfo.getFps() + "  njava cmd: " + quicheStatusNotifyInfo.getCmd());
            // cmd 1 and 3 pause the encoder, 4 resumes it, 2 applies the new bitrate and fps and
            // then resets the encoder, and any other value only updates bitrate and fps. The
            // reported bitrate is multiplied by 1024, so 2000 becomes 2048000. Listener exceptions
            // are logged and swallowed, so the callback still returns normally.
            try {
                if (quicheStatusNotifyInfo.getCmd() == 1) {
                    mMirrorStateListener.onPauseEncode();
                } else if (quicheStatusNotifyInfo.getCmd() == 2) {
                    mMirrorStateListener.onBitrateCallback(quicheStatusNotifyInfo.getBitrate() * 1024);
                    mMirrorStateListener.onFrameCallback(quicheStatusNotifyInfo.getFps());
                    mMirrorStateListener.resetEncoder();
                } else if (quicheStatusNotifyInfo.getCmd() == 3) {
                    mMirrorStateListener.onPauseEncode();
                } else if (quicheStatusNotifyInfo.getCmd() == 4) {
                    mMirrorStateListener.onResumeEncode();
                } else {
                    mMirrorStateListener.onBitrateCallback(quicheStatusNotifyInfo.getBitrate() * 1024);
                    mMirrorStateListener.onFrameCallback(quicheStatusNotifyInfo.getFps());
                }
            } catch (Exception e) {
                CLog.w(TAG, e);
            }

        }
    };

    @Override
    public int receiveData(byte[] buffer, int start, int end) {
        // end is used as the byte count, not as an end index: start 4 and end 10 read 10 bytes
        // into buffer[4..13], so buffer needs room for start + end bytes. On timeout readAndCache
        // returns -1 and nothing is copied.
        byte[] result = new byte[end];
        int readCount = readAndCache(result, end);
        if (readCount > 0) {
            System.arraycopy(result, 0, buffer, start, readCount);
        }
        return readCount;
    }

    @Override
    public boolean sendData(byte[] buffer, int start, int end) {
        int result;
        if (isSubpackage) {
            int offset = 0;
            result = 0;
            // end is a length here too: with end 3000 the chunks are 1350, 1350 and 300 bytes,
            // after which offset equals end and the loop stops. With end 0 no chunk is sent and
            // the method returns true.
            int sendLength = Math.min(end, MAX_QUIC_LENGTH);
            while (sendLength > 0) {
                // Each chunk is copied into its own array, so every native send starts at index 0.
                byte[] bytes = new byte[sendLength];
                System.arraycopy(buffer, start + offset, bytes, 0, sendLength);
                result = lelinkQuiche.send(bytes, 0, sendLength);
                // a failed chunk ends the send, as a failed whole-buffer send does
                if (result != 0) {
                    break;
                }
                offset += sendLength;
                if (offset != end) {
                    sendLength = Math.min(end - offset, MAX_QUIC_LENGTH);
                } else {
                    break;
                }
            }
        } else {
            // Here start and end are passed to the native send unchanged.
            result = lelinkQuiche.send(buffer, start, end);
            if (result != 0) {
                CLog.i(TAG, "sendData failed ... ");
            }
        }
        return result == 0;
    }


    /**
     * Fills bytes[0..length) from cached leftovers first, then from recv packets, and returns
     * length, or -1 if 5 seconds pass first. Example: length 100 with 30 cached bytes copies those
     * 30, then a 1350-byte packet supplies the other 70, and its last 1280 bytes become the new
     * cache.
     */
    private int readAndCache(byte[] bytes, int length) {
        long start = System.currentTimeMillis();
        int offset = 0;
        int readLength = length;
        int readThisTime;
        if (mRemainBuffer != null) {
            // Enough cached data: the request is served without calling recv and only the unread
            // tail is kept. length equals readLength in this branch, so copying from index length
            // skips exactly what was served.
            if (mRemainBuffer.length >= readLength) {
                System.arraycopy(mRemainBuffer, 0, bytes, offset, readLength);
                int remainLength = mRemainBuffer.length - readLength;
                if (remainLength > 0) {
                    byte[] remainData = new byte[remainLength];
                    System.arraycopy(mRemainBuffer, length, remainData, 0, remainLength);
                    mRemainBuffer = remainData;
                } else {
                    mRemainBuffer = null;
                }
                return length;
            } else {
                // Too little cached data: all of it is used and only the shortfall is read from
                // the network.
                System.arraycopy(mRemainBuffer, 0, bytes, offset, mRemainBuffer.length);
                offset += mRemainBuffer.length;
                readLength -= mRemainBuffer.length;
                mRemainBuffer = null;
            }
        }

        while (System.currentTimeMillis() - start < TCP_READ_DATA_TIMEOUT) {
            // A fresh array on each attempt, because its tail may be kept as mRemainBuffer.
            byte[] cap = new byte[MAX_QUIC_LENGTH];
            readThisTime = lelinkQuiche.recv(cap, MAX_QUIC_LENGTH);
            // Nothing received; the loop retries until the time budget is spent.
            if (readThisTime <= 0) {
                continue;
            }
            // This packet completes the request; whatever it holds beyond readLength is cached for
            // the next call.
            if (readThisTime >= readLength) {
                System.arraycopy(cap, 0, bytes, offset, readLength);
                int remainLength = readThisTime - readLength;
                if (remainLength > 0) {
                    mRemainBuffer = new byte[remainLength];
                    System.arraycopy(cap, readLength, mRemainBuffer, 0, remainLength);
                } else {
                    mRemainBuffer = null;
                }
                return length;
            } else {
                // Partial packet: it is appended and the loop waits for the rest.
                System.arraycopy(cap, 0, bytes, offset, readThisTime);
                offset += readThisTime;
                readLength -= readThisTime;
            }
        }

        // Bytes gathered before the timeout are not put into the cache.
        return -1;
    }

    @Override
    public boolean setLongParam(String key, long param) {
        Log.i(TAG, "setLongParam key:" + key + " value:" + param);
        // Key and value go to native code unchanged; only a result of 0 counts as success.
        return lelinkQuiche.setLongParam(key, param) == 0;
    }

    @Override
    public void setMirrorStateListener(IMirrorStateListener mirrorStateListener) {
        mMirrorStateListener = mirrorStateListener;
    }

    @Override
    public boolean setStringParam(String key, String param) {
        Log.i(TAG, "setStringParam key:" + key + " value:" + param);
        return lelinkQuiche.setStringParam(key, param) == 0;
    }

    @Override
    public void setSubpackage(boolean isSubpackage) {
        // Takes effect on the next sendData call.
        this.isSubpackage = isSubpackage;
    }
}
