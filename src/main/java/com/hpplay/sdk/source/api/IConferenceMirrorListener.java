package com.hpplay.sdk.source.api;

import java.util.List;

/**
 * Player listener of a conference mirror (one phone to several receivers). The plain player events
 * do nothing here; subclasses override what they need.
 */
public class IConferenceMirrorListener implements ILelinkPlayerListener {

    /**
     * Receivers that joined the mirror since the last call.
     */
    public void onConnectedDevs(List<String> devices) {
    }

    /**
     * Receivers the conference server distributes the mirror to.
     */
    public void onDistributeDevs(List<String> devices) {
    }

    /**
     * A conference action the receiver reported (status), with detail and extra data.
     */
    public void onAction(int status, int extra, String ext) {
    }

    public void onError(int what, int extra, String message) {
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onCompletion() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onSeekComplete(int position) {
    }

    @Override
    public void onInfo(int what, int extra) {
    }

    @Override
    public void onInfo(int what, String data) {
    }

    @Override
    public void onError(int what, int extra) {
    }

    @Override
    public void onVolumeChanged(float percent) {
    }

    @Override
    public void onPositionUpdate(long duration, long position) {
    }
}
