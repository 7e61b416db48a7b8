/*
 * Captures audio directly with AudioRecord on its own thread and delivers it as raw PCM or as AAC.
 * init() chooses the source before start(). With a MediaProjection it sets up playback capture on
 * Android Q and later; without one it tries a submix recorder and falls back to the microphone.
 * run() creates the AAC encoder and, for AAC output at a rate other than 44100, a resampler. It
 * then starts recording, optionally starts local audio encoding in ScreenRecorder, and loops until
 * stopped. Both loops also feed ScreenRecorder. requestStop sets the flag and interrupts the
 * thread; run() calls release() itself when the loop ends.
 */
package com.hpplay.component.screencapture.encode;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.AudioRecord;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.hpplay.component.common.screencupture.IScreenCaptureCallbackListener;
import com.hpplay.component.common.utils.CLog;
import com.hpplay.component.screencapture.recorder.AudioConfig;
import com.hpplay.component.screencapture.recorder.ScreenRecorder;

public class AudioRecordEncoder extends Thread implements AudioEncoder {
    public AudioRecord audioRecord;
    public AudioManager audioManager;
    public Context context;
    public IScreenCaptureCallbackListener callback;
    public int channelMask = AudioFormat.CHANNEL_IN_STEREO;
    public int encoding = AudioFormat.ENCODING_PCM_16BIT;
    public int sampleRate = 44100;
    public int audioOutDevice;
    // 录音缓冲区大小
    public int bufferSize = 2048;
    public long lastSendTime;
    public long lastLogTime;
    public int minBufferSize;
    public boolean hasPermission = false;
    /**
     * One read fills at most bufferSize bytes, while the resample and output buffers are twice
     * that size, 4096 bytes.
     */
    public byte[] readBuffer = new byte[bufferSize];
    public AudioModule.Resampler resampler;
    public byte[] resampleBuffer = new byte[bufferSize * 2];
    public AudioModule.AACEncoder aacEncoder;
    public byte[] outputBuffer = new byte[bufferSize * 2];
    /**
     * When true, the AAC loop skips silent reads until 3 s have passed since the last send. init()
     * forces it off when no MediaProjection is given.
     */
    public boolean dropEmptyPacket = true;
    /**
     * Chooses whether run() passes 1 or 0 as the first argument to the native AAC encoder.
     */
    public boolean isMirrorPush = false;

    /**
     * Volatile because caller threads write these flags while the recording loops on this thread
     * read them.
     */
    public volatile boolean stopped = false;
    public volatile boolean paused = false;
    /**
     * Only logs changes. The same instance is given to abandonAudioFocus in release().
     */
    public AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            CLog.w("AudioRecordEncoder", "onAudioFocusChange:" + focusChange);
        }
    };

    // 0: pcm, 1: aac
    public int audioDataType = 1;

    /**
     * Leaves audioOutDevice at 0, which makes the submix path use REMOTE_SUBMIX as its source.
     */
    public AudioRecordEncoder(Context context, boolean allowSubmix, boolean captureFlag) {
        setName("AudioRecordEncoder");
        this.context = context;
        this.allowSubmix = allowSubmix;
        this.captureFlag = captureFlag;
        configureForDevice();
    }

    @Override
    public void setChannelMask(int mask) {
        this.channelMask = mask;
    }


    @Override
    public void setEncoding(int encoding) {
        this.encoding = encoding;
    }


    @Override
    public void setAudioDataType(int type) {
        CLog.i("AudioRecordEncoder", "setAudioDataType,type: " + type);
        audioDataType = type;
    }


    @Override
    public int getAudioDataType() {

        return audioDataType;
    }

    /**
     * 设置传入的采样率，要跟发送的数据采样率一致 *
     */
    @Override
    public void setSampleRate(int sampleRate) {
        // Must be called before init(). The init paths read this value and may overwrite it with
        // 48000.
        this.sampleRate = sampleRate;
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
     * 停止录制
     */
    @Override
    public void stopEncoding() {
        // The mode reset only happens in landscape, the same orientation in which recording start
        // switches the audio mode.
        requestStop();
        if (audioManager != null && CaptureSizeUtils.getWindowMode()
                == Configuration.ORIENTATION_LANDSCAPE) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }

    @Override
    public boolean isRunning() {
        return isAlive() && !stopped;
    }

    @Override
    public synchronized void release() {
        try {
            if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                audioRecord.stop();
            }
        } catch (Exception e) {
            CLog.w("AudioRecordEncoder", e);
        }
        try {
            audioRecord.release();
        } catch (Exception e) {
            CLog.w("AudioRecordEncoder", e);
        }

        try {
            if (audioManager != null) {
                audioManager.abandonAudioFocus(focusListener);
            }
        } catch (Exception e) {
            CLog.w("AudioRecordEncoder", e);
        }
        try {
            if (aacEncoder != null) {
                aacEncoder.release();
                aacEncoder = null;
            }
        } catch (Exception e) {
            CLog.w("AudioRecordEncoder", e);
        }
        try {
            if (resampler != null) {
                resampler.release();
                resampler = null;
            }
        } catch (Exception e) {
            CLog.w("AudioRecordEncoder", e);
        }
        CLog.i("AudioRecordEncoder", "releaseAudioEncoder ...");
    }

    /**
     * Called from both constructors. One device model switches to 8-bit PCM at 48000 Hz; every
     * other device uses 16-bit and keeps its sample rate.
     */
    public final void configureForDevice() {
        if ("A127CS".equalsIgnoreCase(Build.MODEL)) {
            CLog.i("AudioRecordEncoder", "setAudioParam, A127CS, AudioFormat.ENCODING_PCM_8BIT");
            encoding = AudioFormat.ENCODING_PCM_8BIT;
            sampleRate = 48000;
        } else {
            encoding = AudioFormat.ENCODING_PCM_16BIT;
        }
    }

    /**
     * 录制aac，然后投屏
     */
    public final void recordAacLoop() {
        // Each pass reads up to bufferSize bytes and forwards the raw PCM to ScreenRecorder. It
        // may drop silence, resamples when a resampler exists, pushes the data to the AAC encoder
        // and drains every ready packet to the callback.
        try {
            while (!stopped) {
                if (paused) {
                    Thread.sleep(10);
                    CLog.i("AudioRecordEncoder", ">>>>>>pause>>>>");
                    continue;
                }
                byte[] buffer = readBuffer;
                int readSize = audioRecord.read(buffer, 0, bufferSize);
                if (readSize > 0) {
                    // Local recording gets every read, including silent ones that are dropped
                    // below.
                    ScreenRecorder.getInstance().encodeAudio(readBuffer, readSize);
                    if (dropEmptyPacket) {
                        boolean isEmpty = isSilentPacket(buffer, readSize);
                        // Silent reads are skipped while less than 3 s has passed since the last
                        // send; after that one is sent to keep the stream alive. Example: last
                        // send at t=0; silent reads at 1 s and 2 s are dropped; one at 3.01 s goes
                        // out and resets lastSendTime.
                        if (System.currentTimeMillis() - lastSendTime < 3000 && isEmpty) {
                            continue;
                        } else if (isEmpty) {
                            CLog.i("AudioRecordEncoder", "send empty data for heartbeat ..");
                        }

                    }
                    lastSendTime = System.currentTimeMillis();
                    if (System.currentTimeMillis() - lastLogTime > 5 * 1000) {
                        CLog.i("AudioRecordEncoder", " audio data " + buffer[readSize / 2] + "  " + buffer[readSize / 2 + 1] + " " + buffer[readSize / 2 + 3] + buffer[readSize / 2 + 4]);
                        lastLogTime = System.currentTimeMillis();
                    }
                    if (resampler != null) {
                        // The returned count becomes the length pushed to the encoder.
                        readSize = resampler.resample(buffer, readSize, resampleBuffer, resampleBuffer.length);
                        buffer = resampleBuffer;
                    }
                    aacEncoder.push(buffer, readSize);
                    int size = aacEncoder.pull(outputBuffer);
                    while (size > 0) {
                        if (callback != null) {
                            // A copy is needed because the next pull overwrites outputBuffer.
                            byte[] b = new byte[size];
                            System.arraycopy(outputBuffer, 0, b, 0, size);
                            callback.onAudioDataCallback(b, 0, size, 1);
                        }
                        size = aacEncoder.pull(outputBuffer);
                    }
                } else {
                    // A read of 0 or a negative AudioRecord error code backs off for 10 ms before
                    // retrying. An interrupt during this sleep is logged, and the loop then checks
                    // stopped again.
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        CLog.w("AudioRecordEncoder", e);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including an interrupt during the pause sleep, ends the loop, and
            // run() then calls release().
            CLog.w("AudioRecordEncoder", e);
        }
    }

    /**
     * 录制pcm，然后投屏
     */
    public final void recordPcmLoop() {
        // Nothing is resampled and silence is not dropped. readBuffer itself goes to the callback
        // with type 0, so the receiver must use or copy it before the next read overwrites it.
        try {
            while (!stopped) {
                if (paused) {
                    Thread.sleep(10);
                    continue;
                }
                int readSize = audioRecord.read(readBuffer, 0, bufferSize);
                if (readSize > 0) {
                    ScreenRecorder.getInstance().encodeAudio(readBuffer, readSize);
                    if (callback != null) {
                        callback.onAudioDataCallback(readBuffer, 0, readSize, 0);
                    }
                } else {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        CLog.w("AudioRecordEncoder", e);
                    }
                }
            }
        } catch (InterruptedException e) {
            CLog.w("AudioRecordEncoder", e);
        }
    }

    @SuppressLint("MissingPermission")
    public final void initMicRecorder() {
        try {
            minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelMask, encoding);
            this.audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    sampleRate, channelMask, encoding, minBufferSize * 10);
            CLog.d("AudioRecordEncoder", "init setAudioSourceMic,mSampleRate: " + sampleRate);
        } catch (Exception e) {
            CLog.w("AudioRecordEncoder", e);
        }
    }

    /**
     * Interrupting wakes the 10 ms sleeps in the loops. Unlike AudioPcmEncoder.stopThread, this
     * does not wait for the thread to finish.
     */
    public void requestStop() {
        CLog.i("AudioRecordEncoder", " set audio thread stop status");
        stopped = true;
        interrupt();
    }

    @Override
    public void run() {
        CLog.i("AudioRecordEncoder", " AudioRecorder run mSampleRate " + sampleRate + " mChannelMode:" + channelMask + "isNeedRecordAudio: " + ScreenRecorder.getInstance().isAudioRequired());
        // A null recorder means init() was not called or no recorder could be built, so the thread
        // exits before creating any native object.
        if (this.audioRecord == null) {
            return;
        }
        try {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
        } catch (Exception e) {
            CLog.w("AudioRecordEncoder", e);
        }
        // Any mask other than mono counts as two channels.
        int channelCount = 2;
        if (channelMask == AudioFormat.CHANNEL_IN_MONO) {
            channelCount = 1;
        }
        // The encoder is always set to 44100 Hz, with the first argument 1 for mirror push and 0
        // otherwise.
        aacEncoder = AudioModule.getInstance().createAacEncoder(isMirrorPush ? 1 : 0, 44100, audioRecord.getAudioFormat(), channelCount, 192000);
        // Only AAC output is resampled; PCM output keeps the capture rate. Example: after
        // initSubmixRecorder sets 48000 in AAC mode, a 48000 to 44100 resampler is built.
        if (sampleRate != 44100 && audioDataType == 1) {
            resampler = AudioModule.getInstance().createResampler(sampleRate, 44100, channelCount, 2, 2, 2);
        }
        int recordState = audioRecord.getState();
        // A recorder that failed to initialise leads to release(), and the thread ends without
        // recording.
        if (recordState == AudioRecord.STATE_UNINITIALIZED) {
            CLog.w("AudioRecordEncoder", "use mic Audio Record Failed");
            release();
            return;
        }
        try {
            // In landscape the mode is set to normal only for the start call, then the previous
            // mode is restored.
            if (audioManager != null && CaptureSizeUtils.getWindowMode()
                    == Configuration.ORIENTATION_LANDSCAPE) {
                int mode = audioManager.getMode();
                audioManager.setMode(AudioManager.MODE_NORMAL);
                audioRecord.startRecording();
                audioManager.setMode(mode);
            } else {
                audioRecord.startRecording();
            }
        } catch (Exception e) {
            CLog.w("AudioRecordEncoder", e);
        }
        // Starts the silence window, so silent reads in the first 3 s can be dropped.
        lastSendTime = System.currentTimeMillis();
        CLog.w("AudioRecordEncoder", "check record state " + ScreenRecorder.getInstance().isAudioRequired());
        // When ScreenRecorder needs audio, it starts a local AAC encoder at 160 kbit/s with this
        // recorder's rate and channel count. Both loops then feed it through encodeAudio.
        if (ScreenRecorder.getInstance().isAudioRequired()) {//start mp4 local record
            AudioConfig config = new AudioConfig(null, MediaFormat.MIMETYPE_AUDIO_AAC,
                    160 * 1000, sampleRate, channelMask == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1, 1);
            ScreenRecorder.getInstance().startAudioEncode(config);
            CLog.i("AudioRecordEncoder", "》》》》》》》》》 create mp4 recorder aac encoder ...");
        }
        // 0 runs the raw PCM loop and any other value runs the AAC loop. Either call blocks until
        // stop is requested or its exception handler ends the loop.
        if (audioDataType == 0) {
            CLog.i("AudioRecordEncoder", " start pcm record");
            recordPcmLoop();
        } else {
            CLog.i("AudioRecordEncoder", " start aac record");
            recordAacLoop();
        }
        release();
        CLog.i("AudioRecordEncoder", "audio thread exit...");
    }

    @Override
    public synchronized void start() {
        super.start();
    }

    @SuppressLint("MissingPermission")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void initSubmixRecorder() {
        // hasPermission is set to true whatever the check returns, so when a context exists the
        // submix branch below is taken.
        if (context != null) {
            int permission = context.checkCallingOrSelfPermission(Manifest.permission.CAPTURE_AUDIO_OUTPUT);
            hasPermission = true;
            CLog.i("AudioRecordEncoder", "checkPermission result : " + permission);
            // Only on builds whose fingerprint contains the given text and without the permission,
            // a content-provider call is attempted; a failure there is only logged.
            if (permission != PackageManager.PERMISSION_GRANTED &&
                    Build.FINGERPRINT.toLowerCase().contains("mi")) {
                try {
                    AudioRecordEncoder.this.context.getContentResolver()
                            .call(Uri.parse("content://com.miui.security.permission"),
                                    "grant_permission", "lecast", null);
                } catch (Exception e) {
                    CLog.w("AudioRecordEncoder", e);
                }
            }
        }
        if (hasPermission || allowSubmix) {
            // Submix capture is fixed at 48000 Hz, so run() will resample to 44100 when producing
            // AAC.
            sampleRate = 48000;
            minBufferSize = AudioRecord.getMinBufferSize(
                    sampleRate,
                    channelMask,
                    encoding
            );
            CLog.i("AudioRecordEncoder", "minBufferSize= " + minBufferSize + ", audioOutDevice:" + audioOutDevice);
            try {
                audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                // The source depends on audioOutDevice; with the default of 0 it is REMOTE_SUBMIX.
                this.audioRecord = new AudioRecord(
                        audioOutDevice == 0x00000004 ? 11 : MediaRecorder.AudioSource.REMOTE_SUBMIX,
                        sampleRate,
                        channelMask,
                        encoding,
                        minBufferSize * 10

                );
            } catch (Exception e) {
                CLog.w("AudioRecordEncoder", e);
            }
            if (this.audioRecord != null) {
                int state = this.audioRecord.getState();
                CLog.i("AudioRecordEncoder", "getAudioSessionId=" + audioRecord.getAudioSessionId() + ",size=" + minBufferSize + " state: " + state + ",sample: " + audioRecord.getSampleRate());
                // An uninitialised recorder is stopped and released with errors ignored, then
                // replaced by a microphone recorder. The mic recorder still uses the 48000 Hz set
                // above.
                if (state == AudioRecord.STATE_UNINITIALIZED) {
                    try {
                        audioRecord.stop();
                    } catch (Exception e) {
                        CLog.i("AudioRecordEncoder", "init remote submix channel failed");
                    }
                    try {
                        audioRecord.release();
                    } catch (Exception e) {
                    }
                    initMicRecorder();
                }
                CLog.d("AudioRecordEncoder", " use submix channel ... ");
            } else {
                initMicRecorder();
            }
        } else {//普通模式，没有申请到权限，录mic
            initMicRecorder();
        }
    }

    public void init(MediaProjection mediaProjection, boolean dropEmptyPacket, boolean isMirrorPush) {
        // Must run before start(). With a MediaProjection it sets up playback capture; without one
        // it takes the submix and mic path, with dropEmptyPacket forced off so silence is always
        // sent.
        this.dropEmptyPacket = dropEmptyPacket;
        this.isMirrorPush = isMirrorPush;
        CLog.i("AudioRecordEncoder", " init " + mediaProjection + " drop empty packet " + dropEmptyPacket + "  isMirrorPush " + isMirrorPush);
        if (mediaProjection != null) {
            initPlaybackCapture(mediaProjection);
        } else {
            this.dropEmptyPacket = false;
            initSubmixRecorder();
        }
    }

    public final void buildAudioFocusRequest(AudioManager audioManager) {
        // Only runs on Android O and later. It builds a focus request for game-usage music content
        // that accepts delayed gain, with a no-op listener on the main looper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            android.media.AudioAttributes playbackAttributes =
                    new android.media.AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_GAME)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build();
            AudioFocusRequest audioFocusRequest =
                    new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                            .setAudioAttributes(playbackAttributes)
                            .setAcceptsDelayedFocusGain(true)
                            .setOnAudioFocusChangeListener(
                                    new AudioManager.OnAudioFocusChangeListener() {
                                        @Override
                                        public void onAudioFocusChange(int i) {

                                        }
                                    }, new Handler(Looper.getMainLooper()))
                            .build();
        }
    }

    @SuppressLint("MissingPermission")
    public final void initPlaybackCapture(MediaProjection mediaProjection) {
        // Playback capture needs Android Q. On older versions audioRecord stays null, so run()
        // returns at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            AudioFormat.Builder builder = new AudioFormat.Builder();
            builder.setEncoding(AudioFormat.ENCODING_PCM_16BIT);
            // The model check forces 48000 Hz. Elsewhere PCM mode uses 48000 and AAC mode keeps
            // the configured rate, so with the default 44100 no resampler is needed.
            if ("A127CS".equalsIgnoreCase(Build.MODEL)) {
                CLog.i("AudioRecordEncoder", "createAudioRecord,BOE_XIAOKEPING_A1");
                sampleRate = 48000;
            } else {
                sampleRate = audioDataType == 0 ? 48000 : sampleRate;
            }
            builder.setSampleRate(sampleRate);  // 可以替换其他支持的采样率
            builder.setChannelMask(channelMask);

            android.media.AudioRecord.Builder audioRecordBuilder = new android.media.AudioRecord.Builder();
            audioRecordBuilder.setAudioFormat(builder.build());

            minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelMask, encoding);
            // The builder is given bufferSize, 2048 bytes; minBufferSize is computed just above
            // and only stored.
            audioRecordBuilder.setBufferSizeInBytes(bufferSize);
            AudioPlaybackCaptureConfiguration.Builder confBuilder = new AudioPlaybackCaptureConfiguration.Builder(mediaProjection);
            // Only playback tagged with media, game or unknown usage is captured.
            confBuilder.addMatchingUsage(AudioAttributes.USAGE_MEDIA);
            confBuilder.addMatchingUsage(AudioAttributes.USAGE_GAME);

            confBuilder.addMatchingUsage(AudioAttributes.USAGE_UNKNOWN);
            audioRecordBuilder.setAudioPlaybackCaptureConfig(confBuilder.build());
            // In landscape the mode is set to normal while the recorder is built, and the finally
            // block restores it even if the build throws.
            if (CaptureSizeUtils.getWindowMode() == Configuration.ORIENTATION_LANDSCAPE) {
                int mode = audioManager.getMode();
                try {
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                    this.audioRecord = audioRecordBuilder.build();
                } catch (Exception e) {
                    CLog.w("AudioRecordEncoder", e);
                } finally {
                    audioManager.setMode(mode);
                }
            } else {
                this.audioRecord = audioRecordBuilder.build();
            }
            buildAudioFocusRequest(audioManager);
        }
    }

    /**
     * Scans bytes from index 0 through readSize/2 and returns false at the first nonzero byte;
     * later bytes are not examined. Example: readSize 2048 checks indices 0 to 1024. A silent
     * result is logged at most once every 5 s, using the lastLogTime also used by the data log in
     * recordAacLoop.
     */
    public final boolean isSilentPacket(byte[] audioData, int readSize) {
        for (int i = 0; i < readSize; i++) {
            if (audioData[i] != 0) {
                return false;
            }
            if (readSize / 2 == i) {
                break;
            }
        }
        if (System.currentTimeMillis() - lastLogTime > 5000) {
            lastLogTime = System.currentTimeMillis();
            CLog.i("AudioRecordEncoder", "abandon packet....... ");
        }
        return true;
    }

    public boolean allowSubmix;
    public boolean captureFlag;

    /**
     * Same as the other constructor but also stores audioOutDevice, which picks the source used by
     * initSubmixRecorder.
     */
    public AudioRecordEncoder(Context context, boolean allowSubmix, boolean captureFlag, int audioOutDevice) {
        setName("AudioRecordEncoder");
        this.context = context;
        this.allowSubmix = allowSubmix;
        this.captureFlag = captureFlag;
        this.audioOutDevice = audioOutDevice;
        configureForDevice();
    }

    @Override
    public void setCallback(IScreenCaptureCallbackListener callback) {
        this.callback = callback;
    }

    @Override
    public void enqueuePcm(int sampleRate, int channelCount, int bitsPerSample, byte[] data, int dataLength, int timestamp) {
    }
}
