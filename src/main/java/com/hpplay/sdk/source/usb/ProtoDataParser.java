/*
 * Reads control messages from a USB input stream on its own thread and turns them into listener
 * callbacks. run pulls raw chunks, parseData rebuilds length-prefixed frames across chunk
 * boundaries using fields kept between reads, and callback dispatches each complete frame by its
 * first byte. release interrupts the thread and closes the stream, which ends the blocking read
 * and the loop.
 */
package com.hpplay.sdk.source.usb;

import com.hpplay.sdk.source.log.SourceLog;

import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 读取控制数据后要解析进行默认指令
 */
public class ProtoDataParser extends Thread {

    private static final String TAG = "MirrorDataParser";

    private static final int MAX_USB_LENGTH = 16000;
    //开始投屏
    private static final byte TYPE_MIRROR_INFO = 0x01;
    //停止投屏
    private static final byte TYPE_MIRROR_STOP = 0x02;
    //广播最大player帧率
    private static final byte TYPE_MIRROR_MAX_FPS = 0x03;

    private final byte[] mMaxData = new byte[MAX_USB_LENGTH];

    /**
     * Collects the 4-byte little-endian length header, which may arrive split across reads.
     */
    private final ByteBuffer mBuffer = ByteBuffer.allocateDirect(4).order(ByteOrder.LITTLE_ENDIAN);
    private int mOffset = 0;
    private int mFrameLen = 0;
    //暂存读取帧
    private byte[] mFrameRead = null;

    private FileInputStream mInStream;
    private IUsbStateListener mUsbStateListener;

    public ProtoDataParser(FileInputStream inStream, IUsbStateListener listener) {
        this.mInStream = inStream;
        this.mUsbStateListener = listener;
    }

    @Override
    public void run() {
        super.run();
        SourceLog.i(TAG, "ProtoDataParser");
        while (!this.isInterrupted()) {
            try {
                // Any exception ends the loop, including the one raised when end of stream returns
                // -1 and the array size is negative.
                int size = mInStream.read(mMaxData, 0, mMaxData.length);
                byte[] readData = new byte[size];
                System.arraycopy(mMaxData, 0, readData, 0, size);
                SourceLog.i(TAG, "receive data " + new String(readData));
                parseData(readData);
            } catch (Exception e) {
                SourceLog.w(TAG, e);
                break;
            }
        }
        SourceLog.i(TAG, "ProtoDataParser exit");
    }

    private void parseData(byte[] readData) {
        int pos = 0;
        try {
            while (pos < readData.length) {
                if (mFrameRead == null) {
                    // With only part of a header available, the chunk is used up and parsing
                    // resumes from the saved header bytes on the next read.
                    int headLen = Math.min(mBuffer.remaining(), readData.length - pos);
                    mBuffer.put(readData, pos, headLen);
                    pos += headLen;
                    if (mBuffer.hasRemaining()) {
                        break;
                    }
                    mBuffer.rewind();
                    mFrameLen = mBuffer.getInt();
                    mBuffer.clear();
                    // An oversized length drops the rest of this chunk; mBuffer is already
                    // cleared, so the next read starts a fresh header.
                    if (mFrameLen > MAX_USB_LENGTH) {
                        break;
                    }
                    mFrameRead = new byte[mFrameLen];
                    mOffset = 0;
                }
                //当前帧不满足整帧时暂存
                int copyLen = Math.min(mFrameLen - mOffset, readData.length - pos);
                // Example: header 05 00 00 00 gives frameLen 5; if only 3 payload bytes follow,
                // mOffset stays 3 until the next read supplies 2 more.
                System.arraycopy(readData, pos, mFrameRead, mOffset, copyLen);
                mOffset += copyLen;
                pos += copyLen;
                if (mOffset == mFrameLen) {
                    //满足整帧写入
                    byte[] frame = mFrameRead;
                    mFrameRead = null;
                    callback(frame);
                }
            }
        } catch (Exception e) {
            // On any error the partial frame and header are discarded so the next read starts with
            // a new header.
            mFrameRead = null;
            mBuffer.clear();
            SourceLog.w(TAG, e);
        }
    }

    /**
     * 分类型数据返回给监听器
     *
     * @param data 类型字节开头的帧数据
     */
    private void callback(byte[] data) {
        // A zero-length frame makes this index throw; parseData catches it and resets its state.
        byte type = data[0];
        if (mUsbStateListener != null) {
            // Frames whose type matches none of the three constants are ignored.
            if (TYPE_MIRROR_INFO == type) {
                //投屏状态数据
                byte[] stateData = new byte[data.length - 1];
                System.arraycopy(data, 1, stateData, 0, stateData.length);
                mUsbStateListener.onMirrorStart(new String(stateData));
            } else if (TYPE_MIRROR_MAX_FPS == type) {
                byte[] stateData = new byte[data.length - 1];
                System.arraycopy(data, 1, stateData, 0, stateData.length);
                ByteBuffer buffer = ByteBuffer.allocate(stateData.length).order(ByteOrder.LITTLE_ENDIAN);
                buffer.put(stateData);
                buffer.rewind();
                // Bytes 1-4 form a little-endian int, so 1E 00 00 00 reports 30.
                int FPS = buffer.getInt();
                mUsbStateListener.onFpsChange(FPS);
            } else if (TYPE_MIRROR_STOP == type) {
                SourceLog.i(TAG, "callback TYPE_MIRROR_STOP");
                //停止投屏
                mUsbStateListener.onMirrorStop();
            }
        }
    }

    /**
     * Closing the stream makes a blocked read fail so run exits; the fields are nulled afterwards,
     * so the parser cannot be restarted.
     */
    public synchronized void release() {
        this.interrupt();
        try {
            mInStream.close();
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }
        mInStream = null;
        mUsbStateListener = null;
        SourceLog.i(TAG, "release");
    }
}
