/*
 * Implements the SDK player listener by writing each playback event to the log under a tag
 * supplied by the caller. No state is changed. onLoading and the string form of onInfo do nothing.
 */
package com.hpplay.happycast.model.interfaces;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;

public class LelinkPlayerListenerImpl implements ILelinkPlayerListener {
    private String TAG;

    /**
     * The tag is fixed at construction and starts every log line, so several instances can be told
     * apart in the log.
     */
    public LelinkPlayerListenerImpl(String tag) {
        TAG = tag;
    }

    @Override
    public void onStart() {
        LePlayLog.i(TAG, "mirror onstart");

    }

    @Override
    public void onPause() {
        LePlayLog.i(TAG, "mirror onPlayPause");

    }

    @Override
    public void onCompletion() {
        LePlayLog.i(TAG, "mirror onCompletion");

    }

    @Override
    public void onStop() {
        LePlayLog.i(TAG, "mirror onPlayStop");

    }

    @Override
    public void onSeekComplete(int i) {
        LePlayLog.i(TAG, "mirror onSeek position=" + i);

    }

    @Override
    public void onLoading() {


    }

    @Override
    public void onInfo(int i, int i1) {
        LePlayLog.i(TAG, "mirror onInfo" + i + "  " + i1);

    }

    @Override
    public void onInfo(int i, String s) {

    }

    @Override
    public void onError(int i, int i1) {
        LePlayLog.i(TAG, "mirror onError  what = " + i + ",extra =" + i1);

    }

    @Override
    public void onVolumeChanged(float v) {
        LePlayLog.i(TAG, "mirror onVolumeChanged");

    }

    @Override
    public void onPositionUpdate(long l, long l1) {
        // The first argument is logged as the duration and the second as the position.
        LePlayLog.i(TAG, "mirror duration = " + l + ",position = " + l1);

    }
}
