/*
 * Playback callbacks for a feed ad's video: load, start, pause, resume and finish, plus progress
 * updates with position and total duration, and errors.
 */
package com.lantedex.api.bean;

public abstract class UMTFeedVideoAdListener {

    public abstract void onVideoLoaded();

    public abstract void onVideoReady();

    public abstract void onVideoStart();

    public abstract void onVideoPause();

    public abstract void onVideoResume();

    public abstract void onVideoFinish();

    public abstract void onVideoProgressUpdate(long currentPosition, long totalDuraion);

    public abstract void onVideoError(UMTErrorInfo errorInfo);
}
