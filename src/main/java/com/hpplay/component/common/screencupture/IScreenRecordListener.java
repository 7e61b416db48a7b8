package com.hpplay.component.common.screencupture;

/**
 * State of a screen recording into a file.
 */
public interface IScreenRecordListener {
    void onStartRecord(String path, int trackCount);

    void onPauseRecord(String path);

    void onResumeRecord(String path);

    void onStopRecord(String path);

    void onError(int code, String msg);
}
