/*
 * Turns PCM pushed by a producer into encoded audio and sends it as RTP-style UDP packets from its
 * own thread. updatePCMData copies each buffer into a bounded queue. When the sample rate, channel
 * count or bit depth changes, it resets the resampler and bumps a generation counter. run takes
 * buffers, resamples non-44100 input in fixed chunks, widens mono to stereo, appends the result to
 * a ring buffer, then encodes 1920-byte blocks from the ring and sends each with a 12-byte header.
 * formatLock and formatGeneration keep format changes and stopThread from racing the buffer
 * handling, and setServerInfo must come before startTask because the host is resolved once when
 * the thread starts.
 */
package com.hpplay.sdk.source.mirror;

import android.content.Context;

import com.hpplay.audioread.audioencode;
import com.hpplay.sdk.source.api.AudioStateListener;
import com.hpplay.sdk.source.api.ISpacailChannelInteractive;
import com.hpplay.sdk.source.util.Logger;
import com.hpplay.spxresample.SpxResample;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.ReentrantLock;

public class CustomAudioEncoder extends Thread implements ISpacailChannelInteractive {

    private static final String TAG = "CustomAudioEncoder";

    //--------------jni-----------------------
    private audioencode encoder;

    //-------------spx----------------
    private SpxResample resampler;

    //---------------------
    private String serverHost;
    private int serverPort = 0;
    private InetAddress address;
    private DatagramSocket socket;
    private FileOutputStream dumpStream;
    /**
     * Holds the current batch after resampling and mono widening; run reassigns it each iteration
     * rather than filling it in place.
     */
    private byte[] frameBuffer = new byte[16384];
    private AudioStateListener stateListener;
    /**
     * volatile so the run loop sees the flag that stopThread sets from another thread.
     */
    private volatile boolean stopped = false;
    private final ReentrantLock formatLock = new ReentrantLock();
    /**
     * Incremented by configureResampler; run compares a snapshot taken before blocking on the
     * queue with the current value to notice a format change that happened while it waited.
     */
    private volatile int formatGeneration = 0;
    /**
     * sendPacket adds 480 before writing, so the first packet carries 960 and each later one 480
     * more.
     */
    private int timestamp = 480;
    /**
     * Incremented before use, so the first packet carries 1; past 32767 it turns negative, but the
     * two header bytes still step through the full 16-bit range.
     */
    private short sequenceNumber = 0;
    /**
     * 983040 bytes is exactly 512 encode blocks of 1920, so block reads that start at 0 never
     * straddle the end of the ring.
     */
    private byte[] ringBuffer = new byte[983040];
    /**
     * readPosition and writePosition are running byte counts, not indices; the ring index is the
     * count modulo 983040, and their difference is the number of unread bytes.
     */
    private int readPosition;
    private int writePosition;
    private Context context;
    public static final int SAMPLE_RATE = 44100;
    private static final int CHANNELS_MONO = 1;
    private static final int CHANNELS_STEREO = 2;
    private int bitDepth;


    /**
     * Holds at most 64 buffers; put in updatePCMData blocks the producer while the queue is full.
     */
    private LinkedBlockingQueue<byte[]> pcmQueue = new LinkedBlockingQueue<byte[]>(64);
    private RandomAccessFile audioFile = null;
    private RandomAccessFile pcmFile = null;
    /**
     * Size of the outgoing packet buffer: 12 header bytes followed by the encoded payload.
     */
    private int bufferSize = 16384;
    /**
     * Bytes of input passed to the resampler per call; 0 marks 44100 input, which is not
     * resampled. Rates other than 48000, 16000 and 44100 keep the previous value.
     */
    private int pcmChunkSize = 2560;
    private int channels = 0;
    private int sampleRate = 0;
    /**
     * Tail of a buffer that did not fit into the current resampler chunk; it is prepended to the
     * next buffer.
     */
    private byte[] leftover = null;
    private BlockingQueue<byte[]> frameQueue = new LinkedBlockingQueue<>(10);
    private int frameIndex = 0;

    public CustomAudioEncoder(Context mContext) {
        setName(TAG);
        context = mContext;
    }

    private void writeDump(byte[] bytes, int length) {
        if (dumpStream != null) {
            try {
                dumpStream.write(bytes, 0, length);
                dumpStream.flush();
            } catch (IOException e) {
            }
        }
    }


    /**
     * Runs on the producer's thread. The format check happens under formatLock so it cannot
     * interleave with run's handling of a buffer; the copy and put happen after unlocking, so a
     * producer blocked on a full queue does not hold the lock.
     */
    @Override
    public void updatePCMData(int sampleRate, int channel, int bitDepth, byte[] data, int clen, int len) {
        if (data == null || len <= 0) {
            return;
        }
        formatLock.lock();
        try {
            // A difference in any of the three values resets the pipeline; since all three start
            // at 0, the first call with a real format always does.
            if (this.channels != channel || sampleRate != this.sampleRate || bitDepth != this.bitDepth) {
                this.channels = channel;
                this.sampleRate = sampleRate;
                this.bitDepth = bitDepth;
                configureResampler(sampleRate,channel,bitDepth);
            }
        } finally {
            formatLock.unlock();
        }
        Logger.e(TAG, "updatePCMData " + sampleRate + "   " + channel + "  " + data.length);
        try {
            // Only data[clen, clen+len) is copied, so the queued bytes do not change with later
            // writes to the caller's array.
            byte[] buf = new byte[len];
            System.arraycopy(data, clen, buf, 0, len);
            // An interrupt while waiting here is caught and logged, and that buffer is lost.
            pcmQueue.put(buf);
        } catch (Exception e) {
            Logger.logException(TAG, e);
        }

    }

    /**
     * When reached from updatePCMData, formatLock is held. Discards queued and leftover bytes of
     * the old format, picks the chunk size, initialises the resampler toward 44100 unless the
     * input is already 44100, and bumps formatGeneration so run drops any buffer taken before the
     * change and reallocates its chunk buffer.
     */
    public void configureResampler(int sampleRate,int channels,int bitDepth){
        pcmQueue.clear();
        leftover = null;
        this.channels = channels;
        this.sampleRate = sampleRate;
        this.bitDepth = bitDepth;
        if (resampler == null){
            resampler = new SpxResample();
        }
        // 2560 bytes are 1280 16-bit samples per resampler call, for both 48000 and 16000 input.
        if (sampleRate == 48000){
            pcmChunkSize = 2560;
        }else if (sampleRate == 16000){
            pcmChunkSize = 2560;
        }else if (sampleRate == 44100){
            pcmChunkSize = 0;
        }
        // An init failure is logged and not rethrown.
        if (pcmChunkSize != 0){
            try {
                int code = resampler.init(channels, sampleRate, SAMPLE_RATE, 1);
                Logger.e(TAG, "-------init code --- " + code);
            } catch (Exception e) {
                Logger.logException(TAG, e);
            }
        }
        formatGeneration++;

    }

    @Override
    public void setChannel(OutputStream out) {
    }

    /**
     * Only stores the target; run resolves the host once at thread start, so later calls do not
     * redirect the stream.
     */
    @Override
    public void setServerInfo(String serverIP, int serverPort) {
        this.serverPort = serverPort;
        this.serverHost = serverIP;
    }

    /**
     * Loops until stopped. Each pass handles one queued buffer, or leftover bytes, then encodes
     * and sends blocks while more than 1920 bytes are unread, and release runs on exit.
     */
    @Override
    public void run() {
        Logger.e(TAG, " AudioRecorder run");


        try {
            // -19 is Android's urgent-audio thread priority; a failure to set it is only logged.
            android.os.Process.setThreadPriority(-19);
        } catch (Exception e) {
            Logger.logException(TAG, e);
        }


        encoder = audioencode.getInstance();
        encoder.InitFdkEncoder(192000, 44100);
        try {
            // If resolution or socket creation fails, address or socket stays null; encoding
            // continues and sendPacket skips sending.
            address = InetAddress.getByName(serverHost);
            socket = new DatagramSocket();
        } catch (Exception e) {
            Logger.logException(TAG, e);
        }

        byte[] dstPacketBuf = new byte[bufferSize];
        // One-element array used as an out-parameter for the encoder's output length.
        int[] outDataLength = new int[1];
        int ret = 0, bytes_read;

        Logger.e(TAG, " start record");

        if (stateListener != null) {
            stateListener.onStartEncoder();
        }


        // Sized from pcmChunkSize at thread start and sized again after each configureResampler
        // call.
        ByteBuffer in = null;
        in = ByteBuffer.allocateDirect(pcmChunkSize);
        // -1 differs from the starting formatGeneration, so the first handled buffer reallocates
        // in for the current chunk size.
        int inGeneration = -1;

        int len = 0;
        // Receives resampled samples; only the first len returned by the resampler are valid.
        short outBuffer[] = new short[10240];
        short[] sbuffer = null;
        byte[] headTmp = new byte[2048];
        // 1920 bytes of 16-bit stereo are 480 sample frames, matching the 480 timestamp step in
        // sendPacket.
        byte[] encodeBuf = new byte[1920];
        // The label lets an encode failure leave the draining loop and go back to waiting for
        // input.
        mainLoop:
        while (!stopped) {
            try {
                Logger.e(TAG, "update");
                byte[] buff;
                // Taken before take may block, so a format change during the wait can be detected
                // afterwards.
                int takenGeneration = formatGeneration;
                // enough leftover data for a full chunk: process it without waiting for new input
                if (leftover != null && leftover.length >= pcmChunkSize) {
                    // An empty buffer lets the leftover alone fill the next chunk in the merge
                    // step below.
                    buff = new byte[0];
                } else {
                    // Blocks until data arrives; the interrupt from stopThread ends the wait with
                    // an exception that the outer catch logs before the loop rechecks stopped.
                    buff = pcmQueue.take();
                }
                // Held until after mono widening, or released by finally on continue or exception,
                // so the format fields and resampler cannot change mid-buffer.
                formatLock.lock();
                // A buffer taken while the format changed may be of the old format and is dropped.
                if (stopped || takenGeneration != formatGeneration) {
                    // continue still runs finally, which releases the lock.
                    continue;
                }
                if (inGeneration != formatGeneration) {
                    inGeneration = formatGeneration;
                    in = ByteBuffer.allocateDirect(pcmChunkSize);
                }
                // 44100 input goes straight through, with no chunking and no leftover handling.
                if (sampleRate == SAMPLE_RATE) {
                    frameBuffer = buff;
                    bytes_read = buff.length;
                }else  {
                    if (leftover != null) {
                        byte[] buff2 = buff;
                        buff = new byte[buff2.length + leftover.length];
                        System.arraycopy(leftover, 0, buff, 0, leftover.length);
                        System.arraycopy(buff2, 0, buff, leftover.length, buff2.length);
                        leftover = null;
                    }
                    // Worked case, 2560-byte chunk and 1000-byte buffers: the first two fit
                    // (remaining 2560, then 1560) and the loop waits for more; the third meets
                    // remaining 560, so its last 440 bytes become leftover and its first 560
                    // complete the chunk.
                    if (in.remaining() > buff.length) {
                        in.put(buff, 0, buff.length);
                        continue;
                    } else if (in.remaining() < buff.length) {
                        // leftover is sized and copied before the put, because remaining() drops
                        // to 0 after it.
                        leftover = new byte[buff.length - in.remaining()];
                        System.arraycopy(buff, in.remaining(), leftover, 0, leftover.length);
                        in.put(buff, 0, in.remaining());
                    } else {
                        in.put(buff, 0, in.remaining());
                    }
                    ((Buffer) in).rewind();
                    // The full chunk is read back after the rewind; in is then cleared so the next
                    // chunk starts at position 0.
                    byte[] in_buf = new byte[pcmChunkSize];
                    in.get(in_buf, 0, pcmChunkSize);
                    sbuffer = bytesToShorts(in_buf);
                    // len is the number of output samples written to outBuffer.
                    len = resampler.resample(1, sbuffer, sbuffer.length, outBuffer, outBuffer.length);
                    short[] byArry=new short[len];
                    System.arraycopy(outBuffer,0,byArry,0,len);
                    frameBuffer = shortsToBytes(byArry);
                    Logger.e(TAG, "---------  >>>>>>>> " + frameBuffer.length);
                    ((Buffer) in).clear();
                    bytes_read = frameBuffer.length;
                }
                // Only mono input is widened. bitDepth 2 repeats each 2-byte sample, bitDepth 3
                // repeats each byte, and other bit depths pass through unchanged.
                if (channels == CHANNELS_MONO) {//如果声道为单声道 音频编码需要双声道 编码是每两个字节编码为两个字节 左右声道都是这个字节
                    if(bitDepth==2){
                        frameBuffer =pairBytes(frameBuffer,bytes_read);
                    }else if(bitDepth==3){
                        frameBuffer =duplicateBytes(frameBuffer, bytes_read);
                    }
                    bytes_read = frameBuffer.length;
                }
                // Released before ring and network work, so updatePCMData and stopThread do not
                // wait on sending.
                formatLock.unlock();

                // Reached when the resampler yields no samples or an empty buffer passes through;
                // the thread sleeps 10 ms before the next pass.
                if (bytes_read <= 0) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        Logger.logException(TAG, e);
                    }
                    continue;
                }

                // Space from the write index to the ring end. For example, writePosition 982000
                // leaves 1040 bytes, so a 4000-byte batch is written as 1040 bytes at the end and
                // 2960 at the start.
                int remSize = 983040 - writePosition % 983040;
                if (bytes_read > remSize) {
                    try {
                        System.arraycopy(frameBuffer, 0, ringBuffer, writePosition % 983040, remSize);
                    } catch (Exception e) {
                        Logger.logException(TAG, e);
                    }
                    try {
                        System.arraycopy(frameBuffer, remSize, ringBuffer, 0,
                                bytes_read - remSize);
                    } catch (Exception e) {
                        Logger.logException(TAG, e);
                    }
                } else {
                    try {
                        System.arraycopy(frameBuffer, 0, ringBuffer, writePosition % 983040,
                                bytes_read);
                    } catch (Exception e) {
                        Logger.logException(TAG, e);
                    }
                }

                try {
                    // Both counters move back by whole ring lengths once readPosition passes 100
                    // ring lengths, which keeps them well below int overflow.
                    if (readPosition > 98304000) {
                        // Example: readPosition 98305000 gives a shift of 98304000, leaving
                        // readPosition at 1000. The shift is a multiple of 983040 and of 1920, so
                        // ring indices, block alignment and the unread count all stay the same.
                        int shift = readPosition - readPosition % 983040;
                        readPosition -= shift;
                        writePosition -= shift;
                    }
                    writePosition += bytes_read;
                } catch (Exception e) {
                    Logger.logException(TAG, e);
                }

                // Strictly more than 1920 unread bytes are required, so exactly one block waits
                // for the next batch.
                while (!stopped
                        && (writePosition - readPosition) > 1920) {
                    try {
                        // readPosition only advances in steps of 1920, and the ring holds 512
                        // blocks, so this read never wraps past the ring end.
                        System.arraycopy(ringBuffer, readPosition % 983040, encodeBuf, 0,
                                1920);
                    } catch (Exception e) {
                        Logger.logException(TAG, e);
                    }
                    try {
                        // encodeBuf holds the 1920 bytes just read from the ring.
                        readPosition += 1920;

                        byte[] data = encodeBuf;
                        outDataLength[0] = 0;
                        // The block is consumed even if encoding fails, because readPosition has
                        // already advanced.
                        ret = encoder.FdkEncodeAudio(headTmp, outDataLength, data, 1920);
                    } catch (Exception e) {
                        Logger.logException(TAG, e);
                    }
                    // A failure abandons the rest of this drain; the unread ring data is encoded
                    // after the next input batch.
                    if (ret != 0) {
                        Logger.i(TAG, "Audio Frame Encode Failed");
                        continue mainLoop;
                    }
                    try {
                        // The payload goes after the 12 header bytes that sendPacket fills in.
                        System.arraycopy(headTmp, 0, dstPacketBuf, 12, outDataLength[0]);
                    } catch (Exception e) {
                        Logger.logException(TAG, e);
                    }
                    try {
                        // An encode call that produced no output sends nothing.
                        if (outDataLength[0] > 0) {
                            sendPacket(dstPacketBuf, socket, address, outDataLength[0]);
                        }
                    } catch (Exception e) {
                        Logger.logException(TAG, e);
                    }
                }

            } catch (Exception e) {
                Logger.logException(TAG, e);
            } finally {
                if (formatLock.isHeldByCurrentThread()) {
                    formatLock.unlock();
                }
            }
        }
        // Reached only after stopped is set; the socket and encoder are closed on this thread.
        release();
        Logger.e(TAG, "audio thread exit...");
    }

    /**
     * Reads little-endian 16-bit samples; an odd trailing byte is dropped by the integer division.
     */
    static short[] bytesToShorts(byte[] input) {
        short[] shorts = new short[input.length / 2];
        ByteBuffer byteBuffer = ByteBuffer.wrap(input);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);  // 假设 PCM 字节数据是小端序的
        byteBuffer.asShortBuffer().get(shorts);
        return shorts;
    }

    /**
     * Inverse of bytesToShorts: little-endian, two bytes per sample.
     */
    static byte[] shortsToBytes(short[] input) {
        byte[] output = new byte[input.length * 2];
        ByteBuffer.wrap(output).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(input);
        return output;
    }

    /**
     * Repeats every byte, so [a, b] becomes [a, a, b, b]; only the first inputBytesCount bytes are
     * read.
     */
    public static byte[] duplicateBytes(byte[] inputBytes, int inputBytesCount) {
        // 创建一个新的字节数组，其大小是输入数组的大小的两倍
        byte[] outputBytes = new byte[inputBytesCount * 2];
        // 遍历输入数组，将每个字节复制到输出数组的对应位置
        for (int i = 0; i < inputBytesCount; i++) {
            outputBytes[i * 2] = inputBytes[i];
            outputBytes[i * 2 + 1] = inputBytes[i];
        }
        // 返回输出数组
        return outputBytes;
    }

    /**
     * 配对字节 例如 新增的字节和原来的字节两两一组，需要左右声道都播放新增的字节
     */
    public static byte[] pairBytes(byte[] inputBytes, int inputBytesCount) {
        // Each 2-byte sample is written twice, once from its even index and once from its odd one,
        // so [a, b] becomes [a, b, a, b] and left and right carry the same sample.
        byte[] outputBytes = new byte[inputBytesCount * 2];
        for (int i = 0; i < inputBytesCount; i++) {
            if (i % 2 == 0) {
                outputBytes[2 * i] = inputBytes[i];
                outputBytes[2 * i + 1] = inputBytes[i + 1];
            } else {
                outputBytes[2 * i] = inputBytes[i - 1];
                outputBytes[2 * i + 1] = inputBytes[i];
            }
        }
        return outputBytes;
    }

    /**
     * stopped is set and the resampler destroyed under formatLock, so destruction cannot overlap
     * run's resampling. stopped is set first, so an exception from destroy still leaves the thread
     * stopping; one case is when no format was ever configured and resampler is null.
     */
    public void stopThread() {
        Logger.e(TAG, " set audio thread stop status");
        formatLock.lock();
        try {
            stopped = true;
            resampler.destroy();
        } catch (Exception e) {
            Logger.logException(TAG, e);
        } finally {
            formatLock.unlock();
        }
        // Clearing the queue frees a producer blocked in put, and the interrupt wakes run if it is
        // waiting in take.
        pcmQueue.clear();
        leftover = null;
        interrupt();
    }

    @Override
    public void audioPause() {

    }

    @Override
    public void audioResume() {

    }

    /**
     * Fills the fixed 12-byte RTP header in front of the payload already at offset 12. It returns
     * without sending if the socket or address was never set up.
     */
    private void sendPacket(byte[] dstPacketBuf, DatagramSocket socket, InetAddress address,
                            int len) {
        if (socket == null || address == null) {
            return;
        }
        try {

            dstPacketBuf[0] = (byte) (0x80); //disable padding, extension, 0 CSCRC
            dstPacketBuf[1] = (byte) 0x60;   //Payload type: 96

            //3th byte and 4th byte ----- sequence
            sequenceNumber++;
            // Sequence and timestamp are written big-endian.
            dstPacketBuf[2] = (byte) (sequenceNumber >> 8);
            dstPacketBuf[3] = (byte) (sequenceNumber);

            //5th byte and 6th byte and 7th byte and 8th byte ---- timestamp
            timestamp += 480;
            dstPacketBuf[4] = (byte) (timestamp >> 24);
            dstPacketBuf[5] = (byte) (timestamp >> 16);
            dstPacketBuf[6] = (byte) (timestamp >> 8);
            dstPacketBuf[7] = (byte) (timestamp);

            // The SSRC is left as zero.
            dstPacketBuf[8] = 0x00;  //ssrc
            dstPacketBuf[9] = 0x00;
            dstPacketBuf[10] = 0x00;
            dstPacketBuf[11] = 0x00;


            // The length covers header plus payload; serverPort is the value given to
            // setServerInfo.
            DatagramPacket pack = new DatagramPacket(dstPacketBuf, len + 12, address, serverPort);
            socket.send(pack);
        } catch (Exception e) {
            Logger.logException(TAG, e);
        }
    }

    /**
     * Notifies the listener first, then closes the socket and encoder and drops the buffers; the
     * thread cannot run again afterwards.
     */
    public synchronized void release() {
        if (stateListener != null) {
            stateListener.onAudioEncoderExit();
        }
        if (socket != null) {
            socket.close();
            socket = null;
        }
        if (encoder != null) {
            encoder.CloseFdkEncoder();
            encoder = null;
        }

        ringBuffer = null;
        frameBuffer = null;
        Logger.e(TAG, "audio thread exit...");
    }

    @Override
    public void setStateListener(AudioStateListener listener) {
        this.stateListener = listener;
    }


    /**
     * A Thread can be started only once, so a second startTask throws IllegalThreadStateException.
     */
    @Override
    public void startTask() {
        start();
    }

    @Override
    public void stopTask() {
        stopThread();
    }
}
