/*
 * Every capture must implement the abstract members, while the concrete ones have empty bodies or
 * return false, so a subclass overrides only what it supports and callers get no error for the
 * rest. Settings, data feeds and pause or resume calls all go to the same instance. Results come
 * back through the listener objects passed in: frames and state through
 * IScreenCaptureCallbackListener, recordings through IScreenRecordListener, and web reports
 * through IWebPresentationInfoListener.
 */
package com.hpplay.component.common.screencupture;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.view.Surface;
import android.view.View;

import com.hpplay.component.common.ParamsMap;

/**
 * The screen capture engine (ScreenCaptureImpl, and the ScreenController it delegates to): capture,
 * encoding, screen recording and the capture settings. The view-capture, web-presentation and
 * permission members are the engine's own: a capture that has none of them reports them not
 * running and ignores their calls.
 */
public abstract class IScreenCapture {
    /**
     * The ParamsMap getters accept values put either as strings or as their own types, for example
     * an int 25 or the text "25" for getIntParam.
     */
    public abstract void init(Context context, ParamsMap info);
    public abstract void consumeAbility(int type, int audioType, int videoType);
    public abstract void createCaptureDisplay(MediaProjection mp);
    public abstract void disPlayReuse(boolean isActivityRelease);
    public abstract int getBitrate();
    public abstract int getFps();
    public abstract MediaProjection getMediaProjection();
    public abstract String getMirrorMode();
    public abstract String getResolution();
    public abstract long getScreenRecordDuration();
    public abstract VirtualDisplay getVirtualDisplay();
    public abstract void hideMirrorScreen(Bitmap appIcon, Bitmap wallpaperImg);
    public abstract boolean isFullScreenMode();
    public abstract boolean isRunning();
    public abstract boolean isSameSize(boolean rotation);
    public abstract boolean isScreenRecordPaused();
    public abstract boolean isScreenRecording();
    public abstract boolean isSupportEncodeType(String type);
    public abstract void isUseGlSurface(boolean use);
    public abstract void pauseEncoder(boolean clearBuffer);
    public abstract void pauseScreenRecord();
    public abstract void requestKeyFrame();
    /**
     * This default never calls lis, so a caller waiting for onPermissionResult gets no answer from
     * a subclass that does not override it.
     */
    public void requestPermission(Context context, boolean isSaveVoice, boolean isClearTop, boolean isSysApp, IScreenCapturePermissionListener lis) {}
    public abstract void resetEncoder();
    public abstract void resize(int width, boolean force);
    public boolean isViewCaptureRunning() { return false; }
    public void startViewCapture(Context context, View contentView, int width, int height, int fps, int bitrate, int iFrameInterval, String encodeType) {}
    public boolean isWebPresentationRunning() { return false; }
    /**
     * Bits per second, unlike setBitRate's kilobits: 4 Mbps is 4000000 here and 4000 there.
     */
    public void setWebPresentationEncodeBitrate(int bitrateBps) {}
    public void setWebPresentationEncodeFrameRate(int fps) {}
    public void setWebPresentationEncodeResolution(int width, int height) {}
    public void setWebPresentationAutoFullscreen(boolean enable) {}
    public void userPauseWebPresentation() {}
    public void userResumeWebPresentation() {}
    /**
     * The default drops the listener, so no web presentation reports arrive.
     */
    public void setWebPresentationInfoListener(IWebPresentationInfoListener listener) {}
    public void setWebPresentationPreviewSurface(Surface surface, int width, int height) {}
    public void clearWebPresentationPreviewSurface(Surface surface) {}
    public void dispatchTouchToWebPresentation(android.view.MotionEvent event, int viewWidth, int viewHeight) {}
    /**
     * The default never runs action.
     */
    public void runOnWebPresentationWebView(IWebViewAction action) {}
    public boolean isWebPresentationPreviewOnly() { return false; }
    public void startWebPresentationPreview(Context context, String url, ParamsMap arguments) {}
    /**
     * Like the other web presentation starters, this is empty by default: no page loads and
     * isWebPresentationRunning stays false.
     */
    public void startWebPresentation(Context context, String url, ParamsMap arguments) {}
    public void stopWebPresentation() {}
    public void resetWebPresentationEncoder() {}
    public void pauseWebPresentation() {}
    public void resumeWebPresentation() {}
    /**
     * An overload of resetEncoder() that takes a codec name and a size, matching
     * IMirrorStateListener.resetEncoder(type, width, height).
     */
    public abstract void resetEncoder(String codec, int width, int height);
    public abstract void resumeEncoder();
    public abstract void resumeScreenRecord();
    public abstract void resize();
    public abstract void screenShot(String filePath, int width, int height);
    public abstract void setAudioSwitch(int audioType, int audioSource, boolean aec, boolean noiseSuppress);
    public abstract void setBitRate(int rateKbps);
    public abstract void switchExpansionScreen(boolean isExpansionScreen);
    public abstract void setCaptureSource(int source);
    public abstract void setChannelMode(int mode);
    public abstract void setDisplayDpi(int dpi);
    public abstract void setDynamicFrameRate(int frameDiff);
    public abstract void setEncodeFormat(int format);
    public abstract void setExpansionScreenInfo(Activity mShowingActivity, View view);
    /**
     * The listener given here receives the encoded video and audio buffers and the onStart, onStop
     * and onScreenshot codes.
     */
    public abstract void setFrameCallbackListener(IScreenCaptureCallbackListener listener);
    public abstract void setFrameInterval(int interval);
    public abstract void setFrameRate(int rate);
    public abstract void setFullScreenMode(boolean enable);
    public abstract void setIFrameIntervalMs(int frameIntervalMs);
    public abstract void setMirrorMode(String mode);
    public abstract void setMirrorType(int mirrorType);
    public abstract void setQpDelta(int qpDelta);
    public abstract void setRenderMode(int mode);
    public abstract void setResolution(int width, int height, int dpi);
    public abstract void setRotation(int rotation, boolean bFillType);
    public abstract void setSampleRate(int sampleRate);
    public abstract void setScreenSize(int width, int height);
    public abstract void setSecondMirrorView(View view);
    public abstract void setVideoEncodeType(String videoType);
    public abstract void setWatermarkInfo(Bitmap bitmap, Rect wifiRect, float wifiTextSize, float alpha, int degree);
    public abstract void showMirrorScreen();
    public abstract boolean startCapture();
    /**
     * The default returns false without starting anything, so false can mean the subclass lacks
     * this overload rather than that a start failed; startCapture() is the abstract form.
     */
    public boolean startCapture(ParamsMap info) { return false; }
    /**
     * The IScreenRecordListener given as lis has start, pause, resume and stop callbacks keyed by
     * path, plus onError with a code.
     */
    public abstract void startScreenRecord(String filePath, int bitrate, int frameRate, int width, int height, int dpi, boolean hasAudio, IScreenRecordListener lis);
    public abstract boolean stopCapture();
    public abstract void stopScreenRecord();
    /**
     * Empty by default, which matches the default false of isViewCaptureRunning.
     */
    public void stopViewCapture() {}
    public abstract void updatePCMData(int audioType, int size, int offset, byte[] pcmData, int audioSource, int channelMode);
    public abstract void updateVideoData(byte[] videoData, int offset, int dataSize);
    public abstract void userPause();
    public abstract void watermarkInvisible();
    public abstract void watermarkVisible();
    /**
     * An overload of the parameterless requestKeyFrame; both are abstract, so every subclass
     * implements each one.
     */
    public abstract void requestKeyFrame(boolean isIFrame);
}
