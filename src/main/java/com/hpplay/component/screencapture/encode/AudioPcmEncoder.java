/*
 * Encodes PCM that is captured elsewhere into AAC on its own worker thread. Producers call
 * enqueuePcm, which puts frames into a queue bounded at 20. run() takes each frame, resamples it
 * when its format changes, pushes it to the native AAC encoder and drains every ready packet to
 * the callback. Delivery is paced to real time by counting 480 samples per packet. stopEncoding
 * sets the stop flag, interrupts the thread and waits briefly. The native encoder and resampler
 * are freed on the worker thread once run() leaves its loop.
 */
package com.hpplay.component.screencapture.encode;

import android.media.AudioFormat;
import android.media.MediaRecorder;

import com.hpplay.component.common.screencupture.IScreenCaptureCallbackListener;
import com.hpplay.component.common.utils.CLog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class AudioPcmEncoder extends Thread implements AudioEncoder {
    public IScreenCaptureCallbackListener callback;
    public int channelMask = AudioFormat.CHANNEL_IN_STEREO;
    public int encoding = AudioFormat.ENCODING_PCM_16BIT;
    public int inputSampleRate = 44100;
    public int sampleRate = 44100;

    public boolean paused = false;
    public boolean stopped = false;
    public AudioModule.Resampler resampler;
    /**
     * Sized from the initial inputSampleRate, so it holds 44100 bytes. Later rate changes do not
     * resize it.
     */
    public byte[] inputBuffer = new byte[inputSampleRate];

    public AudioModule.AACEncoder aacEncoder;
    public byte[] outputBuffer = new byte[sampleRate];
    /**
     * Holds at most 20 frames. enqueuePcm uses offer, so a frame that arrives while the queue is
     * full is dropped instead of blocking the producer.
     */
    public BlockingQueue<PCMInfo> pcmQueue = new LinkedBlockingQueue<>(20);

    public AudioPcmEncoder() {
        setName("AudioPcmEncoder");
        // Created eagerly in the constructor at 44100 Hz, two channels and 192000 bit/s. It is
        // freed by release() if the thread never starts, otherwise at the end of run().
        aacEncoder = AudioModule.getInstance().createAacEncoder(MediaRecorder.AudioSource.DEFAULT,
                sampleRate, AudioFormat.ENCODING_PCM_16BIT, 2, 192000);
    }

    @Override
    public void setChannelMask(int mask) {
        this.channelMask = mask;
    }


    @Override
    public void setEncoding(int encoding) {
        this.encoding = encoding;
    }


    /**
     * Has no effect here. Every packet this class delivers carries type 1 in the callback.
     */
    @Override
    public void setAudioDataType(int type) {

    }

    @Override
    public int getAudioDataType() {

        return 0;
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void resumeEncoding() {
        paused = false;
    }

    /**
     * Interrupting makes a blocking take() or sleep in run() throw, which ends the loop. The join
     * waits at most 500 ms, so the thread may still be releasing native objects when this returns.
     */
    public void stopThread() {
        CLog.i("AudioPcmEncoder", " set audio thread stop status");
        stopped = true;
        interrupt();
        try {
            join(500);
            CLog.i("AudioPcmEncoder", "stopThread join finish");
        } catch (Exception e) {
            CLog.w("AudioPcmEncoder", "stopThread join exception ", e);
        }
    }

    /**
     * Wall-clock seconds since the first packet and seconds of audio emitted so far, compared in
     * run() to pace delivery.
     */
    public double elapsedSeconds;
    public double sampleSeconds;

    @Override
    public void run() {
        super.run();
        CLog.i("AudioPcmEncoder", "start external  audio encode thread");
        elapsedSeconds = 0;
        sampleSeconds = 0;
        try {
            long totalPacketWrote = 0;
            long startTimeMs = 0;
            while (!stopped) {
                if (paused) {
                    Thread.sleep(10);
                } else {
                    // Blocks until a frame arrives. An interrupt from stopThread throws here and
                    // lands in the catch below.
                    PCMInfo pcm = pcmQueue.take();
                    encodeFrame(pcm.sampleRate, pcm.channelCount, pcm.bitsPerSample, pcm.data, pcm.dataLength, pcm.timestamp);
                    int size = aacEncoder.pull(outputBuffer);
                    while (size > 0) {
                        if (startTimeMs == 0) {
                            startTimeMs = System.currentTimeMillis();
                        }
                        // Each packet is counted as 480 samples. Example: after 92 packets the
                        // total is 44160, so sampleSeconds is 44160/44100 ≈ 1.0014. If only 0.9 s
                        // of wall time has passed, diff is 101 ms and the thread sleeps that long
                        // before delivering.
                        totalPacketWrote += 480;
                        elapsedSeconds = (System.currentTimeMillis() - startTimeMs) / 1000.0;
                        sampleSeconds = totalPacketWrote / (sampleRate * 1.0F);
                        long diff = (long) ((sampleSeconds - elapsedSeconds) * 1000);
                        if (diff > 0) {
                            Thread.sleep(diff);
                        }
                        CLog.d("AudioPcmEncoder", "audio: " + elapsedSeconds + ";sample: " + sampleSeconds + ";diff: " + diff);
                        if (callback != null) {
                            // A copy is needed because the next pull overwrites outputBuffer.
                            byte[] data = new byte[size];
                            System.arraycopy(outputBuffer, 0, data, 0, size);
                            // The final 1 marks the payload as AAC, the same value
                            // AudioRecordEncoder passes from its AAC loop.
                            callback.onAudioDataCallback(data, 0, size, 1);
                        }
                        size = aacEncoder.pull(outputBuffer);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including the interrupt from stopThread, ends the loop and falls
            // through to the native cleanup below.
            CLog.w("AudioPcmEncoder", e);
        }

        // Native objects are freed here, on the worker thread after the loop; release() frees
        // the encoder only when the thread was never started.
        try {
            if (aacEncoder != null) {
                aacEncoder.release();
                aacEncoder = null;
            }
        } catch (Exception e) {
            CLog.w("AudioPcmEncoder", e);
        }
        try {
            if (resampler != null) {
                resampler.release();
                resampler = null;
            }
        } catch (Exception e) {
            CLog.w("AudioPcmEncoder", e);
        }
    }


    @Override
    public synchronized void start() {
        super.start();
    }

    @Override
    public void stopEncoding() {
        stopThread();
    }

    /**
     * 判断录音线程是否正在运行
     */
    @Override
    public boolean isRunning() {
        // Becomes false as soon as a stop is requested, even while the thread is still finishing.
        return isAlive() && !stopped;
    }

    @Override
    public void release() {
        CLog.i("AudioPcmEncoder", "releaseAudioEncoder ...");
        if (getState() == Thread.State.NEW && aacEncoder != null) {
            try {
                aacEncoder.release();
                aacEncoder = null;
            } catch (Exception e) {
                CLog.w("AudioPcmEncoder", e);
            }
        }
    }

    /**
     * 设置传入的采样率，要跟发送的数据采样率一致
     *
     * @param sample
     */
    @Override
    public void setSampleRate(int sample) {
        inputSampleRate = sample;
    }

    @Override
    public void setCallback(IScreenCaptureCallbackListener callback) {
        this.callback = callback;
    }

    /**
     * Runs on the worker thread for each dequeued frame. A null array, or a count of 0 or less, is
     * ignored, and so is every frame after stop is requested.
     */
    public void encodeFrame(int sampleRate, int channelCount, int bitsPerSample, byte[] data, int dataLength, int timestamp) {
        // the last argument is the byte count that gets resampled and pushed to the encoder
        if (data == null || timestamp <= 0) {
            return;
        }
        if (stopped) {
            return;
        }
        // Compares the frame with the values stored from the previous frame, which start as the
        // field defaults. On any difference the old resampler is released and a new one that
        // targets 44100 Hz is built. Otherwise the existing resampler is reused.
        if (inputSampleRate != sampleRate || this.channelMask != channelCount
                || this.encoding != bitsPerSample) {
            inputSampleRate = sampleRate;
            this.channelMask = channelCount;
            this.encoding = bitsPerSample;
            if (this.resampler != null) {
                this.resampler.release();
                this.resampler = null;
            }
            // Any channel count other than 1 is treated as two channels.
            int channelCnt = 2;
            if (channelCount == 1) {
                channelCnt = 1;
            }
            resampler = AudioModule.getInstance().createResampler(inputSampleRate, 44100, channelCnt, 2, this.encoding, 2);
        }
        // The frame is converted into the shared inputBuffer, and the returned count replaces the
        // length, so the encoder receives converted bytes. Without a resampler, the original array
        // and count are pushed as they are.
        if (resampler != null) {
            timestamp = resampler.resample(data, timestamp, inputBuffer, inputBuffer.length);
            data = inputBuffer;
        }
        if (aacEncoder != null) {
            aacEncoder.push(data, timestamp);
        }
    }

    /**
     * Called on the producer's thread. The array is stored by reference, so its contents must stay
     * unchanged until the worker has taken the frame.
     */
    @Override
    public void enqueuePcm(int sampleRate, int channelCount, int bitsPerSample, byte[] data, int dataLength, int timestamp) {
        try {
            PCMInfo pcmInfo = new PCMInfo();
            pcmInfo.sampleRate = sampleRate;
            pcmInfo.bitsPerSample = bitsPerSample;
            pcmInfo.channelCount = channelCount;
            pcmInfo.data = data;
            pcmInfo.dataLength = dataLength;
            pcmInfo.timestamp = timestamp;
            // The boolean result of offer is ignored, so a full queue drops the frame without any
            // log.
            pcmQueue.offer(pcmInfo);
        } catch (Exception e) {
            CLog.w("AudioPcmEncoder", e);
        }
    }
}
