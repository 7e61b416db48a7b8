/*
 * Captures the screen and device playback audio and streams them to a local server. onStartCommand
 * makes the service foreground and reads capture settings from the Intent. startCapture then
 * obtains a MediaProjection, starts LiveStreamServer, starts an H264Encoder whose Surface backs a
 * VirtualDisplay, and runs an AudioRecord read loop on its own thread. Encoded frames and PCM
 * chunks reach the server through the streamer field. Projection stop, the server's idle listener
 * and onDestroy all call stopCapture, which runs releaseResources once on a cleanup thread.
 */
package com.hpplay.source.dlna.cast.screenencode;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.AudioRecord;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.IBinder;

import com.bytedance.sdk.commonsdk.biz.proguard.codec.H264Encoder;
import com.bytedance.sdk.commonsdk.biz.proguard.livestream.LiveStreamServer;
import com.hpplay.common.log.LeLog;

public class DlnaScreenCaptureService extends Service {
    private static final String TAG = "ScreenCapture";
    // 通知渠道参数
    private static final String CHANNEL_ID = "screen_capture_channel";
    private static final int NOTIFICATION_ID = 1001;
    // Intent 参数提取
    public static final String EXTRA_RESULT_CODE = "result_code";
    public static final String EXTRA_RESULT_DATA = "result_data";
    public static final String EXTRA_WIDTH = "width";
    public static final String EXTRA_HEIGHT = "height";
    public static final String EXTRA_DPI = "dpi";
    public static final String EXTRA_BITRATE = "bitrate";
    public static final String EXTRA_FPS = "fps";
    /**
     * Fixed port given to startServer; no Intent extra overrides it.
     */
    public static final int DEFAULT_PORT = 8080;
    // ================= 对外交互接口 =================
    public interface CaptureListener {
        void onCaptureStarted();

        void onCaptureStopped();

        void onError(String error);
    }

    /**
     * This field is static, so one listener serves every instance and stays set until replaced.
     * onCaptureStopped is called from the cleanup thread, while the other callbacks come from the
     * thread that runs onStartCommand.
     */
    private static CaptureListener captureListener;

    // 核心组件
    private volatile boolean recording = false;
    private MediaProjection mediaProjection;

    // 视频采集
    private VirtualDisplay virtualDisplay;
    /**
     * Created by startVideoEncoder and stopped and nulled by releaseResources.
     */
    private H264Encoder videoEncoder;
    // 音频采集
    private AudioRecord audioRecord;
    /**
     * Runs runAudioLoop; releaseResources interrupts it and waits up to 2 s for it to end.
     */
    private Thread audioThread;
    // 本地推流服务器
    private LiveStreamServer streamer;
    /**
     * Copied from the Intent by startCapture and read by startVideoEncoder and the virtual display
     * setup.
     */
    private int width;
    private int height;
    private int dpi;
    // Mbps
    private int bitrateMbps;
    private int fps;
    /**
     * Set by the first stopCapture and never cleared, so an instance tears down at most once. It
     * is volatile so a value set on one thread is seen by the others.
     */
    private volatile boolean stopping = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // On API 26+ the channel must exist before buildNotification uses CHANNEL_ID, and onCreate
        // runs before onStartCommand.
        createNotificationChannel();
    }

    // ================= Service 生命周期 =================
    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; binding returns no interface.
        return null;
    }

    // 服务被销毁时，强制执行停止逻辑
    @Override
    public void onDestroy() {
        LeLog.i(TAG, "onDestroy: service destroyed");
        // stopCapture hands the work to a cleanup thread and returns at once, so super.onDestroy
        // can run while resources are still being released.
        stopCapture();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            // Without an Intent there is no projection grant, so the service ends itself.
            stopSelf();
            return START_NOT_STICKY;
        }
        // Android 10+ (API 29+) 需要 Foreground Service 并配置类型
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The foreground type is declared here, before startCapture requests the projection.
            int serviceType = ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION;
            // Android 11+ 有录音权限时追加麦克风和数据同步类型
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                boolean hasMicPermission = checkSelfPermission(
                        android.Manifest.permission.RECORD_AUDIO)
                        == PackageManager.PERMISSION_GRANTED;
                if (hasMicPermission) {
                    serviceType |= ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
                            | ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC;
                }
            }
            startForeground(NOTIFICATION_ID, buildNotification(), serviceType);
        } else {
            startForeground(NOTIFICATION_ID, buildNotification());
        }
        // Missing extras fall back to 0 for the result code, 1920x1080, dpi 1, 10 Mbps and 30 fps;
        // only the result Intent is validated.
        int resultCode = intent.getIntExtra(EXTRA_RESULT_CODE, 0);
        Intent data = intent.getParcelableExtra(EXTRA_RESULT_DATA);
        int w = intent.getIntExtra(EXTRA_WIDTH, 1920);
        int h = intent.getIntExtra(EXTRA_HEIGHT, 1080);
        int d = intent.getIntExtra(EXTRA_DPI, 1);
        int b = intent.getIntExtra(EXTRA_BITRATE, 10);
        int f = intent.getIntExtra(EXTRA_FPS, 30);
        if (data == null) {
            // startForeground has already run, so stopping the service here also ends the
            // foreground state.
            notifyError("invalid input parameters");
            stopSelf();
            return START_NOT_STICKY;
        }
        // START_NOT_STICKY keeps a killed service from being recreated without a fresh projection
        // grant.
        startCapture(resultCode, data, w, h, d, b, f);
        return START_NOT_STICKY;
    }

    // ================= 核心业务流程 =================
    public static void setCaptureListener(CaptureListener listener) {
        // Can be called before the service starts; passing null clears it.
        DlnaScreenCaptureService.captureListener = listener;
    }

    // 构建前台服务通知
    private Notification buildNotification() {
        // The channel-aware builder is needed from API 26, matching createNotificationChannel.
        Notification.Builder builder = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                ? new Notification.Builder(this, CHANNEL_ID)
                : new Notification.Builder(this);
        builder.setContentTitle("录屏直播")
                .setContentText("正在录屏推流...")
                .setSmallIcon(android.R.drawable.ic_media_play);
        return builder.build();
    }

    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_LOW keeps the ongoing capture notification silent.
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID,
                    "录屏直播",
                    NotificationManager.IMPORTANCE_LOW
            );
            channel.setDescription("录屏直播服务通知");
            NotificationManager nm = getSystemService(NotificationManager.class);
            if (nm != null) {
                nm.createNotificationChannel(channel);
            }
        }
    }

    // 核心启动逻辑：初始化 MediaProjection、网络服务器和硬件编码器
    private void startCapture(int resultCode, Intent data, int w, int h, int d,
                              int b, int f) {
        // Stored as fields because startVideoEncoder and startAudioRecord read these values rather
        // than taking parameters.
        this.width = w;
        this.height = h;
        this.dpi = d;
        this.bitrateMbps = b;
        this.fps = f;
        try {
            MediaProjectionManager pm = (MediaProjectionManager)
                    getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            if (pm == null) {
                notifyError("failed to get MediaProjectionManager");
                stopSelf();
                return;
            }
            // The result code and Intent come from the user's screen-capture consent, and
            // getMediaProjection returns null if they were not granted.
            mediaProjection = pm.getMediaProjection(resultCode, data);
            if (mediaProjection == null) {
                notifyError("failed to get MediaProjection");
                stopSelf();
                return;
            }
            // 注册回调：投屏被停止时，自动触发资源清理
            mediaProjection.registerCallback(new MediaProjection.Callback() {
                // When the system or user ends the projection, teardown runs through the same
                // guarded stopCapture path.
                @Override
                public void onStop() {
                    LeLog.i(TAG, "MediaProjection onStop callback");
                    stopCapture();
                }
            }, null);
            // 启动本地网络服务器
            streamer = new LiveStreamServer();
            // When the server reports it is idle, the whole capture is stopped.
            streamer.setStreamIdleListener(() -> {
                onAllClientsDisconnected();
            });
            // The server starts before the encoder, so the first codec config and frames have a
            // target. On each failure return, stopSelf leads to onDestroy, whose stopCapture
            // releases whatever was already created.
            if (!streamer.startServer(DEFAULT_PORT)) {
                notifyError("failed to start stream server");
                stopSelf();
                return;
            }
            // 启动硬件 H.264 编码器，挂载虚拟显示器
            if (!startVideoEncoder()) {
                notifyError("failed to start video encoder");
                stopSelf();
                return;
            }
            // 启动音频采集
            startAudioRecord();
            // startAudioRecord only logs its failures, so capture still counts as started with
            // video only.
            LeLog.i(TAG, "startCapture: Hardware encoders started. Waiting for first keyframe...");
            if (captureListener != null) {
                captureListener.onCaptureStarted();
            }
        } catch (Exception e) {
            // Exceptions from any step above, including createVirtualDisplay or the audio setup
            // calls outside its own try, are reported and stop the service.
            LeLog.e(TAG, "startCapture: failed to start capture", e);
            notifyError("failed to start capture: " + e.getMessage());
            stopSelf();
        }
    }

    // ================= 硬件编码器控制 =================
    private boolean startVideoEncoder() {
        // Both callbacks copy streamer into a local first, because releaseResources nulls the
        // field on another thread; the local keeps the null check and the call on the same object.
        videoEncoder = new H264Encoder();
        // 设置回调：将编码后的帧送入网络服务器
        videoEncoder.setListener(new H264Encoder.FrameCallback() {
            @Override
            public void onEncodedFrame(byte[] data, boolean isKeyFrame, long timestampUs) {
                LiveStreamServer server = streamer;
                if (server != null) {
                    server.pushVideoFrame(data, isKeyFrame, timestampUs);
                }
            }

            @Override
            public void onConfigReady(byte[] csd0Sps, byte[] csd1Pps) {
                // SPS and PPS arrive apart from frames and are handed to the server as its codec
                // config.
                LiveStreamServer server = streamer;
                if (server != null) {
                    server.setCodecConfig(csd0Sps, csd1Pps);
                }
            }
        });
        // 启动硬件编码器，获取 Surface
        if (!videoEncoder.start5(width, height, fps, bitrateMbps * 1024 * 1024)) {
            return false;
        }
        // 将编码器的 Surface 接入虚拟显示器
        if (mediaProjection != null) {
            // AUTO_MIRROR makes the display show the default screen, and its output is the encoder
            // Surface, so frames go to the encoder without passing through app code.
            virtualDisplay = mediaProjection.createVirtualDisplay(
                    "LivePlayer-ScreenCapture",
                    width,
                    height,
                    dpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                    videoEncoder.getSurface(), // 硬件直接作为生产者渲染
                    null,
                    null
            );
        }
        return true;
    }

    // ================= 音频采集 =================
    // 音频采集启动方法：负责校验版本和配置参数
    @SuppressLint("MissingPermission")
    private void startAudioRecord() {
        // 1. 版本判断：Android 10 (API 29) 以下不支持内录，直接提前返回
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            LeLog.e(TAG, "startAudioRecord: requires Android 10 (Q) or higher!");
            return;
        }
        try {
            // 标准 PCM 16bit, 44.1kHz, 立体声
            int sampleRateInHz = 44100;
            int audioChannels = AudioFormat.CHANNEL_IN_STEREO;
            int encoding = AudioFormat.ENCODING_PCM_16BIT;
            // Doubling the minimum gives the read loop headroom. For example, an 8,192-byte buffer
            // holds about 46 ms of 16-bit stereo at 44.1 kHz, which is 176,400 bytes per second.
            // An error code from getMinBufferSize stays negative when doubled, so the builder
            // fails and the catch below logs it.
            int bufferSize = AudioRecord.getMinBufferSize(sampleRateInHz, audioChannels, encoding) * 2;
            // 2. 配置内录参数
            AudioPlaybackCaptureConfiguration config = buildAudioCaptureConfig();
            // 3. 实例化 AudioRecord
            audioRecord = new AudioRecord.Builder()
                    .setAudioFormat(new AudioFormat.Builder()
                            .setEncoding(encoding)
                            .setSampleRate(sampleRateInHz)
                            .setChannelMask(audioChannels)
                            .build())
                    .setBufferSizeInBytes(bufferSize)
                    .setAudioPlaybackCaptureConfig(config)
                    .build();
            // 4. 启动录音及推流循环线程
            recording = true;
            // recording is set before startRecording and before the thread starts, because
            // runAudioLoop exits at once when it is false.
            audioRecord.startRecording();
            // 将具体的录音循环逻辑抽离到下面的独立方法中
            audioThread = new Thread(() -> runAudioLoop(bufferSize), "PcmCapture-Thread");
            // The channel count 2 given to configureAudio below must stay in step with
            // CHANNEL_IN_STEREO.
            audioThread.start();
            // 5. 通知网络服务器协议参数
            streamer.configureAudio(sampleRateInHz, 2, bitrateMbps * 1024 * 1024);
        } catch (Exception e) {
            // Video keeps streaming; any audioRecord already built is still released later by
            // releaseResources.
            LeLog.e(TAG, "startAudioRecord: failed", e);
        }
    }

    private void runAudioLoop(int bufferSize) {
        // One buffer is reused for every read, and pushAudioFrame gets it with the byte count, so
        // only the first read bytes hold current data.
        byte[] buffer = new byte[bufferSize];
        // Reads the field once, since releaseResources sets audioRecord to null from the cleanup
        // thread.
        AudioRecord record = audioRecord;
        if (record == null) return;
        // Ends when releaseResources clears recording or interrupts this thread, or on a read
        // error.
        while (recording && !Thread.currentThread().isInterrupted()) {
            int read;
            try {
                // A blocking read returns the number of bytes read, 0 or more, or a negative
                // AudioRecord error code.
                read = record.read(buffer, 0, buffer.length);
            } catch (IllegalStateException e) {
                // Thrown once the record is in an invalid state, such as after release; leaving
                // the loop ends the thread.
                LeLog.e(TAG, "recordLoop: read on invalid AudioRecord, exit", e);
                break;
            }
            LiveStreamServer server = streamer;
            // Zero-byte reads, and reads while streamer is null, are skipped without leaving the
            // loop.
            if (read > 0 && server != null) {
                // Microseconds from the monotonic nanoTime clock, taken after the read returns;
                // for example, 5,000,000,000 ns becomes 5,000,000 µs.
                long ts = System.nanoTime() / 1_000L;
                server.pushAudioFrame(buffer, read, ts);
            } else if (read < 0) {
                LeLog.e(TAG, "recordLoop: audioRecord.read failed with code " + read);
                break;
            }
        }
    }

    // 停止采集：带防重入标志，在后台线程释放资源
    private void stopCapture() {
        // Every stop trigger lands here; the first one proceeds and later ones only log.
        if (stopping) {
            LeLog.i(TAG, "stopCapture: already stopping, skip");
            return;
        }
        stopping = true;
        // Release runs off the caller's thread because it can block up to 2 s joining the audio
        // thread, and the callers include onDestroy and the projection callback.
        LeLog.i(TAG, "stopCapture: stopping capture");
        // 启动后台线程执行资源释放
        new Thread(() -> releaseResources(), "DlnaCast-Cleanup").start();
    }

    private void releaseResources() {
        // 1. 停止网络服务
        if (streamer != null) {
            // The server goes first, and nulling the field makes the encoder and audio callbacks
            // stop pushing.
            streamer.stopServer();
            streamer = null;
        }
        // 2. 停止音频采集
        recording = false;
        // recording was cleared just above, so the loop sees the flag when its read returns after
        // stop.
        if (audioRecord != null) {
            try {
                audioRecord.stop();
            } catch (Exception e) {
            }
        }
        if (audioThread != null) {
            try {
                audioThread.interrupt();
                // The join is bounded: after 2 s cleanup carries on even if the loop has not
                // exited, and a later read on the released record falls into the loop's
                // IllegalStateException handler.
                audioThread.join(2000);
            } catch (Exception e) {
            }
            audioThread = null;
        }
        if (audioRecord != null) {
            try {
                audioRecord.release();
            } catch (Exception e) {
            }
            audioRecord = null;
        }
        // 3. 停止视频编码器
        if (videoEncoder != null) {
            // The encoder stops before the virtual display that renders into its Surface is
            // released.
            videoEncoder.stop();
            videoEncoder = null;
        }
        // 4. 清理 Android 系统底层组件
        if (virtualDisplay != null) {
            try {
                virtualDisplay.release();
            } catch (Exception e) {
            }
            virtualDisplay = null;
        }
        if (mediaProjection != null) {
            try {
                // Stopping the projection also fires the registered onStop callback, whose
                // stopCapture returns early because stopping is already set.
                mediaProjection.stop();
            } catch (Exception e) {
            }
            mediaProjection = null;
        }
        // The listener is told only after every resource is gone. stopSelf then leads to
        // onDestroy, whose stopCapture call is skipped by the flag.
        if (captureListener != null) captureListener.onCaptureStopped();
        stopSelf();
    }

    private void notifyError(String msg) {
        // Only logs and forwards the message; each caller decides whether to stop the service.
        LeLog.e(TAG, "notifyError: " + msg);
        if (captureListener != null) {
            captureListener.onError(msg);
        }
    }

    private void onAllClientsDisconnected() {
        // Reached from the server's idle listener, and it ends the capture and, through
        // releaseResources, the service.
        LeLog.i(TAG, "All clients disconnected, stopping capture");
        stopCapture();
    }

    // 辅助方法：配置内录所匹配的音频用途
    @SuppressLint("NewApi")
    private AudioPlaybackCaptureConfiguration buildAudioCaptureConfig() {
        // Only playback tagged with media, game or unknown usage is captured; other usages, such
        // as voice calls or notifications, are left out.
        return new AudioPlaybackCaptureConfiguration.Builder(mediaProjection)
                .addMatchingUsage(AudioAttributes.USAGE_MEDIA)
                .addMatchingUsage(AudioAttributes.USAGE_GAME)
                .addMatchingUsage(AudioAttributes.USAGE_UNKNOWN)
                .build();
    }
}
