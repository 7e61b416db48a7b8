/*
 * Runs a background thread that, every 5 seconds, samples the microphone and tells a listener to
 * stop or resume mirroring. startCloudMirrorForbidCheck stores the context and listener and starts
 * the thread. stopTask interrupts it and clears the listener. A check counts as positive when
 * every read over a 4-second window is all zero bytes. isForbidStop records that a stop was
 * signalled, so onStart fires only on the switch back, and setPauseMirror mutes both callbacks
 * while the flag keeps updating.
 */
package com.hpplay.common.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;

import com.hpplay.common.DataCacheUtil;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.net.base.CommonInfoListBean;
import com.hpplay.net.datasource.CommonDataSource;

/**
 * 云镜像和黑白名单的检测
 */
public class CloudMirrorForbidCheckUtil extends Thread {
    private static final String TAG = "CloudMirrorForbidCheck";
    boolean isForbidStop = false;
    private Context context;
    private CloudMirrorForbidListener cloudMirrorForbidListener;

    private int recordBufferSize;
    private AudioRecord audioRecord;
    // 是否主动暂停镜像
    private volatile boolean isPauseMirror = false;

    private boolean checkCurrentPackageIsBlankApp() {
        String packageName = Utils.getForGroundProcess();
        CommonInfoListBean data = DataCacheUtil.getInstance().getCacheDataByKey(CommonDataSource.GET_APP_PACKAGE_NAME, CommonInfoListBean.class);
        if (data != null && data.data.size() > 0 && data.data.indexOf(packageName) >= 0) {
            return true;
        }
        return false;
    }

    private boolean isAudioPermissionGranted(Context context) {
        if (context == null) {
            LePlayLog.i(TAG, "isAudioPermissionGranted,value is invalid");
            return false;
        }
        final String permission = Manifest.permission.RECORD_AUDIO;
        // The check goes through the PackageManager for this app's own package rather than a
        // runtime permission API.
        int perm = context.getPackageManager().checkPermission(permission, context.getPackageName());

        return (perm == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Blocking reads repeat until 4 seconds pass, and the first non-zero byte returns false at
     * once. A negative readSize (an error code) skips the scan and counts as silent.
     */
    private boolean isRecording() {
        // 读取4秒数据，全部为静音时返回true
        long millis = System.currentTimeMillis();
        byte[] audioData = new byte[recordBufferSize];
        boolean isSilent;
        while (System.currentTimeMillis() - millis < 4 * 1000) {
            isSilent = true;
            int readSize = audioRecord.read(audioData, 0, recordBufferSize);
            // 有一帧的声音不是静音
            for (int i = 0; i < readSize; i++) {
                if (audioData[i] != 0) {
                    isSilent = false;
                    break;
                }
            }
            if (!isSilent) {
                LePlayLog.i(TAG, "isRecording,false");
                return false;
            }
        }
        LePlayLog.i(TAG, "isRecording,true");
        return true;
    }

    private void stopAndRelease() {
        try {
            audioRecord.stop();
        } catch (Exception stopExp) {
            LePlayLog.i(TAG, "audioRecord stop");
        }
        try {
            audioRecord.release();
        } catch (Exception releaseExp) {
            LePlayLog.i(TAG, "audioRecord release");
        }
    }

    public boolean isForbidStop() {
        return isForbidStop;
    }

    @Override
    public void run() {
        super.run();
        // The buffer is the platform minimum for 8 kHz mono 16-bit PCM, and each read fills at
        // most that many bytes.
        recordBufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // The recorder is built before the SDK and permission checks, so it is released by
        // stopAndRelease on every exit path.
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, recordBufferSize);
        boolean isRecording = false;
        try {
            isRecording = true;
            // Below Android 10, or without permission, the check never runs, needStop stays false,
            // isForbidStop never becomes true, and no callback fires.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                isRecording = false;
                LePlayLog.i(TAG, "cant not record,because SDK_INT < android 10");
            }
            if (!isAudioPermissionGranted(context)) {
                isRecording = false;
                LePlayLog.i(TAG, "can not record,because audio permission");
            }
            if (isRecording) {
                audioRecord.startRecording();
            }
            LePlayLog.i(TAG, "isRecording====" + audioRecord.getState());
        } catch (Exception e) {
            isRecording = false;
            stopAndRelease();
            LePlayLog.i(TAG, "isRecording,true");
        }
        // Interrupting during sleep throws and clears the interrupt flag, so the break is what
        // ends the loop in that case.
        while (!this.isInterrupted()) {
            boolean needStop = false;
            if (isRecording && isRecording()) {
                LePlayLog.w(TAG, "startCloudMirrorForbidCheck,is recoding");
                needStop = true;
            }
            // A local copy guards against stopTask nulling the field between the null check and
            // the call.
            CloudMirrorForbidListener listener = cloudMirrorForbidListener;
            if (listener != null) {
                if (needStop) {
                    // While paused the callback is skipped, but the flag still follows the check
                    // result.
                    if (!isPauseMirror)
                        listener.onStop();
                    isForbidStop = true;
                } else {
                    if (isForbidStop) {
                        isForbidStop = false;
                        if (!isPauseMirror)
                            listener.onStart();
                    }
                }
            }
            try {
                Thread.sleep(5000);
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
                break;
            }
        }
        stopAndRelease();
        audioRecord = null;
    }

    public void setPauseMirror(boolean pauseMirror) {
        isPauseMirror = pauseMirror;
    }

    public void startCloudMirrorForbidCheck(final Context context, final CloudMirrorForbidListener cloudMirrorForbidListener) {
        // A Thread can start only once: after it finishes, start() throws
        // IllegalThreadStateException, so a new instance is needed for each run.
        if (this.isAlive()) {
            LePlayLog.w(TAG, "thread is starting,not need start!");
            return;
        }
        if (context == null || cloudMirrorForbidListener == null) {
            LePlayLog.w(TAG, "startCloudMirrorForbidCheck,value is invalid 1");
            return;
        }
        this.context = context;
        this.cloudMirrorForbidListener = cloudMirrorForbidListener;
        LePlayLog.i(TAG, "startCloudMirrorForbidCheck");
        start();
    }

    public void stopTask() {
        LePlayLog.i(TAG, "stopCloudMirrorForbidCheck");
        // A pending 4-second read window in isRecording does not check the interrupt, so the
        // thread can take up to that long to exit.
        this.interrupt();
        cloudMirrorForbidListener = null;
        isForbidStop = false;
    }

    public interface CloudMirrorForbidListener {
        void onStop();

        void onStart();
    }
}
