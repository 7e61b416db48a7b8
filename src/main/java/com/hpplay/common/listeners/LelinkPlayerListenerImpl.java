/*
 * No-op adapter for INewPlayerListener: every callback has an empty body, so a subclass overrides
 * only the events it needs and inherits silent handling of the rest. It also declares further
 * empty mirror and video-state methods, which subclasses can override the same way.
 */
package com.hpplay.common.listeners;

import com.hpplay.sdk.source.api.INewPlayerListener;
import com.hpplay.sdk.source.bean.CastBean;

public class LelinkPlayerListenerImpl implements INewPlayerListener {
    private static String label = "[SDKManagerListener]";
    private String TAG;

    /**
     * Keeps the caller's tag per instance; the static label is shared by all instances.
     */
    public LelinkPlayerListenerImpl(String tag) {
        TAG = tag;
    }

    @Override
    public void onCompletion(CastBean castBean, int i) {

    }

    @Override
    public void onError(CastBean castBean, int i, int i1) {

    }

    @Override
    public void onInfo(CastBean castBean, int i, String s) {

    }

    /**
     * The int and String onInfo overloads are separate methods, so a subclass must override both
     * to see every info event.
     */
    @Override
    public void onInfo(CastBean castBean, int i, int i1) {

    }

    @Override
    public void onLoading(CastBean castBean) {

    }

    @Override
    public void onPause(CastBean castBean) {

    }

    /**
     * l is the duration and l1 the position, the order in which CLeLinkPlayerListener forwards
     * them.
     */
    @Override
    public void onPositionUpdate(CastBean castBean, long l, long l1) {

    }

    @Override
    public void onRealVolumeChanged(CastBean castBean, int i, int i1) {

    }

    @Override
    public void onSeekComplete(CastBean castBean, int i) {

    }

    @Override
    public void onStart(CastBean castBean) {

    }

    @Override
    public void onStop(CastBean castBean) {

    }

    @Override
    public void onVolumeChanged(CastBean castBean, float v) {

    }

    // The receiver's mirror and video-state callbacks of the casting screens; no-ops here as well.
    public void onMirrorError(int errorType, int errorCode) {
    }

    public void onMirrorGetPicError(int errorNo) {
    }

    public void onVideoPause() {
    }

    public void onVideoComplete() {
    }

    public void onVideoIsPlaying() {
    }

    public void onScreenCaptureEnd(String handPhotoUrl) {
    }

    public void onPlayState(int state) {
    }

    public void onCurrentPosition(int position) {
    }
}
