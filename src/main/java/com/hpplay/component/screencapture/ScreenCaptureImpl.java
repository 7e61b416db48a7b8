/*
 * Implements the screen capture interface by forwarding most calls to a ScreenController, and
 * separately owns a view capture source and a web presentation capture source. init stops any
 * earlier controller, copies notification and rotation settings into the static CaptureBridgeInfo,
 * and builds a fresh controller. startCapture then pushes parameters into that controller, starts
 * it and optionally starts a rotation monitor. stopCapture tears everything down and resets
 * CaptureBridgeInfo, and controller-backed methods become no-ops returning 0, false or null until
 * init runs again. A web presentation can start as preview-only and later be upgraded in place to
 * encoding, and a static reference lets one instance stop a web source another instance left
 * running.
 */
package com.hpplay.component.screencapture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.display.VirtualDisplay;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;

import com.hpplay.component.common.ParamsMap;
import com.hpplay.component.common.screencupture.INotificationCreator;
import com.hpplay.component.common.screencupture.IScreenCapture;
import com.hpplay.component.common.screencupture.IScreenCaptureCallbackListener;
import com.hpplay.component.common.screencupture.IScreenCapturePermissionListener;
import com.hpplay.component.common.screencupture.IScreenRecordListener;
import com.hpplay.component.common.screencupture.IWebPresentationInfoListener;
import com.hpplay.component.common.screencupture.IWebViewAction;
import com.hpplay.component.common.utils.CLog;
import com.hpplay.component.modulelinker.api.ModuleLinker;
import com.hpplay.component.screencapture.encode.CodecUtils;
import com.hpplay.component.screencapture.webpresentation.ViewCaptureSource;
import com.hpplay.component.screencapture.webpresentation.WebPresentationCaptureSource;

/**
 * Implementation of the {@link IScreenCapture} interface. Delegates screen capture to
 * {@link ScreenController} and manages the view and web presentation capture sources.
 */
public class ScreenCaptureImpl extends IScreenCapture {
    private static String TAG = "ScreenCaptureImpl";
    private Context mContext;
    private ParamsMap mInfo;
    private IScreenCaptureCallbackListener mCallbackListener;
    private ScreenRotationMonitor mScreenRotationMonitor;
    /**
     * Starts true, is overwritten in init from "use_default_notification", and is mirrored into
     * CaptureBridgeInfo.autoStart.
     */
    private boolean isUseDefaultNotification = true;
    /**
     * Read in init from "rotation_monitor"; startCapture creates and starts a
     * ScreenRotationMonitor only while this is true.
     */
    private boolean rotationMonitor = true;
    /**
     * Null before init and after stopCapture; every controller-backed method checks it, so calls
     * in those states are silently dropped.
     */
    private volatile ScreenController mController;
    /**
     * Non-null exactly while a view capture source exists; isViewCaptureRunning reports only this,
     * not whether frames are flowing.
     */
    private ViewCaptureSource mViewCaptureSource;
    /**
     * Current web source of this instance, either preview-only or encoding; the web getters and
     * setters below act on it and do nothing while it is null.
     */
    private WebPresentationCaptureSource mWebPresentationSource;
    /**
     * Kept so the listener can be attached to any web source built later, not just the one that
     * exists when it is set.
     */
    private IWebPresentationInfoListener mWebPresentationInfoListener;
    // 进程内唯一存活的网页源引用：跨实例感知并收回其他实例漏停的孤儿源。
    private static volatile WebPresentationCaptureSource sLiveWebSource;
    // 网页编码默认分辨率 1280x720，web_width/web_height 未给或无效时回退。
    private static final int DEFAULT_WEB_WIDTH = 1280;
    private static final int DEFAULT_WEB_HEIGHT = 720;
    // 缓存的预览 Surface：网页源尚未建立时先记下，待源创建后补绑。
    private Surface mPreviewSurface;
    /**
     * Size stored together with mPreviewSurface; both are reset to 0 when that surface is cleared.
     */
    private int mPreviewWidth;
    private int mPreviewHeight;

    /**
     * Reports the controller's EGL readiness, and false when no controller exists.
     */
    public boolean isRotationNeedRest() {
        if (mController != null) {
            return mController.isEglReady();
        }
        return false;
    }

    @Override
    public void init(Context context, ParamsMap info) {
        // A repeated init first runs the full stopCapture, which also stops the web and view
        // sources (a preview-only web source is kept) and resets CaptureBridgeInfo before the new
        // values below are written.
        if (mController != null) {
            stopCapture();
        }
        // info must be non-null: the log line tolerates null, but the info.get call below does
        // not.
        CLog.i(TAG, " init " + info);
        mInfo = info;
        // A null entry casts to null; an entry of any other type throws ClassCastException out of
        // init.
        CaptureBridgeInfo.notificationCreator = (INotificationCreator) info.get("notification");
        // The default 0 is turned to text and parsed; a non-numeric value throws
        // NumberFormatException and aborts init before a controller is created.
        CaptureBridgeInfo.captureMode = Integer.parseInt(info.getParam("notification_pid", 0).toString());
        // Boolean.parseBoolean yields true only for the text "true", ignoring case, so any other
        // value, such as "1", turns the default notification off.
        isUseDefaultNotification = Boolean.parseBoolean(info.getParam("use_default_notification", true).toString());
        rotationMonitor = Boolean.parseBoolean(info.getParam("rotation_monitor", true).toString());
        CaptureBridgeInfo.autoStart = isUseDefaultNotification;
        CaptureBridgeInfo.rotationMonitor = rotationMonitor;
        CaptureBridgeInfo.screenCapture = this;
        mContext = context;
        // The listener is handed over before controller.init, so a listener set with
        // setFrameCallbackListener before init reaches the new controller.
        mController = new ScreenController();
        mController.setFrameCallbackListener(mCallbackListener);
        mController.init(mContext, info);
        CLog.i(TAG, " init  ScreenCaptureImpl :" + CaptureBridgeInfo.screenCapture+" notificationCreator:"+CaptureBridgeInfo.notificationCreator+" isUseDefaultNotification "+isUseDefaultNotification);
    }

    /**
     * Like the other forwarders here, this does nothing when init has not run or stopCapture has
     * cleared the controller.
     */
    @Override
    public void consumeAbility(int type, int audioType, int videoType) {
        if (mController != null) {
            mController.consumeAbility(type, audioType, videoType);
        }

    }

    @Override
    public void createCaptureDisplay(MediaProjection mp) {
        if (mController != null) {
            mController.createCaptureDisplay(mp);
        }
    }

    @Override
    public void disPlayReuse(boolean isActivityRelease) {
        if (mController != null) {
            mController.disPlayReuse(isActivityRelease);
        }
    }

    @Override
    public int getBitrate() {
        if (mController != null) {
            return mController.getBitrate();
        }
        return 0;
    }

    @Override
    public int getFps() {
        if (mController != null) {
            return mController.getFps();
        }
        return 0;
    }

    @Override
    public MediaProjection getMediaProjection() {
        if (mController != null) {
            return mController.getMediaProjection();
        }
        return null;
    }

    @Override
    public String getMirrorMode() {
        if (mController != null) {
            return mController.getMirrorMode();
        }
        return null;
    }

    @Override
    public String getResolution() {
        if (mController != null) {
            return mController.getResolution();
        }
        return null;
    }

    @Override
    public long getScreenRecordDuration() {
        if (mController != null) {
            return mController.getScreenRecordDuration();
        }
        return 0;
    }

    @Override
    public VirtualDisplay getVirtualDisplay() {
        if (mController != null) {
            return mController.getVirtualDisplay();
        }
        return null;
    }

    @Override
    public void hideMirrorScreen(Bitmap appIcon, Bitmap wallpaperImg) {
        if (mController != null) {
            mController.hideMirrorScreen(appIcon, wallpaperImg);
        }
    }

    @Override
    public boolean isFullScreenMode() {
        if (mController != null) {
            return mController.isFullScreenMode();
        }
        return false;
    }

    @Override
    public boolean isRunning() {
        // Reports false both before init and after stopCapture, since both leave the controller
        // null.
        if (mController == null) {
            return false;
        }
        return mController.isRunning();
    }

    @Override
    public boolean isSameSize(boolean rotation) {
        if (mController != null) {
            return mController.isSameSize(rotation);
        }
        return false;
    }

    @Override
    public boolean isScreenRecordPaused() {
        if (mController != null) {
            return mController.isScreenRecordPaused();
        }
        return false;
    }

    @Override
    public boolean isScreenRecording() {
        if (mController != null) {
            return mController.isScreenRecording();
        }
        return false;
    }

    @Override
    public boolean isSupportEncodeType(String type) {
        // Static codec query that does not need a controller, so it answers even before init.
        return CodecUtils.isSupportEncodeType(type);
    }

    @Override
    public void isUseGlSurface(boolean use) {
        if (mController != null) {
            mController.isUseGlSurface(use);
        }
    }

    @Override
    public void pauseEncoder(boolean clearBuffer) {
        if (mController != null) {
            mController.pauseEncoder(clearBuffer);
        }

    }

    @Override
    public void pauseScreenRecord() {
        if (mController != null) {
            mController.pauseScreenRecord();
        }

    }

    @Override
    public void requestKeyFrame() {
        if (mController != null) {
            mController.requestKeyFrame();
        }
    }

    @Override
    public void requestPermission(Context context, boolean isSaveVoice, boolean isClearTop, boolean isSysApp, IScreenCapturePermissionListener lis) {
        CLog.i(TAG, " start  requestPermission " + lis + " isSysApp:" + isSysApp);
        // The listener is stored statically before either path starts, replacing any listener
        // stored by an earlier request.
        CaptureBridgeInfo.permissionListener = lis;
        // System apps skip the permission activity and start ScreenCaptureService with the
        // ModuleLinker context; the context argument is unused on this path.
        if (isSysApp) {
            Intent intent = new Intent(ModuleLinker.getInstance().getContext(), ScreenCaptureService.class);
            // From Android O onward a background start must use startForegroundService; earlier
            // versions use plain startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ModuleLinker.getInstance().getContext().startForegroundService(intent);
            } else {
                ModuleLinker.getInstance().getContext().startService(intent);
            }
        } else {
            Intent intent = new Intent(context, CapturePermissionActivity.class);
            // Carries isSaveVoice to the permission activity under the "isRequestMicPermission"
            // extra.
            intent.putExtra("isRequestMicPermission", isSaveVoice);
            if (isClearTop) {
                CLog.i(TAG, " new task and clear task ");
                // CLEAR_TASK with NEW_TASK clears any existing task for the activity before
                // launching it; NEW_TASK alone is needed to start an activity from a non-Activity
                // context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            } else {
                CLog.i(TAG, " new task ");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    public void resetEncoder() {
        if (mController != null) {
            mController.resetEncoder();
        }
    }

    @Override
    public void resize(int width, boolean force) {
        // Forwards to the two-argument resize; the no-argument resize further down is a separate
        // controller call.
        if (mController != null) {
            mController.resize(width, force);
        }
    }

    @Override
    public boolean isViewCaptureRunning() {
        // A start that throws leaves the field null, so this is false after a failed start.
        return mViewCaptureSource != null;
    }

    @Override
    public void startViewCapture(Context context, View contentView,
                                  int width, int height, int fps, int bitrate,
                                  int iFrameInterval, String encodeType) {
        CLog.i(TAG, "startViewCapture " + width + "x" + height + "@" + fps
                + " codec=" + encodeType);
        // Stopping first keeps at most one view source alive, so a second call replaces the first.
        stopViewCapture();
        try {
            // The source also reports to mCallbackListener as it stood at this call; setting a new
            // listener later does not update a running source.
            mViewCaptureSource = new ViewCaptureSource.Builder()
                    .setContext(context)
                    .setView(contentView)
                    .setResolution(width, height)
                    .setFrameRate(fps)
                    .setBitrate(bitrate)
                    .setKeyFrameInterval(iFrameInterval)
                    .setMimeType(encodeType)
                    .setCallbackListener(mCallbackListener)
                    .build();
            mViewCaptureSource.start();
        } catch (Throwable e) {
            // Any failure in build or start, including Errors, is logged and turns into a cleared
            // field instead of propagating.
            CLog.w(TAG, "startViewCapture failed", e);
            mViewCaptureSource = null;
        }
    }

    @Override
    public boolean isWebPresentationRunning() {
        return mWebPresentationSource != null;
    }

    @Override
    public void setWebPresentationEncodeBitrate(int bitrateBps) {
        // Unlike the preview surface and info listener, encode settings are not cached: a call
        // made before a web source exists is lost.
        if (mWebPresentationSource != null) {
            mWebPresentationSource.setEncodeBitrate(bitrateBps);
        }
    }

    @Override
    public void setWebPresentationEncodeFrameRate(int fps) {
        if (mWebPresentationSource != null) {
            mWebPresentationSource.setEncodeFrameRate(fps);
        }
    }

    @Override
    public void setWebPresentationEncodeResolution(int width, int height) {
        if (mWebPresentationSource != null) {
            mWebPresentationSource.setEncodeResolution(width, height);
        }
    }

    @Override
    public void setWebPresentationAutoFullscreen(boolean enable) {
        if (mWebPresentationSource != null) {
            mWebPresentationSource.setAutoFullscreen(enable);
        }
    }

    @Override
    public void userPauseWebPresentation() {
        if (mWebPresentationSource != null) {
            mWebPresentationSource.userPause();
        }
    }

    @Override
    public void userResumeWebPresentation() {
        if (mWebPresentationSource != null) {
            mWebPresentationSource.userResume();
        }
    }

    @Override
    public void setWebPresentationInfoListener(IWebPresentationInfoListener listener) {
        mWebPresentationInfoListener = listener;
        // Stored even when no source exists, so the next web source built by either start method
        // picks it up.
        if (mWebPresentationSource != null) {
            mWebPresentationSource.setInfoListener(listener);
        }
    }

    @Override
    public void setWebPresentationPreviewSurface(Surface surface, int width, int height) {
        // 先缓存：网页源尚未建立时，待 startWebPresentation / startWebPresentationPreview 创建后补绑。
        mPreviewSurface = surface;
        mPreviewWidth = width;
        mPreviewHeight = height;
        // With a live source the surface is bound at once; otherwise it waits in the cached fields
        // above.
        if (mWebPresentationSource != null) {
            mWebPresentationSource.setExternalPreviewSurface(surface, width, height);
        }
    }

    @Override
    public void clearWebPresentationPreviewSurface(Surface surface) {
        // 清缓存使后续补绑不再复用；仅当缓存的正是这份 surface 时才清。
        if (surface != null && surface == mPreviewSurface) {
            mPreviewSurface = null;
            mPreviewWidth = 0;
            mPreviewHeight = 0;
            // Also detaches the surface from a live source by passing null with a 0x0 size;
            // passing a different surface than the cached one changes nothing.
            if (mWebPresentationSource != null) {
                mWebPresentationSource.setExternalPreviewSurface(null, 0, 0);
            }
        }
    }

    @Override
    public void dispatchTouchToWebPresentation(android.view.MotionEvent event, int viewWidth, int viewHeight) {
        if (mWebPresentationSource != null) {
            // viewWidth and viewHeight describe the view the event came from and are passed
            // through unchanged with the event.
            mWebPresentationSource.dispatchTouch(event, viewWidth, viewHeight);
        }
    }

    @Override
    public void runOnWebPresentationWebView(IWebViewAction action) {
        if (mWebPresentationSource != null && action != null) {
            // The lambda adapts IWebViewAction to the source's WebView callback; a null action or
            // missing source drops the request.
            mWebPresentationSource.runOnWebView(wv -> action.run(wv));
        }
    }

    @Override
    public boolean isWebPresentationPreviewOnly() {
        // False with no web source, so stopCapture then stops rather than keeps the web session.
        return mWebPresentationSource != null && mWebPresentationSource.isPreviewOnly();
    }

    @Override
    public void startWebPresentationPreview(Context context, String url, ParamsMap arguments) {
        // Invalid arguments return before anything is stopped, so an existing web session is left
        // untouched.
        if (context == null || TextUtils.isEmpty(url)) {
            CLog.w(TAG, "startWebPresentationPreview invalid args: context=" + context + " url=" + url);
            return;
        }
        // A null argument map becomes an empty one, so every lookup below falls back to its
        // default.
        ParamsMap params = (arguments == null) ? ParamsMap.create() : arguments;
        // Defaults to 30 fps; a value that is present but not an integer also falls back to 30.
        int frameRate = getIntParamOrDefault(params, "web_frame_rate", 30);
        String userAgent = params.getStringParam("web_user_agent");
        boolean autoFullscreen = params.getBooleanParam("web_auto_fullscreen");
        Object fb = params.get("web_fallback_activity");
        // Any value that is not an Activity, including null, is treated as no fallback activity.
        Activity fallbackActivity = (fb instanceof Activity) ? (Activity) fb : null;
        String jsBridgeName = params.getStringParam("web_js_bridge");
        boolean webAudioTap = params.getBooleanParam("web_audio_tap");
        // With no display keys given this yields 1920x1080, which is then used for both the encode
        // size and display size of the preview.
        int[] display = resolveDisplayResolution(params);

        CLog.i(TAG, "startWebPresentationPreview url=" + url
                + " @" + frameRate + " display=" + display[0] + "x" + display[1]
                + " params=" + params.keySet());

        // Stops any current web source, preview or encoding, and the keep-alive service before
        // building the new preview.
        stopWebPresentation();
        try {
            // 仅预览：编码与显示均取显示分辨率，不带 MediaProjection。
            sLiveWebSource = mWebPresentationSource = new WebPresentationCaptureSource.Builder()
                    .setContext(context)
                    .setUrl(url)
                    .setSize(display[0], display[1])
                    .setDisplaySize(display[0], display[1])
                    .setFrameRate(frameRate)
                    .setCallbackListener(mCallbackListener)
                    .setUserAgent(userAgent)
                    .setAutoFullscreen(autoFullscreen)
                    .setActivity(fallbackActivity)
                    .setJsBridgeName(jsBridgeName)
                    .setWebAudioTap(webAudioTap)
                    .setPreviewOnly(true)
                    .build();
            // The listener is attached after build but before start.
            mWebPresentationSource.setInfoListener(mWebPresentationInfoListener);
            mWebPresentationSource.start();
            // 预览源建完后补绑缓存的 Surface。
            if (mPreviewSurface != null) {
                // Applies a surface set through setWebPresentationPreviewSurface before this
                // source existed.
                mWebPresentationSource.setExternalPreviewSurface(mPreviewSurface, mPreviewWidth, mPreviewHeight);
            }
        } catch (Throwable e) {
            // The failure is logged and the instance field cleared, so isWebPresentationRunning
            // reports false.
            CLog.w(TAG, "startWebPresentationPreview failed", e);
            mWebPresentationSource = null;
        }
    }

    @Override
    public void startWebPresentation(Context context, String url, ParamsMap arguments) {
        if (context == null || TextUtils.isEmpty(url)) {
            CLog.w(TAG, "startWebPresentation invalid args: context=" + context + " url=" + url);
            return;
        }
        ParamsMap params = (arguments == null) ? ParamsMap.create() : arguments;
        // Encode size defaults to 1280x720 when the keys are missing or not integers.
        int encW = getIntParamOrDefault(params, "web_width", DEFAULT_WEB_WIDTH);
        int encH = getIntParamOrDefault(params, "web_height", DEFAULT_WEB_HEIGHT);
        // 编码宽向下对齐到 4 的倍数、高对齐到偶数；无效时回退默认分辨率。
        int alignedW = encW > 0 ? (encW & ~3) : 0;
        // The height is rounded down to even in the same way the width is rounded down to a
        // multiple of 4.
        int alignedH = encH > 0 ? (encH & ~1) : 0;
        // If either side is invalid both are replaced: 2x720 gives alignedW 0, and a negative or
        // zero value gives 0, so the result is 1280x720. A valid but unaligned 1366x767 becomes
        // 1364x766.
        if (alignedW < 4 || alignedH < 2) {
            CLog.w(TAG, "startWebPresentation invalid resolution " + encW + "x" + encH
                    + " -> use default " + DEFAULT_WEB_WIDTH + "x" + DEFAULT_WEB_HEIGHT);
            encW = DEFAULT_WEB_WIDTH;
            encH = DEFAULT_WEB_HEIGHT;
        } else if (alignedW != encW || alignedH != encH) {
            CLog.w(TAG, "startWebPresentation align resolution " + encW + "x" + encH
                    + " -> " + alignedW + "x" + alignedH);
            encW = alignedW;
            encH = alignedH;
        }
        // A missing or empty type selects H.264.
        String encodeType = params.getStringParam("web_encode_type");
        if (encodeType == null || encodeType.isEmpty()) encodeType = MediaFormat.MIMETYPE_VIDEO_AVC;
        // 仅接受 avc / hevc / yuv_i420，未知值回退 H264
        if (!MediaFormat.MIMETYPE_VIDEO_AVC.equals(encodeType)
                && !MediaFormat.MIMETYPE_VIDEO_HEVC.equals(encodeType)
                && !"yuv_i420".equals(encodeType)) {
            // Any other value, such as a VP8 MIME type, is logged and replaced by H.264.
            CLog.w(TAG, "startWebPresentation unsupported encodeType=" + encodeType + " -> fallback H264");
            encodeType = MediaFormat.MIMETYPE_VIDEO_AVC;
        }
        int frameRate = getIntParamOrDefault(params, "web_frame_rate", 30);
        // Default bitrate is 1024*1024*4 = 4194304 bits per second.
        int bitrate = getIntParamOrDefault(params, "web_bitrate", 1024 * 1024 * 4);
        // Default 2; the rebuild path passes it to setCodecProfile and the upgrade path passes it
        // as the frame interval.
        int frameInterval = getIntParamOrDefault(params, "web_iframe_interval", 2);
        // Defaults to 1 and is passed to both the upgrade and the rebuild.
        int audioType = getIntParamOrDefault(params, "web_audio_type", 1);
        boolean autoFullscreen = params.getBooleanParam("web_auto_fullscreen");
        String userAgent = params.getStringParam("web_user_agent");
        // previewSurface — 可选的预览 SurfaceView；为 null 则只编码不显示。
        Object ps = params.get("web_preview_surface");
        // Any non-SurfaceView value is ignored, so the source encodes without an on-screen view.
        SurfaceView surfaceView = (ps instanceof SurfaceView) ? (SurfaceView) ps : null;
        Object fb = params.get("web_fallback_activity");
        Activity fallbackActivity = (fb instanceof Activity) ? (Activity) fb : null;
        // Comes from the controller; it is null when init has not run or no projection was
        // created, and a null value makes the code below start the keep-alive service.
        MediaProjection mediaProjection = getMediaProjection();
        // codecName — 为空时使用系统默认编码器。
        String codecName = params.getStringParam("codecName");
        String jsBridgeName = params.getStringParam("web_js_bridge");
        // Like the preview path, a missing boolean parameter is passed to the builder as whatever
        // getBooleanParam returns for it.
        boolean webAudioTap = params.getBooleanParam("web_audio_tap");
        // 显示分辨率独立于编码分辨率，默认 1920×1080。
        int[] display = resolveDisplayResolution(params);
        CLog.i(TAG, "startWebPresentation url=" + url
                + " encode=" + encW + "x" + encH
                + " display=" + display[0] + "x" + display[1]
                + "@" + frameRate + " codec=" + encodeType
                + " audioType=" + audioType
                + " mediaProjection=" + (mediaProjection != null)
                + " params=" + params.keySet());
        // Stops a static source left by another instance before this instance decides between
        // upgrade and rebuild.
        reapOrphanWebSource(mWebPresentationSource);
        // 就地升级：已有仅预览的网页源时直接追加编码；失败则落到下面的停旧重建。
        if (mWebPresentationSource != null
                && mWebPresentationSource.isPreviewOnly()) {
            // An exception from upgradeToCast is logged and treated the same as a false return, so
            // the code falls through to the rebuild.
            boolean upgraded = false;
            try {
                upgraded = mWebPresentationSource.upgradeToCast(
                        encW, encH, frameRate, bitrate, frameInterval,
                        encodeType, codecName, mediaProjection, audioType);
            } catch (Throwable t) {
                CLog.w(TAG, "upgradeToCast threw", t);
            }
            // On success the current source is reused with its WebView, and the URL, display size
            // and user agent given to this call are not applied.
            if (upgraded) {
                // 无 MediaProjection 时启动前台保活服务
                if (mediaProjection == null) {
                    WebCastKeepAliveService.start(ModuleLinker.getInstance().getContext());
                }
                CLog.i(TAG, "startWebPresentation: preview session upgraded in place");
                return;
            }
            CLog.w(TAG, "startWebPresentation: upgrade failed, fallback to full rebuild");
        }
        // 停旧起新
        stopWebPresentation();
        // Unlike the preview, the rebuild uses the encode size for setSize and a separate display
        // size; surfaceView may be null.
        try {
            WebPresentationCaptureSource.Builder builder = new WebPresentationCaptureSource.Builder()
                    .setContext(context)
                    .setUrl(url)
                    .setSize(encW, encH)
                    .setDisplaySize(display[0], display[1])
                    .setFrameRate(frameRate)
                    .setBitrate(bitrate)
                    .setCodecProfile(frameInterval)
                    .setCodecMime(encodeType)
                    .setCallbackListener(mCallbackListener)
                    .setPreviewView(surfaceView)
                    .setUserAgent(userAgent)
                    .setMediaProjection(mediaProjection)
                    .setAutoFullscreen(autoFullscreen)
                    .setActivity(fallbackActivity)
                    .setAudioType(audioType)
                    .setJsBridgeName(jsBridgeName)
                    .setWebAudioTap(webAudioTap);
            // An empty name leaves the encoder choice to the builder.
            if (codecName != null && !codecName.isEmpty()) {
                builder.setEncoderName(codecName);
            }
            sLiveWebSource = mWebPresentationSource = builder.build();
            // The listener is attached after build but before start, matching the preview path.
            mWebPresentationSource.setInfoListener(mWebPresentationInfoListener);
            mWebPresentationSource.start();
            // 构建完成后补绑缓存的预览 Surface。
            if (mPreviewSurface != null) {
                // Applies a preview surface cached before this source existed, in addition to any
                // SurfaceView given in the parameters.
                mWebPresentationSource.setExternalPreviewSurface(mPreviewSurface, mPreviewWidth, mPreviewHeight);
            }
            // 无 MediaProjection 时启动前台保活服务
            if (mediaProjection == null) {
                WebCastKeepAliveService.start(ModuleLinker.getInstance().getContext());
            }
        } catch (Throwable e) {
            // If build or start throws, the instance field is cleared and the keep-alive service
            // is not started, since that step comes after start.
            CLog.w(TAG, "startWebPresentation failed", e);
            mWebPresentationSource = null;
        }
    }

    /**
     * 解析网页 VD 显示分辨率，默认 1920×1080。宽向下对齐到 4 的倍数、高对齐到偶数，
     * 无效时回退默认值。
     */
    private static int[] resolveDisplayResolution(ParamsMap params) {
        // Missing or non-integer values default to 1920x1080; for example 1921x1081 aligns to
        // 1920x1080, and a width of 3 aligns to 0 and falls back to 1920x1080 for both sides.
        int w = getIntParamOrDefault(params, "web_display_width", 1920);
        int h = getIntParamOrDefault(params, "web_display_height", 1080);
        int ww = w > 0 ? (w & ~3) : 0;
        int hh = h > 0 ? (h & ~1) : 0;
        if (ww < 4 || hh < 2) {
            CLog.w(TAG, "web display resolution invalid " + w + "x" + h + " -> use 1920x1080");
            return new int[]{1920, 1080};
        }
        if (ww != w || hh != h) {
            CLog.w(TAG, "web display resolution align " + w + "x" + h + " -> " + ww + "x" + hh);
        }
        return new int[]{ww, hh};
    }

    /**
     * A Number is narrowed with intValue, so 29.97 becomes 29; other values are parsed from their
     * text, so "30" gives 30 while "30.5" or "abc" fall back to def. A present 0 or negative value
     * is returned as is, not replaced by def.
     */
    private static int getIntParamOrDefault(ParamsMap params, String key, int def) {
        Object v = params.get(key);
        if (v == null) return def;
        if (v instanceof Number) return ((Number) v).intValue();
        try {
            return Integer.parseInt(v.toString());
        } catch (NumberFormatException e) {
            CLog.w(TAG, "param " + key + " not int: " + v + " -> default " + def);
            return def;
        }
    }

    /**
     * 收回孤儿网页源：存活引用既不是 live 也不是本实例当前的源时，将其停掉并清空引用。
     */
    private void reapOrphanWebSource(WebPresentationCaptureSource live) {
        // Compares by identity; the static reference is left alone when it is the caller's live
        // source or this instance's own source.
        WebPresentationCaptureSource orphan = sLiveWebSource;
        if (orphan == null || orphan == live || orphan == mWebPresentationSource) {
            return;
        }
        // The static field is cleared before stop, so a stop that throws still leaves no reference
        // to the orphan.
        sLiveWebSource = null;
        CLog.w(TAG, "reap orphan web presentation source left by a released ScreenCaptureImpl");
        try {
            orphan.stop();
        } catch (Throwable e) {
            CLog.w(TAG, "reap orphan web source failed", e);
        }
    }

    @Override
    public void stopWebPresentation() {
        // 先脱钩实例引用：即便下面停止抛错，也不再悬挂已死源
        WebPresentationCaptureSource src = mWebPresentationSource;
        mWebPresentationSource = null;
        // A null source skips the stop but still runs the orphan reap and the keep-alive stop
        // below.
        if (src != null) {
            CLog.i(TAG, "stopWebPresentation");
            try {
                src.stop();
            } catch (Throwable e) {
                CLog.w(TAG, "stopWebPresentation failed", e);
            }
            // Cleared only when the static field still points at this source, so a newer source
            // registered by another instance survives.
            if (sLiveWebSource == src) {
                sLiveWebSource = null;
            }
        }
        // 收回其他实例遗留的孤儿源
        reapOrphanWebSource(src);
        // 停止网页投屏的前台保活服务
        try {
            // Runs on every call, even when no source was stopped; a failure is logged and not
            // thrown.
            WebCastKeepAliveService.stop(ModuleLinker.getInstance().getContext());
        } catch (Throwable e) {
            CLog.w(TAG, "stop keep-alive failed", e);
        }
    }

    @Override
    public void resetWebPresentationEncoder() {
        if (mWebPresentationSource != null) {
            // Does nothing without a web source; the controller's own encoder is reset by
            // resetEncoder instead.
            mWebPresentationSource.resetEncoderForReconnect();
        }
    }

    @Override
    public void pauseWebPresentation() {
        if (mWebPresentationSource != null) {
            // Pause and resume act only on a web source; the mirroring encoder is paused through
            // pauseEncoder.
            mWebPresentationSource.pausePush();
        }
    }

    @Override
    public void resumeWebPresentation() {
        if (mWebPresentationSource != null) {
            mWebPresentationSource.resumePush();
        }
    }

    @Override
    public void resetEncoder(String codec, int width, int height) {
        if (mController != null) {
            // Unlike the no-argument resetEncoder, this passes a codec and size to the controller.
            mController.resetEncoder(codec, width, height);
        }
    }

    @Override
    public void resumeEncoder() {
        if (mController != null) {
            mController.resumeEncoder();
        }

    }

    @Override
    public void resumeScreenRecord() {
        if (mController != null) {
            mController.resumeScreenRecord();
        }
    }

    @Override
    public void resize() {
        if (mController != null) {
            mController.resize();
        }
    }

    @Override
    public void screenShot(String filePath, int width, int height) {
        if (mController != null) {
            mController.screenShot(filePath, width, height);
        }
    }

    @Override
    public void setAudioSwitch(int audioType, int audioSource, boolean aec, boolean noiseSuppress) {
        if (mController != null) {
            mController.setAudioSwitch(audioType, audioSource, aec, noiseSuppress);
        }
    }

    @Override
    public void setBitRate(int rateKbps) {
        if (mController != null) {
            mController.setBitRate(rateKbps);
        }
    }

    @Override
    public void switchExpansionScreen(boolean isExpansionScreen) {
        if (mController != null) {
            mController.switchExpansionScreen(isExpansionScreen);
        }
    }

    @Override
    public void setCaptureSource(int source) {
        CLog.i(TAG, "setCaptureSource,sourceFlag: "+source+" mController: "+mController);
        if (mController != null) {
            mController.setCaptureSource(source);
        }
    }

    @Override
    public void setChannelMode(int mode) {
        if (mController != null) {
            mController.setChannelMode(mode);
        }
    }

    @Override
    public void setDisplayDpi(int dpi) {
        if (mController != null) {
            // A dpi of 0 or below is ignored rather than forwarded.
            if (dpi > 0) {
                mController.setDisplayDpi(dpi);
            }
        }
    }

    @Override
    public void setDynamicFrameRate(int frameDiff) {
        if (mController != null) {
            mController.setDynamicFrameRate(frameDiff);
        }
    }

    @Override
    public void setEncodeFormat(int format) {
        if (mController != null) {
            mController.setEncodeFormat(format);
        }
    }

    @Override
    public void setExpansionScreenInfo(Activity mShowingActivity, View view) {
        if (mController != null) {
            mController.setExpansionScreenInfo(mShowingActivity, view);
        }
    }

    @Override
    public void setFrameCallbackListener(IScreenCaptureCallbackListener listener) {
        // Stored for later use: init hands it to the next controller, and new view and web sources
        // are built with it; a null listener here also clears the controller's.
        mCallbackListener = listener;
        if (mController != null) {
            mController.setFrameCallbackListener(listener);
        }
    }

    @Override
    public void setFrameInterval(int interval) {
        if (mController != null) {
            mController.setFrameInterval(interval);
        }
    }

    @Override
    public void setFrameRate(int rate) {
        if (mController != null) {
            mController.setFrameRate(rate);
        }
    }

    @Override
    public void setFullScreenMode(boolean enable) {
        if (mController != null) {
            mController.setFullScreenMode(enable);
        }
    }

    @Override
    public void setIFrameIntervalMs(int frameIntervalMs) {
        if (mController != null) {
            mController.setIFrameIntervalMs(frameIntervalMs);
        }
    }

    @Override
    public void setMirrorMode(String mode) {
        if (mController != null) {
            mController.setMirrorMode(mode);
        }
    }

    @Override
    public void setMirrorType(int mirrorType) {
        if (mController != null) {
            mController.setMirrorType(mirrorType);
        }
    }

    @Override
    public void setQpDelta(int qpDelta) {
        if (mController != null) {
            mController.setQpDelta(qpDelta);
        }
    }

    @Override
    public void setRenderMode(int mode) {
        if (mController != null) {
            mController.setRenderMode(mode);
        }
    }

    @Override
    public void setResolution(int width, int height, int dpi) {
        if (mController != null) {
            mController.setResolution(width, height, dpi);
        }
    }

    @Override
    public void setRotation(int rotation, boolean bFillType) {
        if (mController != null) {
            mController.setRotation(rotation, bFillType);
        }
    }

    @Override
    public void setSampleRate(int sampleRate) {
        if (mController != null) {
            mController.setSampleRate(sampleRate);
        }
    }

    @Override
    public void setScreenSize(int width, int height) {
        if (mController != null) {
            mController.setScreenSize(width, height);
        }
    }

    @Override
    public void setSecondMirrorView(View view) {
        if (mController != null) {
            mController.setSecondMirrorView(view);
        }
    }

    @Override
    public void setVideoEncodeType(String videoType) {
        // A null or empty encode type is dropped without reaching the controller.
        if (!TextUtils.isEmpty(videoType)) {
            if (mController != null) {
                mController.setVideoEncodeType(videoType);
            }
        }
    }

    @Override
    public void setWatermarkInfo(Bitmap bitmap, Rect wifiRect, float wifiTextSize, float alpha, int degree) {
        if (mController != null) {
            mController.setWatermarkInfo(bitmap, wifiRect, wifiTextSize, alpha, degree);
        }
    }

    @Override
    public void showMirrorScreen() {
        if (mController != null) {
            mController.showMirrorScreen();
        }
    }


    @Override
    public boolean startCapture() {
        // Reuses the map stored by init; before init the controller is null, so this returns
        // false.
        return startCapture(mInfo);
    }

    @Override
    public boolean startCapture(ParamsMap info) {
        // 外部视频源直接启动，不重设参数
        if (mController != null && mController.isExternalVideo()) {
            return mController.startCapture();
        }
        CLog.i(TAG, "startCapture ");
        if (mController==null){
            CLog.w(TAG, "startCapture failed, controller is null");
            return false;
        }
        try {
            // Parameters must be applied before start; an exception from either call, or a false
            // return from start, makes this return false without starting the monitor.
            mController.setParams(info);
            boolean result = mController.startCapture();
            if (!result) {
                CLog.w(TAG, "startCapture failed, controller start returned false");
                return false;
            }
        } catch (Exception e) {
            CLog.w(TAG, e);
            return false;
        }
        try {
            if (rotationMonitor) {
                // The monitor is created and initialised once and reused across starts until
                // stopCapture discards it.
                if (mScreenRotationMonitor == null) {
                    mScreenRotationMonitor = new ScreenRotationMonitor();
                    mScreenRotationMonitor.initRotationSensor(mContext);
                }
                mScreenRotationMonitor.startMonitor(this);
            }
        } catch (Exception e) {
            CLog.w(TAG, e);
        }
        return true;
    }

    @Override
    public void startScreenRecord(String filePath, int bitrate, int frameRate, int width,
                                  int height, int dpi, boolean hasAudio, IScreenRecordListener lis) {
        if (mController != null) {
            mController.startScreenRecord(filePath, bitrate, frameRate, width, height, dpi, hasAudio, lis);
        }
    }

    @Override
    public synchronized boolean stopCapture() {
        CLog.i(TAG, "====== stopCapture");
        // 仅预览的网页会话（升级进行中）保留，其余情况一并停止网页源。
        if (!isWebPresentationPreviewOnly()) {
            stopWebPresentation();
        } else {
            CLog.i(TAG, "stopCapture: keep preview-only web session (upgrade in flight)");
        }
        stopViewCapture();
        if (mScreenRotationMonitor != null) {
            mScreenRotationMonitor.stopMonitor();
            mScreenRotationMonitor = null;
        }
        if (mController != null) {
            // The frame listener is detached before the controller is stopped.
            mController.setFrameCallbackListener(null);
            mController.stopCapture();
        }
        // After this every controller-backed method becomes a no-op until init creates a new
        // controller.
        mController = null;
        // Static bridge state is cleared here and written again by the next init.
        CaptureBridgeInfo.reset();
        return true;
    }

    @Override
    public void stopScreenRecord() {
        if (mController != null) {
            mController.stopScreenRecord();
        }

    }

    @Override
    public void stopViewCapture() {
        // The field is cleared before stopping, so a stop that throws still leaves the view
        // capture reported as not running.
        ViewCaptureSource src = mViewCaptureSource;
        mViewCaptureSource = null;
        if (src != null) {
            CLog.i(TAG, "stopViewCapture");
            try {
                src.stop();
            } catch (Throwable e) {
                CLog.w(TAG, "stopViewCapture failed", e);
            }
        }
    }

    @Override
    public void updatePCMData(int audioType, int size, int offset, byte[] pcmData, int audioSource, int channelMode) {
        if (mController != null) {
            // PCM data is forwarded unchanged and dropped when no controller exists.
            mController.updatePCMData(audioType, size, offset, pcmData, audioSource, channelMode);
        }
    }

    @Override
    public void updateVideoData(byte[] videoData, int offset, int dataSize) {
        if (mController != null) {
            mController.updateVideoData(videoData, offset, dataSize);
        }
    }

    @Override
    public void userPause() {
        if (mController != null) {
            mController.userPause();
        }

    }

    @Override
    public void watermarkInvisible() {
        if (mController != null) {
            mController.watermarkInvisible();
        }
    }

    @Override
    public void watermarkVisible() {
        if (mController != null) {
            mController.watermarkVisible();
        }
    }

    @Override
    public void requestKeyFrame(boolean isIFrame) {
        // Forwards the flag form; the no-argument requestKeyFrame is a separate controller call.
        if (mController != null) {
            mController.requestKeyFrame(isIFrame);
        }
    }

}
