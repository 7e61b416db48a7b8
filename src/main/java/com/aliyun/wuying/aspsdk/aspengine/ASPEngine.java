/*
 * Wraps a native remote-desktop streaming engine behind IASPEngine. Construction loads the native
 * libraries, from a configured directory or the default location, then runs native setup,
 * optionally reports the device's AVC decoder size limits, and creates helper objects bound to the
 * native engine pointer. The start variants get connection parameters either from a base64 INI
 * ticket or from explicit host and port, register CPD, and then call nativeStart. Android key,
 * mouse and touch events are converted into native calls, and the guest OS type changes how some
 * of them are mapped. dispose, and setNativeObjPtr with a negative value, both lead to
 * releaseResources, which only does its work once.
 */
package com.aliyun.wuying.aspsdk.aspengine;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Range;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aliyun.wuying.aspsdk.common.permission.PermissionsManager;
import com.aliyun.wuying.aspsdk.cpd.CameraItem;
import com.aliyun.wuying.aspsdk.cpd.CpdHelper;
import com.aliyun.wuying.aspsdk.cpd.IExtDeviceListener;
import com.aliyun.wuying.aspsdk.utils.AspEngineUtils;
import com.aliyun.wuying.aspsdk.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.ini4j.Wini;

/**
 * The default {@link IASPEngine} implementation, backed by native code.
 */
class ASPEngine implements IASPEngine {

    private final static String TAG = "ASPEngineJ";

    /**
     * Handle to the native engine, changed only through setNativeObjPtr. setupEngine copies its
     * value into every helper object right after nativeSetup, and a later negative value triggers
     * releaseResources.
     */
    private long mNativeObjPtr = 0;
    /**
     * The player last accepted by setMediaStreamPlayer. releaseResources releases it and sets it
     * back to null.
     */
    private MediaStreamPlayer mediaStreamPlayer = null;
    /**
     * Passed to CpdHelper in addCpd each time a connection is started.
     */
    private boolean takePermissionRequired = true;
    /**
     * When false, video surfaceChanged does not forward orientation, and surface handlers may be
     * registered. When true, handler registration is skipped and rotation changes are forwarded
     * instead.
     */
    private boolean screenOrientationEnabled = false;

    /**
     * Static, so the libraries load at most once per process no matter how many engines are built.
     * Once it is true, setLibraryPath stops having any effect.
     */
    private static boolean nativeLibsLoaded;
    /**
     * Null means the libraries are loaded by short name with System.loadLibrary. Otherwise this is
     * a directory whose .so files are loaded by full path. setupEngine resets it to null when
     * loading from it fails.
     */
    private static String libraryPath;

    /**
     * Adapts the native statistics report, which arrives as a string, to IStatisticsListener. The
     * native side is given the wrapper rather than the user's listener, so the same wrapper
     * instance has to be kept in order to unregister it later.
     */
    class StatisticsListenerWrapper {

        private IStatisticsListener mListener;

        StatisticsListenerWrapper(IStatisticsListener listener) {
            mListener = listener;
        }

        /**
         * Wraps the raw report string in a StatisticsInfo and forwards it. If the wrapper was
         * built with a null listener, this only logs.
         */
        public void onStatisticReportUpdate(String statisticInfo) {
            LogUtil.i(TAG, "onStatisticReportUpdate " + statisticInfo);
            if (mListener != null) {
                mListener.onStatisticsInfoUpdate(new IStatisticsListener.StatisticsInfo(statisticInfo));
            }
        }
    }

    /**
     * These helpers are created together in setupEngine, and only when the native libraries
     * loaded. They stay null otherwise, which is why most public methods check them for null
     * before use. releaseResources disposes each one and sets it to null; cpdDji is handled
     * through stopCpd.
     */
    private EngineDji engineDji;
    private GestureDji gestureDji;
    private MediaStreamPlayerDji mediaStreamPlayerDji;
    private CpdDji cpdDji;
    private NetworkDetectionDji networkDetectionDji;
    private WindowViewDji windowViewDji;
    /**
     * Set by setContext. CPD start and native-library-path setup fall back to it when no desktop
     * surface view has been attached.
     */
    private Context context;

    /**
     * Holds a single listener: registering replaces any earlier one. Unregistering clears it only
     * if the same instance is passed.
     */
    IOrientationUpdateListener orientationUpdateListener = null;

    // 系统镜像类型，可选 windows 或 android
    private String guestOsType = "windows";
    /**
     * Reused buffer of four shorts per pointer. handleTouchEvent clears and refills it on every
     * call, so its contents are valid only during that call.
     */
    protected short[] pointerArray = new short[10 * 4]; // up to 10 pointers: id, x, y, pressure
    // 桌面 id，启动时设置，用于 cpd
    private String vmId;
    /**
     * Registered with cpdDji in addCpd under vmId. Status 0 starts CPD: it takes the desktop
     * view's context, or the setContext one if there is no view, sends camera frames to
     * nativeWriteCameraStreamData, and then starts CpdHelper. Any other status is only logged. The
     * callback returns 0 in both cases.
     */
    private CpdStatusCallback cpdCallback = new CpdStatusCallback() {
        @Override
        public int callback(int status) {
            LogUtil.i(TAG, "CpdStatusCallback cpd init status : " + status);
            if (status == 0) {
                Context ctx = null;
                if (desktopSurfaceView != null) {
                    ctx = desktopSurfaceView.getContext();
                } else {
                    ctx = context;
                }
                CpdHelper.getInstance().setOnCameraStream(new CameraItem.IOnCameraStream() {
                    @Override
                    public void onStreamUpdate(String streamName, byte[] data) {
                        // The whole array is passed, so the length argument always equals
                        // data.length.
                        nativeWriteCameraStreamData(streamName, data, data.length);
                    }
                });
                // start cpd sdk
                LogUtil.i(TAG, "mCpdCallback 1mCpdDji : " + cpdDji + " context : " + ctx);
                // stopCpd may already have cleared cpdDji, and no context exists if neither a
                // surface nor setContext was provided. In either case CPD is not started.
                if (cpdDji != null && ctx != null) {
                    LogUtil.i(TAG, "mCpdCallback 2mCpdDji : " + cpdDji + " context : " + ctx);
                    CpdHelper.getInstance().start(ctx, cpdDji, vmId);
                } else {
                    LogUtil.i(TAG, "mCpdCallback 3mCpdDji : " + cpdDji + " context : " + ctx);
                }
            }
            return 0;
        }
    };

    // 保存用户注册的统计信息回调。注册数据回调时，记录下来。解除数据回调时，清除对应的记录。
    private HashMap<IStatisticsListener, StatisticsListenerWrapper> statisticsListeners = new HashMap<IStatisticsListener, StatisticsListenerWrapper>();

    /**
     * The view whose surface carries the desktop video. setSurface and dispose move
     * videoSurfaceCallback on and off its holder.
     */
    private SurfaceView desktopSurfaceView = null;
    /**
     * Optional second view, pushed to native through nativeSetAgSurfae. agSurfaceCallback keeps it
     * in sync with its holder.
     */
    private SurfaceView agSurfaceView = null;
    /**
     * Taken once, from the application context of the first non-null surface view passed to
     * setSurface or setAgSurface. The video surfaceChanged handler reads the display rotation from
     * it.
     */
    private WindowManager windowManager = null;

    /**
     * Set by stop and cleared after each nativeStart. Together with engineDisposed it makes video
     * surfaceChanged ignore rotation while the engine is inactive.
     */
    private boolean engineStopped = false;
    private boolean engineDisposed = false;
    // key: DownTime, value: MouseActionBean
    private HashMap<Long, ASPEventsConverter.MouseActionBean> mouseActions = new HashMap<>();

    /**
     * One-way latch for releaseResources. It is never cleared, so the helpers of an instance
     * cannot be released and rebuilt.
     */
    private AtomicBoolean releasing = new AtomicBoolean(false);

    /**
     * Stores only the two flags read later. All other setup happens in setupEngine, so if the
     * native libraries fail to load, the object still exists but its helper fields are null.
     */
    ASPEngine(boolean enableCpd, boolean cloudSystemNeedControl, boolean takePermissionRequired,
              boolean isSetMaxResolution, boolean screenOrientationEnabled, boolean useFastStart) {
        this.takePermissionRequired = takePermissionRequired;
        this.screenOrientationEnabled = screenOrientationEnabled;
        setupEngine(enableCpd, cloudSystemNeedControl, isSetMaxResolution, useFastStart);
    }

    /**
     * Must run after vmId is set, because the init callback is registered under that id; both
     * start paths set vmId first. When a port is deinitialised, the camera is closed, so a dropped
     * CPD port does not leave the camera open.
     */
    private void addCpd() {
        CpdHelper.getInstance().setTakePermissionReq(takePermissionRequired);
        if (cpdDji != null) {
            LogUtil.i(TAG, "addCpd registerInitListener vmId: " + vmId);
            cpdDji.registerPortChannelListener(new IPortChannelListener() {
                @Override
                public void onPortDeinit(String portName) {
                    LogUtil.i(TAG, "addCpd onPortDeinit");
                    CpdHelper.getInstance().closeCamera();
                }

                @Override
                public void onPortInit(String portName) {
                    LogUtil.i(TAG, "addCpd onPortInit");
                }
            });
            cpdDji.registerInitListener(vmId, cpdCallback);
        }
    }

    /**
     * Load native dependent libraries for ASPEngine
     *
     * @return Returns true if native libraries are loaded. Otherwise, return false.
     */
    private boolean loadNativeLibraries() {
        LogUtil.i(TAG, "Native library loaded: " + nativeLibsLoaded);
        // After the first success, later calls only log and report true.
        if (!nativeLibsLoaded) {
            try {
                if (libraryPath == null) {
                    LogUtil.i(TAG, "Loading native libraries from default location.");
                    // Dependencies are loaded before the libraries that link against them.
                    // Changing this order can make a later load fail with UnsatisfiedLinkError.
                    System.loadLibrary("c++_shared");
                    System.loadLibrary("crypto-1.1");
                    System.loadLibrary("ssl-1.1");
                    System.loadLibrary("ASPEngineN");

                    try {
                        System.loadLibrary("sdwindow");
                    } catch (Throwable e) {
                        // sdwindow is optional, just log and continue.
                        LogUtil.w(TAG, "can not find sdwindow.");
                        e.printStackTrace();
                    }
                } else {
                    LogUtil.i(TAG, "Loading native libraries from " + libraryPath);
                    // Native libraries from external location.
                    String relativePath = libraryPath + File.separator;
                    System.load(relativePath + "libintl.so");
                    System.load(relativePath + "libffi.so");
                    System.load(relativePath + "libiconv.so");
                    System.load(relativePath + "libglib-2.0.so");
                    System.load(relativePath + "libgthread-2.0.so");
                    System.load(relativePath + "libgmodule-2.0.so");
                    System.load(relativePath + "libgobject-2.0.so");
                    System.load(relativePath + "libgio-2.0.so");
                    System.load(relativePath + "libcrypto-1.1.so");
                    System.load(relativePath + "libssl-1.1.so");
                    System.load(relativePath + "libxdp.so");
                    System.load(relativePath + "libsdlog.so");
                    System.load(relativePath + "libtracer.so");

                    System.load(relativePath + "libstreamingkit.so");
                    System.load(relativePath + "libasp-client-sdk.so");

                    // optional CPD libraries
                    try {
                        // These loads share one try block, so the first failure skips every CPD
                        // library after it, while the required core and JNI libraries are still
                        // loaded.
                        System.load(relativePath + "libudisk.so");
                        System.load(relativePath + "libvirtusbdrv.so");
                        // cpd subsystem libs, load before libASPEngineCore
                        System.load(relativePath + "libcpd_sdk.so");
                        System.load(relativePath + "libcpd_utils.so");
                        System.load(relativePath + "libcpdproxy.so");
                        System.load(relativePath + "liblocalnetproxy.so");
                        System.load(relativePath + "libusbredirdrv.so");
                        System.load(relativePath + "libusbredirmngdrv.so");
                        System.load(relativePath + "libprinter.so");
                    } catch (Throwable e) {
                        // ignore, just log
                        LogUtil.w(TAG, "Failed to load CPD related native libraries: " + e.getMessage());
                    }

                    // core
                    System.load(relativePath + "libASPEngineCore.so");
                    // JNI
                    System.load(relativePath + "libc++_shared.so");
                    System.load(relativePath + "libASPEngineN.so");
                }

                // Load ok!
                nativeInit();
                nativeLibsLoaded = true;
            } catch (Error | Exception e) {
                //possible: UnsatisfiedLinkError, NoClassDefFoundError, ClassNotFoundException.
                LogUtil.e(TAG, "Failed to load native libraries: " + e.getMessage());
                e.printStackTrace();
            }
        } else {
            LogUtil.w(TAG, "Native libraries have already been loaded!!!");
        }
        return nativeLibsLoaded;
    }

    /**
     * Sets the location of dependent native libraries (SO files) for ASPEngine.
     * Has no effect once the native libraries have been loaded.
     *
     * @param path The location of dependencies
     */
    public static void setLibraryPath(String path) {
        // Calls made after a successful load are silently ignored, so the path must be set before
        // the first engine is constructed.
        if (!nativeLibsLoaded) {
            libraryPath = path;
        }
        return;
    }

    /**
     * Video surface acquisition callback for native code; not implemented, always returns null.
     */
    private Surface onAcquireVideoSurfaceCallback(boolean isAgSurface, int width, int height) {
        LogUtil.d(TAG, "onAcquireVideoSurfaceCallback, not implemented yet");
        return null;
    }

    /**
     * Stops the CPD helper, unregisters the init callback by passing null, and then disposes
     * cpdDji. Setting cpdDji to null afterwards makes the null checks in cpdCallback and addCpd
     * skip CPD work.
     */
    private void stopCpd() {
        CpdHelper.getInstance().stop();
        if (cpdDji != null) {
            cpdDji.registerInitListener(vmId, null);  // unregister callback
            cpdDji.dispose();
            cpdDji = null;
        }
    }

    @Override
    public boolean addDataChannel(DataChannel dc) {
        LogUtil.i(TAG, "Add dc " + dc.name());
        // The channel is bound to engineDji before add is called, and the result of add is
        // returned as is.
        dc.setup(engineDji);
        return dc.add();
    }

    @Override
    public boolean addLyncChannel(LyncChannel channel) {
        LogUtil.i(TAG, "Add lync channel " + channel.name());
        // Same order as for data channels: setup first, then add.
        channel.setup(engineDji);
        return channel.add();
    }

    @Override
    public void changeShellSurfaceState(int surfaceId, AspShellSurfaceState state) {
        if (windowViewDji != null) {
            windowViewDji.changeShellSurfaceState(surfaceId, state);
        }
    }

    @Override
    public boolean checkCapability(ASPCapability capability) {
        // Passes the enum's integer value to native and returns its answer unchanged.
        return nativeCheckCapability(capability.getValue());
    }

    @Override
    public void dispose() {
        LogUtil.d(TAG, "dispose");
        // Marked first, so any surfaceChanged that arrives during teardown is ignored. Java
        // helpers are released before the native engine is disposed.
        engineDisposed = true;
        releaseResources();
        nativeDispose();
        if (desktopSurfaceView != null) {
            // Passes a null surface to native and detaches the callback, so later holder lifecycle
            // events for this view no longer reach the engine.
            updateVideoSurface(true);
            desktopSurfaceView.getHolder().removeCallback(videoSurfaceCallback);
            desktopSurfaceView = null;
        }

        if (agSurfaceView != null) {
            // The same detach for the second view, using nativeSetAgSurfae.
            updateAgSurface(true);
            agSurfaceView.getHolder().removeCallback(agSurfaceCallback);
            agSurfaceView = null;
        }
    }

    @Override
    public void enableDesktopGesture(boolean enable) {
        LogUtil.i(TAG, "enableDesktopGesture " + enable);
        if (engineDji != null) {
            engineDji.enableDesktopGesture(enable);
        }
    }

    @Override
    public void enableDesktopMode(boolean enable) {
        LogUtil.i(TAG, "enableDesktopMode " + enable);
        nativeEnableDesktopMode(enable);
    }

    @Override
    public boolean enableMouseMode(boolean enable) {
        LogUtil.i(TAG, "enableMouseMode " + enable);
        return nativeEnableMouseMode(enable);
    }

    @Override
    public void enableStatistics(boolean enable, boolean includeExtraInfo) {
        LogUtil.i(TAG, "enableStatistics " + enable);
        nativeEnableStatistics(enable, includeExtraInfo);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // dispose runs again when the object is collected. releaseResources returns at once on
        // this second pass because of its latch.
        dispose();
    }

    @Override
    public void mute(boolean mute) {
        LogUtil.i(TAG, "mute " + mute);
        if (engineDji != null) {
            engineDji.mute(mute);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        PermissionsManager pm = PermissionsManager.getInstance();
        pm.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Context applicationContext, int requestCode, @NonNull String[] permissions, int[] grantResults) {
        PermissionsManager pm = PermissionsManager.getInstance();
        pm.onRequestPermissionsResult(applicationContext, requestCode, permissions, grantResults);
    }

    @Override
    public void onScreenRotaionChange(int rotation) {
        CpdHelper.getInstance().onScreenRotationChange(rotation);
    }

    @Override
    public void pause(IRemoteResult remoteResult) {
        LogUtil.i(TAG, "pause");
        nativePause(remoteResult);
    }

    @Override
    public void reconnect(String token) {
        // A null or empty token is logged and the reconnect is skipped.
        if (TextUtils.isEmpty(token)) {
            LogUtil.e(TAG, "reconnect token is null !");
            return;
        }
        engineDji.reconnect(token);
    }

    @Override
    public void registerASPEngineListener(IASPEngineListener listener) {
        nativeRegisterASPEngineListener(listener);
    }

    @Override
    public void registerAudioVolumeListener(IAudioVolumeListener listener) {
    }

    @Override
    public void registerClipboardListener(IClipboardListener listener) {
        nativeRegisterClipboardListener(listener);
    }

    @Override
    public void registerCursorListener(ICursorListener listener) {
        nativeRegisterASPCursorListener(listener);
    }

    @Override
    public void registerExtDeviceListener(IExtDeviceListener listener) {
        // Goes to the CpdHelper singleton, so it does not depend on cpdDji having been created.
        CpdHelper.getInstance().registerExtDeviceListener(listener);
    }

    @Override
    public void registerFileTransferListener(IFileTransferListener listener) {
        if (engineDji != null) {
            // Only one file transfer listener is held; a new registration replaces the previous
            // one.
            engineDji.setFileTransferListener(listener);
        }
    }

    @Override
    public void registerGestureListener(IGestureListener listener) {
        if (gestureDji != null) {
            gestureDji.addListener(listener);
        }
    }

    @Override
    public void registerIMEListener(IIMEListener listener) {
        nativeRegisterIMEListener(listener);
    }

    @Override
    public void registerNetworkDetectionListener(INetworkDetectionListener listener) {
        if (networkDetectionDji != null) {
            networkDetectionDji.addListener(listener);
        }
    }

    @Override
    public void registerOrientationUpdateListener(IOrientationUpdateListener listener) {
        orientationUpdateListener = listener;
    }

    @Override
    public void registerRequestSystemPermissionListener(IRequestSystemPermissionListener listener) {
        // Null listeners are ignored here.
        if (listener != null) {
            engineDji.setRequestSystemPermissionInterface(listener);
        }
    }

    @Override
    public void registerResolutionUpdateListener(IResolutionUpdateListener listener) {
        nativeRegisterResolutionUpdateListener(listener);
    }

    @Override
    public void registerRuntimeStatusInspector(IRuntimeStatusInspector inspector) {
        if (engineDji != null) {
            engineDji.addListener(inspector);
        }
    }

    @Override
    public void registerStatisticsListener(IStatisticsListener listener) {
        // A listener that is already registered, or null, is ignored, so the native side never
        // receives two wrappers for the same listener.
        if (listener != null && !statisticsListeners.containsKey(listener)) {
            StatisticsListenerWrapper wrap = new StatisticsListenerWrapper(listener);
            statisticsListeners.put(listener, wrap);
            nativeRegisterStatisticReportListener(wrap);
        }
    }

    @Override
    public void registerVideoSurfaceHandler(ISurfaceHandler surfaceHandler) {
        // Ignored when screen orientation handling is enabled, or when the engine helpers were not
        // created.
        if (engineDji != null && !screenOrientationEnabled) {
            engineDji.setSurfaceHandler(surfaceHandler);
        }
    }

    @Override
    public void registerWindowViewListener(IWindowViewListener listener) {
        if (windowViewDji != null) {
            windowViewDji.addListener(listener);
        }
    }

    @Override
    public void removeDataChannel(DataChannel dc) {
        LogUtil.i(TAG, "Remove dc " + dc.name());
        dc.remove();
    }

    @Override
    public void removeLyncChannel(LyncChannel channel) {
        LogUtil.i(TAG, "Remove lync " + channel.name());
        channel.remove();
    }

    @Override
    public void requestIFrame() {
        LogUtil.i(TAG, "Request a new video IFrame");
        if (engineDji != null) {
            engineDji.requestIFrame();
        }
    }

    @Override
    public void resume(IRemoteResult remoteResult) {
        LogUtil.i(TAG, "resume");
        nativeResume(remoteResult);
    }

    @Override
    public void sendClipboardType(ClipboardDataType clipboardDataType) {
        nativeSendClipboardType(clipboardDataType.getValue());
    }

    @Override
    public boolean sendGamePadConnected(int padIndex, int style) {
        return false;
    }

    @Override
    public boolean sendGamePadDisconnected(int padIndex) {
        return false;
    }

    @Override
    public void sendGamePadEvent(String byte2Base64, IRemoteResult remoteResult) {
    }

    @Override
    public void sendKeyboardEvent(KeyEvent keyEvent, IRemoteResult remoteResult) {
    }

    @Override
    public void sendMouseEvent(MotionEvent motionEvent, IRemoteResult remoteResult) {
    }

    @Override
    public void sendTouchEvent(MotionEvent motionEvent, IRemoteResult remoteResult) {
    }

    @Override
    public void setAgSurface(SurfaceView agSurfaceView) {
        LogUtil.i(TAG, "setAgSurface " + agSurfaceView);
        if (windowManager == null && agSurfaceView != null) {
            windowManager = (WindowManager)agSurfaceView.getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        }
        // Moves the callback from the previous view to the new one, then pushes the current
        // surface right away, since surfaceCreated may already have fired before the callback was
        // attached.
        if (this.agSurfaceView != null) {
            this.agSurfaceView.getHolder().removeCallback(agSurfaceCallback);
        }
        if (agSurfaceView != null) {
            agSurfaceView.getHolder().addCallback(agSurfaceCallback);
        }
        this.agSurfaceView = agSurfaceView;
        updateAgSurface(false);
    }

    @Override
    public void setAlignStreamResolutionWithSurfaceSize(boolean align) {
        LogUtil.i(TAG, "Align stream resolution with surface size " + align);
        engineDji.setAlignStreamResolutionWithSurfaceSize(align);
    }

    @Override
    public void setAllExternalStorageEnabled(boolean enabled) {
        CpdHelper.getInstance().setAllExternalStorageEnabled(enabled);
    }

    @Override
    public void setCloudOrientation(ScreenRotation rotation) {
        engineDji.setOrientation(rotation);
    }

    @Override
    public void setCloudScreenScale(int percentage) {
        LogUtil.i(TAG, " setScreenNative scale " + percentage);
        // Values below 100 are rejected: 90 only logs and returns, while 150 is forwarded.
        if (percentage < 100) {
            LogUtil.i(TAG, " setScreenNative error, min scale value is 100");
            return;
        }
        nativeSetScreenNativeScale(percentage);
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
        try {
            // The application context is cast to Application. Any exception during init, including
            // a failed cast, is caught and logged.
            PermissionsManager.getInstance().init((Application) this.context.getApplicationContext());
        } catch (Exception e) {
            LogUtil.e(TAG, "PermissionsManager init error");
        }
    }

    @Override
    public void setGraphicsBitrate(int bitrate) {
        if (engineDji != null) {
            engineDji.setGraphicsBitrate(bitrate);
        }
    }

    // 设置系统镜像类型，可选 windows 或 android
    @Override
    public void setGuestOSType(String type) {
        // Also kept locally, because input mapping reads it. A case-insensitive "android" changes
        // volume-key handling, the layout key mapping, how secondary pointer down and up are sent,
        // and a pointer cap on some devices.
        guestOsType = type;
        if (engineDji != null) {
            engineDji.setGuestOSType(type);
        }
    }

    @Override
    public void setImeCommit(String result, IRemoteResult remoteResult) {
        nativeSetImeCommit(result, remoteResult);
    }

    @Override
    public void setImePreedit(String text, IRemoteResult remoteResult) {
        nativeSetImePreedit(text, remoteResult);
    }

    /**
     * Returns the native result for the enum's integer value.
     */
    @Override
    public boolean setImeType(ASPIMEType imeType) {
        return nativeSetImeType(imeType.getValue());
    }

    @Override
    public void setKeyboardLockModifiers(int lockModifiers, IRemoteResult remoteResult) {
        // remoteResult not used
        if (engineDji != null) {
            engineDji.setKeyboardLockModifiers(lockModifiers);
        }
    }

    @Override
    public void setLocalWindowSize(int width, int height) {
        LogUtil.i(TAG, "setLocalWindowSize width: " + width + ", height: " + height);
        nativeSetLocalWindowSize(width, height);
    }

    @Override
    public boolean setMediaStreamPlayer(MediaStreamPlayer mediaStreamPlayer) {
        LogUtil.i(TAG, "Set media stream player " + mediaStreamPlayer);
        boolean ret = false;
        // A null argument installs a new default player. On success the field then holds null, not
        // the default player instance.
        if (mediaStreamPlayer == null) {
            // use default
            MediaStreamPlayer defaultPlayer = new DefaultMediaStreamPlayer();
            ret = mediaStreamPlayerDji.setMediaStreamPlayer(defaultPlayer.mHelper);
        } else {
            // Passing the player that is already current does nothing and returns false.
            if (mediaStreamPlayer != this.mediaStreamPlayer) {
                // The back-reference is set before the player's helper is handed to native.
                mediaStreamPlayer.mEngine = this;
                ret = mediaStreamPlayerDji.setMediaStreamPlayer(mediaStreamPlayer.mHelper);
            }
        }
        if (ret) {
            this.mediaStreamPlayer = mediaStreamPlayer;
        }
        return ret;
    }

    @Override
    public boolean setMouseMode(ASPMouseMode mouseMode) {
        return nativeSetMouseMode(mouseMode.getValue());
    }

    @Override
    public void setMouseModeCursorBitmap(Bitmap image) {
        LogUtil.i(TAG, "setMouseModeCursorBitmap " + image);
        nativeSetMouseModeCursorBitmap(image);
    }

    /**
     * Set the native object pointer.
     *
     * @param nativeObjPtr
     */
    public void setNativeObjPtr(long nativeObjPtr) {
        LogUtil.i(TAG, "setNativeObjPtr " + nativeObjPtr);
        // Only a changed value is stored. A negative value is treated as the native engine having
        // been released, so the Java-side helpers are released too.
        if (mNativeObjPtr != nativeObjPtr) {
            mNativeObjPtr = nativeObjPtr;

            if (nativeObjPtr < 0) {
                // Native engine released, release other resources as well.
                releaseResources();
            }
        }
    }

    @Override
    public void setSurface(SurfaceView surfaceView) {
        LogUtil.i(TAG, "setSurface " + surfaceView);

        // Same callback handover as setAgSurface. The desktop view also provides the CPD native
        // library directory and the Application used to initialise PermissionsManager.
        if (windowManager == null && surfaceView != null) {
            windowManager = (WindowManager)surfaceView.getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        }
        if (this.desktopSurfaceView != null) {
            this.desktopSurfaceView.getHolder().removeCallback(videoSurfaceCallback);
        }
        if (surfaceView != null) {
            surfaceView.getHolder().addCallback(videoSurfaceCallback);
        }
        this.desktopSurfaceView = surfaceView;
        // Pushes the current surface at once, in case the holder's surface already exists.
        updateVideoSurface(false);

        if (cpdDji != null && this.desktopSurfaceView != null) {
            // WORK AROUND: context only used to get dir
            Context ctx = this.desktopSurfaceView.getContext();
            // Only the application's nativeLibraryDir is read from this context.
            cpdDji.setNativeLibPath(ctx.getApplicationInfo().nativeLibraryDir);
        }

        if (this.desktopSurfaceView != null) {
            try {
                PermissionsManager.getInstance().init((Application) this.desktopSurfaceView.getContext().getApplicationContext());
            } catch (Exception e) {
                LogUtil.e(TAG, "PermissionsManager init error");
            }
        }
    }

    @Override
    public void setToCustomPicture(int maxFps, int bitrate) {
        // Delegates with an unset flow type.
        setToCustomPicture(maxFps, bitrate, ASPFlowType.FLOW_TYPE_UNSET);
    }

    @Override
    public void setToFpsFirst() {
        if (engineDji != null) {
            engineDji.setToFpsFirst();
        }
    }

    @Override
    public void setToQualityFirst() {
        if (engineDji != null) {
            engineDji.setToQualityFirst();
        }
    }

    @Override
    public void setToSmartMode() {
        if (engineDji != null) {
            engineDji.setToSmartMode();
        }
    }

    @Override
    public void setVPNOption(String gatewayAddress, String gatewayPort, String GWToken, String extInfo) {
        nativeSetVPNOption(gatewayAddress, gatewayPort, GWToken, extInfo);
    }

    @Override
    public void setVideoProfile(int width, int height, int fps, IRemoteResult remoteResult) {
        LogUtil.i(TAG, "setVideoProfile w " + width + ", h " + height + ", f " + fps);
        nativeSetVideoProfile(width, height, fps, remoteResult);
    }

    @Override
    public void start(ConnectionConfig config) {
        if (config == null) {
            // A null config is a programming error and throws, rather than being ignored.
            throw new RuntimeException("no connection config");
        }
        if (engineDji != null) {
            // The client type is set before starting so that it applies to this connection.
            engineDji.setClientType(config.type);
        }
        startWithTicket(config.id, config.user, config.connectionTicket, config.caFilePath, config.useVPC, config.uuid);
    }

    @Override
    public void start(IPConnectionConfig config) {
        if (config == null) {
            throw new RuntimeException("no connection config");
        }
        // Same as the ticket path, except that explicit host and port values are used.
        if (engineDji != null) {
            engineDji.setClientType(config.type);
        }
        startEngine(config.id, config.host, config.port, config.udpPort, config.caFilePath, config.token, config.enableTls, config.uuid);
    }

    @Override
    public void stop() {
        LogUtil.i(TAG, "stop");
        // Marked before nativeStop so that rotation events arriving during shutdown are dropped.
        // The Java helpers stay alive until dispose or a negative native pointer.
        engineStopped = true;
        nativeStop();
    }

    @Override
    public boolean supportMouseWheelSingleHanded() {
        return nativeSupportMouseWheelSingleHanded();
    }

    @Override
    public void toggleServerCursorMode(boolean enable) {
    }

    @Override
    public void unregisterASPEngineListener(IASPEngineListener listener) {
        nativeUnregisterASPEngineListener(listener);
    }

    @Override
    public void unregisterAudioVolumeListener(IAudioVolumeListener listener) {
    }

    @Override
    public void unregisterClipboardListener(IClipboardListener listener) {
        nativeUnregisterClipboardListener(listener);
    }

    @Override
    public void unregisterCursorListener(ICursorListener listener) {
        nativeUnregisterASPCursorListener(listener);
    }

    @Override
    public void unregisterExtDeviceListener(IExtDeviceListener listener) {
        CpdHelper.getInstance().unregisterExtDeviceListener(listener);
    }

    @Override
    public void unregisterFileTransferListener(IFileTransferListener listener) {
        if (engineDji != null) {
            engineDji.setFileTransferListener(null);
        }
    }

    @Override
    public void unregisterGestureListener(IGestureListener listener) {
        if (gestureDji != null) {
            gestureDji.removeListener(listener);
        }
    }

    @Override
    public void unregisterIMEListener(IIMEListener listener) {
        nativeUnregisterIMEListener(listener);
    }

    @Override
    public void unregisterNetworkDetectionListener(INetworkDetectionListener listener) {
        if (networkDetectionDji != null) {
            networkDetectionDji.removeListener(listener);
        }
    }

    @Override
    public void unregisterOrientationUpdateListener(IOrientationUpdateListener listener) {
        // A different listener instance leaves the current one registered.
        if (orientationUpdateListener == listener) {
            orientationUpdateListener = null;
        }
    }

    @Override
    public void unregisterRequestSystemPermissionListener(IRequestSystemPermissionListener listener) {
        // Forwarded without checking whether the engine helper exists.
        engineDji.unsetRequestSystemPermissionInterface(listener);
    }

    @Override
    public void unregisterResolutionUpdateListener(IResolutionUpdateListener listener) {
        nativeUnregisterResolutionUpdateListener(listener);
    }

    @Override
    public void unregisterRuntimeStatusInspector(IRuntimeStatusInspector inspector) {
        if (engineDji != null) {
            engineDji.removeListener(inspector);
        }
    }

    @Override
    public void unregisterStatisticsListener(IStatisticsListener listener) {
        // The stored wrapper, not the user's listener, is handed to native, because that is the
        // object native received at registration.
        if (listener != null && statisticsListeners.containsKey(listener)) {
            nativeUnregisterStatisticReportListener(statisticsListeners.get(listener));
            statisticsListeners.remove(listener);
        }
    }

    @Override
    public void unregisterVideoSurfaceHandler(ISurfaceHandler surfaceHandler) {
        // Mirrors registerVideoSurfaceHandler: skipped when orientation handling is enabled.
        if (engineDji != null && !screenOrientationEnabled) {
            engineDji.unsetSurfaceHandler(surfaceHandler);
        }
    }

    @Override
    public void unregisterWindowViewListener(IWindowViewListener listener) {
        if (windowViewDji != null) {
            windowViewDji.removeListener(listener);
        }
    }

    /**
     * Package-level accessor. It returns null when no desktop view is attached or the view has no
     * holder.
     */
    Surface getVideoSurface() {
        if (desktopSurfaceView != null && desktopSurfaceView.getHolder() != null) {
            return desktopSurfaceView.getHolder().getSurface();
        } else {
            return null;
        }
    }

    /**
     * Size changes of the second view go to engineDji.setSize. Creation and destruction push the
     * live surface or clear it.
     */
    private SurfaceHolder.Callback agSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
            LogUtil.i(TAG, "onAGSurface  surfaceChanged format " + format + " w " + width + " h " + height);
            if (engineDji != null) {
                engineDji.setSize(width, height);
            }
        }

        @Override
        public void surfaceCreated(@NonNull SurfaceHolder holder) {
            LogUtil.i(TAG, "onAGSurface ag surfaceCreated ");
            updateAgSurface(false);
        }

        @Override
        public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
            LogUtil.i(TAG, "onAGSurface ag surfaceDestroyed ");
            updateAgSurface(true);
        }
    };


    /**
     * Keeps native in sync with the desktop view. Creation pushes the surface and destruction
     * clears it. Size changes double as rotation notifications when orientation handling is
     * enabled and the engine is running.
     */
    private SurfaceHolder.Callback videoSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
            LogUtil.i(TAG, "onVideoSurface  surfaceChanged format " + format + " w " + width + " h " + height);

            if (!screenOrientationEnabled) {
                LogUtil.i(TAG, "Screen orientation change has been disabled.");
                return;
            }

            if (engineDisposed || engineStopped) {
                LogUtil.i(TAG, "Engine stopped: " + engineStopped + ", disposed: " + engineDisposed);
                return;
            }

            // windowManager was taken when this view was passed to setSurface, so it is set
            // whenever this callback is attached.
            final int rotation = windowManager.getDefaultDisplay().getRotation();
            boolean portrait = (rotation == Surface.ROTATION_0) || (rotation == Surface.ROTATION_180);
            LogUtil.i(TAG, "Last portrait: " + lastPortrait + ", new portrait: " + portrait + ", rotation " + rotation);
            // Each display rotation maps to the matching ScreenRotation, together with the new
            // surface size. For example, ROTATION_90 with a 2400 by 1080 surface calls
            // onScreenOrientationChanged(ROTATION_90, 2400, 1080).
            switch (rotation) {
                case Surface.ROTATION_0: {
                    engineDji.onScreenOrientationChanged(ScreenRotation.ROTATION_0, width, height);
                    break;
                }
                case Surface.ROTATION_90: {
                    engineDji.onScreenOrientationChanged(ScreenRotation.ROTATION_90, width, height);
                    break;
                }
                case Surface.ROTATION_180: {
                    engineDji.onScreenOrientationChanged(ScreenRotation.ROTATION_180, width, height);
                    break;
                }
                case Surface.ROTATION_270: {
                    engineDji.onScreenOrientationChanged(ScreenRotation.ROTATION_270, width, height);
                    break;
                }
                default: {
                    // An unrecognised rotation returns before lastPortrait is updated.
                    return;
                }
            }

            // Records whether the last recognised rotation was 0 or 180, which counts as portrait.
            lastPortrait = portrait;
        }

        @Override
        public void surfaceCreated(@NonNull SurfaceHolder holder) {
            LogUtil.i(TAG, "onVideoSurface video surfaceCreated ");
            updateVideoSurface(false);
        }

        @Override
        public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
            LogUtil.i(TAG, "onVideoSurface  video surfaceDestroyed ");
            updateVideoSurface(true);
        }
    };

    /**
     * Null until the first recognised rotation is handled in video surfaceChanged.
     */
    private Boolean lastPortrait = null;

    // ///////////////////////////////////////////////////////////////////////
    // native functions
    // ///////////////////////////////////////////////////////////////////////

    private native boolean nativeCheckCapability(int cap);
    private native void nativeDispose();
    private native void nativeEnableDesktopMode(boolean enable);
    private native boolean nativeEnableMouseMode(boolean enable);
    private native void nativeEnableStatistics(boolean enable, boolean includeExtraInfo);
    private final native void nativeFinalize();
    private static final native void nativeInit();
    private native void nativePause(IRemoteResult remoteResult);
    private native void nativeRegisterASPCursorListener(ICursorListener listener);
    private native void nativeRegisterASPEngineListener(IASPEngineListener listener);
    private native void nativeRegisterClipboardListener(IClipboardListener listener);
    private native void nativeRegisterIMEListener(IIMEListener listener);
    private native void nativeRegisterResolutionUpdateListener(IResolutionUpdateListener listener);
    private native void nativeRegisterStatisticReportListener(StatisticsListenerWrapper listener);
    private native void nativeResume(IRemoteResult remoteResult);
    private native void nativeSendClipboardType(int clipboardType);
    private native boolean nativeSendKeyEvent(int keycode, boolean isDown);
    private native boolean nativeSendMouseButtonEvent(int button, int buttons, boolean isDown, boolean isPressed, boolean isResetCapture);
    private native boolean nativeSendMouseButtonEventAxis(int button, int buttons, boolean isDown, float x, float y, boolean isPressed, boolean isResetCapture);
    private native boolean nativeSendMouseMoveEvent(int x, int y, int buttons, boolean isFromTouch, boolean isPressed);
    private native boolean nativeSendMouseWheelEvent(int wheelMove, int buttons);
    private native boolean nativeSendTouchEvent(byte pointSize, byte action, byte actionIndex, short[] data, boolean isMouseFromTouch);
    private final native boolean nativeSetAgSurfae(Surface surface, int width, int height);
    private native void nativeSetDumpPath(String dumpPath);
    private native void nativeSetImeCommit(String text, IRemoteResult remoteResult);
    private native void nativeSetImePreedit(String text, IRemoteResult remoteResult);
    private native boolean nativeSetImeType(int imeType);
    private final native boolean nativeSetLocalWindowSize(int width, int height);
    private native void nativeSetMaxSupportedVideoResolution(String codec, int width, int height);
    private native boolean nativeSetMouseMode(int mouseMode);
    private native void nativeSetMouseModeCursorBitmap(Bitmap image);
    private native void nativeSetScreenNativeScale(int percentage);
    private final native boolean nativeSetSurface(Surface surface, int width, int height);
    private native void nativeSetVPNOption(String gatewayAddress, String gatewayPort, String GWToken, String extInfo);
    private native void nativeSetVideoProfile(int width, int height, int fps, IRemoteResult remoteResult);
    /**
     * nativeSetup has to run before the helpers are created, because setupEngine copies
     * mNativeObjPtr into them right after this call.
     */
    private final native void nativeSetup(boolean enableCpd, boolean cloudSystemNeedControl, boolean useFastStart);
    private native boolean nativeStart(String id, String user, String url, String port, String udpPort, String caFilePath, String token, boolean useTLS, String ticket, String uuid, boolean useVpc);
    private native void nativeStop();
    private native boolean nativeSupportMouseWheelSingleHanded();
    private native void nativeUnregisterASPCursorListener(ICursorListener listener);
    private native void nativeUnregisterASPEngineListener(IASPEngineListener listener);
    private native void nativeUnregisterClipboardListener(IClipboardListener listener);
    private native void nativeUnregisterIMEListener(IIMEListener listener);
    private native void nativeUnregisterResolutionUpdateListener(IResolutionUpdateListener listener);
    private native void nativeUnregisterStatisticReportListener(StatisticsListenerWrapper listener);
    private native void nativeWriteCameraStreamData(String streamName, byte[] data, int dataLen);

    @Override
    @Deprecated
    public void start(String id, String host, String port, String udpPort, String caFilePath, String token, boolean enableTls) {
        // Deprecated path: passes an empty uuid.
        startEngine(id, host, port, udpPort, caFilePath, token, enableTls, "");
    }

    @Override
    public boolean sendMouseEvent(float x, float y, float z, int eventType, int buttonID, int virtualFlags) {
        // Defaults the event to being marked as from touch and not as a remote event.
        return sendMouseEvent(x, y, z, eventType, buttonID, virtualFlags, true, false);
    }

    @Override
    public boolean sendGamePadEvent(int padId, String padEvent) {
        return false;
    }

    @Override
    public boolean sendKeyboardEvent(KeyEvent keyEvent) {

        LogUtil.i(TAG, "sendKeyboardEvent  " + keyEvent.toString());


        // Volume keys are dropped only for non-android guests. They are not sent, and the method
        // returns false.
        boolean isChangeVolume = false;

        boolean isAndroidGuest = "android".equalsIgnoreCase(guestOsType);

        if (!isAndroidGuest) {
            // volume keys are not forwarded to non-android guests
            isChangeVolume = keyEvent.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP ||
                             keyEvent.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN ||
                             keyEvent.getKeyCode() == KeyEvent.KEYCODE_VOLUME_MUTE;
        }

        if (isChangeVolume) {
            return false;
        }

        // a back key coming from a mouse is sent as a secondary button event
        if (keyEvent.getSource() == InputDevice.SOURCE_MOUSE) {
            LogUtil.d(TAG, String.format("sendKeyboardEvent: Mouse button code:%d, action:%d", keyEvent.getKeyCode(), keyEvent.getAction()));
            // Only events whose source is exactly SOURCE_MOUSE take this branch. A back key there
            // becomes a secondary-button press on ACTION_DOWN, with that button set in the state,
            // and a release with state 0 on any other action. Other mouse key codes fall through
            // to the normal key path.
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                nativeSendMouseButtonEvent(ASPEventsConverter.toAspMouseButton(MotionEvent.BUTTON_SECONDARY),
                        keyEvent.getAction() == KeyEvent.ACTION_DOWN ? ASPEventsConverter.convertButtonState(MotionEvent.BUTTON_SECONDARY) : 0,
                        keyEvent.getAction() == KeyEvent.ACTION_DOWN, true, true);
                return true;
            }
        }

        // 针对缺失的 shift keyup 进行补偿
        if (ASPEventsConverter.isLeftAltReleased(keyEvent)) {
            // The test is on an alt release, but the injected release is for shift. These injected
            // events go out before the main key event.
            nativeSendKeyEvent(ASPEventsConverter.toAspKeyCode(KeyEvent.KEYCODE_SHIFT_LEFT), false);
        }

        if (ASPEventsConverter.isRightAltReleased(keyEvent)) {
            nativeSendKeyEvent(ASPEventsConverter.toAspKeyCode(KeyEvent.KEYCODE_SHIFT_RIGHT), false);
        }

        // When this combo is detected, a left ctrl press is sent before the key. The matching
        // release is sent after the key, but only inside the valid branch below.
        boolean useCtrlLeft = ASPEventsConverter.isCtrlLeftReleaseCombo(keyEvent);
        if (useCtrlLeft) {
            // 补充 left ctrl 的 key down
            LogUtil.i(TAG, "need aaa CtrlL Downn  ");
            nativeSendKeyEvent(ASPEventsConverter.toAspKeyCode(KeyEvent.KEYCODE_CTRL_LEFT), true);
        }

        // The same pairing for right ctrl, with the combo check supplied by ASPEventsConverter.
        boolean useCtrlRight = ASPEventsConverter.isVolumeDownReleaseCombo(keyEvent);
        if (useCtrlRight) {
            // 补充 right ctrl 的 key down
            LogUtil.i(TAG, "need add  CtrlR Downn  ");
            nativeSendKeyEvent(ASPEventsConverter.toAspKeyCode(KeyEvent.KEYCODE_CTRL_RIGHT), true);
        }

        // Always register down event
        if (ASPEventsConverter.isUntrackedKeyUp(keyEvent)) {
            LogUtil.i(TAG, "need add down  ");
            // Sends a press first, so the remote side receives a full press and release for a
            // key-up it never saw go down.
            nativeSendKeyEvent(ASPEventsConverter.toAspKeyCode(keyEvent.getKeyCode()), true);
        }

        int codedKey = keyEvent.getKeyCode();

        // Layout mapping is used when a device check in AspEngineUtils passes and the source
        // equals 0x00000101, or when the guest is android.
        boolean eSdkPointerInputFsc = (AspEngineUtils.isXiaomiDevice() && (keyEvent.getSource() == 0x00000101));
        boolean isLayoutMode = eSdkPointerInputFsc || ("android".compareToIgnoreCase(guestOsType) == 0);
        int aspCodeKey = ASPEventsConverter.toAspKeyCodeForLayout(isLayoutMode, codedKey);
        int action = keyEvent.getAction();

        boolean status = false;
        // Only a non-zero mapped code with ACTION_UP or ACTION_DOWN is sent. Other actions, such
        // as ACTION_MULTIPLE, return false after any compensation keys have already been sent.
        boolean valid = aspCodeKey != 0 && (action == KeyEvent.ACTION_UP || action == KeyEvent.ACTION_DOWN);
        if (valid) {
            // lock modifiers: 1 = scroll lock, 2 = num lock, 4 = caps lock
            int modifiers = 0;
            if ((keyEvent.getMetaState() & KeyEvent.META_SCROLL_LOCK_ON) != 0) {
                modifiers |= 1;
            }
            if ((keyEvent.getMetaState() & KeyEvent.META_NUM_LOCK_ON) != 0) {
                modifiers |= 2;
            }
            if ((keyEvent.getMetaState() & KeyEvent.META_CAPS_LOCK_ON) != 0) {
                modifiers |= 4;
            }

            // Lock state is synced before every key, so the remote follows the local meta state.
            // With caps lock and num lock on, the mask is 2 | 4 = 6.
            setKeyboardLockModifiers(modifiers, null);

            // Only the result of the main key is returned. Results of the compensation keys are
            // ignored.
            status = nativeSendKeyEvent(aspCodeKey, action == KeyEvent.ACTION_UP ? false : true);

            // 补偿 ctrl left up
            if (useCtrlLeft) {
                LogUtil.i(TAG, "need add CtrlL Up  ");
                nativeSendKeyEvent(ASPEventsConverter.toAspKeyCode(KeyEvent.KEYCODE_CTRL_LEFT), false);
            }
            // 补偿 ctrl right up
            if (useCtrlRight) {
                LogUtil.i(TAG, "neeed ass CtrlR Up  ");
                nativeSendKeyEvent(ASPEventsConverter.toAspKeyCode(KeyEvent.KEYCODE_CTRL_RIGHT), false);
            }
        } else {
            LogUtil.i(TAG, "aspKeyCode maybe 0 ");
        }

        return status;
    }

    @Override
    public boolean sendTouchEvent(MotionEvent motionEvent) {

        LogUtil.d(TAG, "actionIndex:" + motionEvent.getActionIndex() + "  motionEvent: " + motionEvent.toString());
        // Uses the event's own action index and no pointer-id filter.
        return handleTouchEvent(motionEvent.getActionIndex(), null, motionEvent);
    }

    @Override
    public boolean sendTouchEvent(int actionIndex, int pointerIds[], MotionEvent motionEvent) {
        // Only pointers whose ids appear in pointerIds are sent, renumbered from zero.
        return handleTouchEvent(actionIndex, pointerIds, motionEvent);
    }

    @Override
    public void setToCustomPicture(int fps, int bitrate, ASPFlowType flowControlType) {
        if (engineDji != null) {
            // The flow type is passed to the engine as its integer value.
            engineDji.setToCustomPicture(fps, bitrate, flowControlType.getValue());
        }
    }

    @Override
    @Deprecated
    public void start(String host, String port, String udpPort, String caFilePath, String token, boolean enableTls) {
        LogUtil.i(TAG, "start");
        start("", host, port, udpPort, caFilePath, token, enableTls);
    }

    @Override
    public boolean sendMouseEvent(float x, float y, float z, int eventType, int buttonID, int virtualFlags, boolean isFromTouch, boolean isFromRemoteEvent) {
        // Every branch returns true whatever native does. Down and button-press map to a button
        // press, and up, cancel and button-release map to a release. Move, hover, scroll and any
        // other action return from inside the switch.
        boolean isDown;
        switch (eventType) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_BUTTON_PRESS: {
                isDown = true;
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_BUTTON_RELEASE: {
                isDown = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Coordinates are truncated to ints, so 10.9 becomes 10.
                nativeSendMouseMoveEvent((int)x, (int)y, ASPEventsConverter.convertButtonState(virtualFlags), isFromTouch, isFromRemoteEvent);
                return true;
            }
            case MotionEvent.ACTION_HOVER_MOVE: {
                // Hover moves carrying either of these two button values are swallowed without
                // sending anything.
                if (buttonID == 4 || buttonID == 125) {
                    return true;
                }
                nativeSendMouseMoveEvent((int)x, (int)y, ASPEventsConverter.convertButtonState(virtualFlags), isFromTouch, isFromRemoteEvent);
                return true;
            }
            case MotionEvent.ACTION_SCROLL: {
                // z is the wheel amount truncated to int. A normalised 120.0 stays 120, but a raw
                // 0.5 from a non-mouse source becomes 0.
                nativeSendMouseWheelEvent((int)z, ASPEventsConverter.convertButtonState(virtualFlags));
                return true;
            }
            default:
                return true;
        }
        // Presses and releases keep float coordinates, unlike moves.
        nativeSendMouseButtonEventAxis(ASPEventsConverter.toAspMouseButton(buttonID), ASPEventsConverter.convertButtonState(virtualFlags),
                isDown, x, y, isFromTouch, isFromRemoteEvent);
        return true;
    }

    @Override
    public boolean sendMouseEvent(MotionEvent event) {
        return sendMouseEvent(event, true);
    }

    @Override
    public boolean sendMouseEvent(MotionEvent event, boolean isFromRemoteEvent) {
        // Tracks each press by its downTime. On the release it reuses the bean from ACTION_DOWN,
        // so the release names the button that was pressed even though the button state on the up
        // event no longer contains it. All tracked entries are cleared on that release.
        HashMap<Long, ASPEventsConverter.MouseActionBean> actions = mouseActions;
        ASPEventsConverter.MouseActionBean bean;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            bean = new ASPEventsConverter.MouseActionBean();
            bean.downTime = event.getDownTime();
            // At ACTION_DOWN the whole button state stands in for the action button.
            bean.actionButton = event.getButtonState();
            bean.buttonState = event.getButtonState();
            actions.put(bean.downTime, bean);
        } else if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
                && actions.containsKey(event.getDownTime())
                && (bean = actions.get(event.getDownTime())) != null) {
            bean.buttonState = event.getButtonState();
            actions.clear();
        } else {
            bean = new ASPEventsConverter.MouseActionBean();
            bean.downTime = event.getDownTime();
            bean.buttonState = event.getButtonState();
            // getActionButton needs API 23, so older versions fall back to the button state.
            bean.actionButton = Build.VERSION.SDK_INT >= 23 ? event.getActionButton() : event.getButtonState();
        }
        // Mouse wheel steps are normalised to plus or minus 120: an axis value of 1.0 gives 120
        // and -0.5 gives -120. Other sources pass the raw axis value through.
        float axisValue = event.getAxisValue(MotionEvent.AXIS_VSCROLL);
        // mouse wheel steps are normalized to +/-120
        float wheel = event.getSource() == InputDevice.SOURCE_MOUSE && axisValue != 0.0F
                ? (axisValue > 0.0F ? 120.0F : -120.0F) : axisValue;
        boolean fromMouse = event.isFromSource(InputDevice.SOURCE_MOUSE);
        // fromMouse is passed in the isFromTouch position of the coordinate overload.
        return sendMouseEvent(event.getX(), event.getY(), wheel, event.getAction(), bean.actionButton, bean.buttonState,
                fromMouse, isFromRemoteEvent);
    }

    /**
     * Packs up to ten pointers into four shorts each (id, x, y, pressure), optionally filtered and
     * renumbered by pointerIds, and maps the Android action to an engine touch action. It returns
     * false without sending when the count is out of range, or when a filtered non-move event does
     * not include the acting pointer.
     */
    private boolean handleTouchEvent(int actionIndex, int pointerIds[], MotionEvent event) {
        boolean isMouseFromTouch = AspEngineUtils.isTouchPad(event);

        // Mouse events not coming from a touch pad are sent as mouse moves.
        if (event.getSource() == InputDevice.SOURCE_MOUSE && !isMouseFromTouch) {
            float y = event.getY();
            float x = event.getX();
            int buttonID = event.getButtonState();
            LogUtil.d(TAG, String.format("onTouch: mouse, source:%d", event.getSource()));
            nativeSendMouseMoveEvent((int) x, (int) y, ASPEventsConverter.convertButtonState(buttonID), true, true);
            return true;
        }

        int count = event.getPointerCount();
        // On devices passing the AspEngineUtils check, with an android guest, only the first two
        // pointers are sent.
        if (count > 2 && AspEngineUtils.isXiaomiDevice() && "android".equalsIgnoreCase(guestOsType)) {
            LogUtil.d(TAG, "onTouch: deal with xiaomi device, only 2 pointer available!");
            count = 2;
        }

        int action = event.getActionMasked();

        // A negative actionIndex falls back to the event's own action index.
        int touchAction = actionIndex >= 0 ? actionIndex : event.getActionIndex();
        // The buffer holds ten pointers, so 11 pointers, or none, return false.
        if (count > 10 || count <= 0) {
            LogUtil.e(TAG, String.format("onTouch: only support %d pointers, capture:%d\n", 10, count));
            return false;
        }

        LogUtil.d(TAG, String.format("onTouch: count=%d, action=%d, actionIndex=%d", count, action, touchAction ));
        byte index = 0;
        short[] touchData = pointerArray;
        Arrays.fill(pointerArray, (short)0);

        for (int i = 0; i < count; i++) {
            // The id goes through a byte cast before being widened, so an id of 200 is stored as
            // -56.
            pointerArray[index * 4]     = (short) (byte) event.getPointerId(i);
            pointerArray[index * 4 + 1] = (short) event.getX(i);
            pointerArray[index * 4 + 2] = (short) event.getY(i);
            // Pressure in the range 0 to 1 is scaled to 0 to 255: 0.5 gives 127.
            pointerArray[index * 4 + 3] = (short) (event.getPressure(i) * 0xFF); // 1 byte pressure
            if (action != MotionEvent.ACTION_MOVE)
                LogUtil.d(TAG, String.format("######### mPointerArr onTouch: pointer:%d, x=%f, y=%f, action=%d",
                        index, event.getX(i), event.getY(i), action));
            index++;
        }
        // add termination flag
        if (count < 10) {
            // With fewer than ten pointers, the slot after the last pointer is marked with id -1
            // and zero fields. For example, three pointers put the marker at buffer positions 12
            // to 15. With exactly ten pointers there is no marker.
            pointerArray[index * 4] = (byte)0xFF;
            pointerArray[index * 4 + 1] = 0;
            pointerArray[index * 4 + 2] = 0;
            pointerArray[index * 4 + 3] = 0;
        }

        // touch pointers need to map to pointer id
        if (pointerIds != null) {
            // The filtered array is sized to pointerIds, gets no end marker, and its count is the
            // number of ids actually found in the event.
            short[] pointerCoords = new short[pointerIds.length * 4];
            int pcoord = 0;
            boolean matched = false;
            byte newIndex = 0;

            for (int i = 0; i < pointerIds.length; i++) {
                // Ids that are not present in the event are skipped, so they do not use up a new
                // index.
                int pointIndex = event.findPointerIndex(pointerIds[i]);
                if (pointIndex < 0) {
                    continue;
                }

                // If the acting pointer is kept, its index is renumbered. For example, with
                // pointerIds {7} and pointer 7 at event index 1, the acting index 1 becomes 0.
                if (touchAction == pointIndex) {
                    LogUtil.i(TAG, "Matched action index " + pointIndex + " : " + touchAction);
                    touchAction = newIndex; // 这里在pointerIds不是从0开始需要矫正
                    matched = true;
                }

                pointerCoords[pcoord * 4] = newIndex++;
                // Slots in pointerArray follow the event's pointer index, because it was filled in
                // event order.
                pointerCoords[pcoord * 4 + 1] = pointerArray[pointIndex * 4 + 1]; // X
                pointerCoords[pcoord * 4 + 2] = pointerArray[pointIndex * 4 + 2]; // Y
                pointerCoords[pcoord * 4 + 3] = pointerArray[pointIndex * 4 + 3]; // Pressure
                pcoord++;
            }

            // A non-move event whose acting pointer was filtered out is not sent.
            if (action != MotionEvent.ACTION_MOVE && !matched) {
                return false;
            }

            touchData = pointerCoords;
            index = (byte)pcoord;
        }

        // android guest: pointer down/up are sent as down/up
        ASPEventsConverter.TouchAction aspAction;
        boolean isAndroidOS = "android".equalsIgnoreCase(guestOsType);
        // DOWN, MOVE and UP map directly. Secondary pointer down and up become plain DOWN and UP
        // for android guests, and POINTER_DOWN and POINTER_UP otherwise. Anything else, such as
        // cancel, becomes UP.
        if (action == MotionEvent.ACTION_DOWN) {
            aspAction = ASPEventsConverter.TouchAction.ASP_TOUCH_ACTION_DOWN;
        }
        else if (action == MotionEvent.ACTION_MOVE) {
            aspAction = ASPEventsConverter.TouchAction.ASP_TOUCH_ACTION_MOVE;
        }
        else if (action == MotionEvent.ACTION_UP) {
            aspAction = ASPEventsConverter.TouchAction.ASP_TOUCH_ACTION_UP;
        }
        else if (action == MotionEvent.ACTION_POINTER_DOWN) {
            if (isAndroidOS) {
                aspAction = ASPEventsConverter.TouchAction.ASP_TOUCH_ACTION_DOWN;
            } else {
                aspAction = ASPEventsConverter.TouchAction.ASP_TOUCH_ACTION_POINTER_DOWN;
            }
        }else if (action == MotionEvent.ACTION_POINTER_UP) {
            if (isAndroidOS) {
                aspAction = ASPEventsConverter.TouchAction.ASP_TOUCH_ACTION_UP;
            } else {
                aspAction = ASPEventsConverter.TouchAction.ASP_TOUCH_ACTION_POINTER_UP;
            }
        }else {
            // other actions are treated as up
            aspAction = ASPEventsConverter.TouchAction.ASP_TOUCH_ACTION_UP;
        }

        Log.d("ASPEventsConverter", String.format("touch action, Android: %d , ASP:%d", action, aspAction.ordinal()) );

        // Sends the pointer count, the action value and the acting index, each narrowed to a byte,
        // along with the buffer that was used.
        return nativeSendTouchEvent(index, (byte)aspAction.getValue(), (byte)touchAction, touchData, isMouseFromTouch);
    }

    /**
     * Releases the Java-side helpers in a fixed order: CPD, gesture, network detection, window
     * view, player, and the engine helper last. Called from dispose and from setNativeObjPtr with
     * a negative pointer.
     */
    private void releaseResources() {
        // Ensure protected resources are released only once.
        if (releasing.get()) {
            // Every call after the first returns here without doing anything.
            return;
        }
        releasing.set(true);

        stopCpd();
        if (gestureDji != null) {
            gestureDji.dispose();
            gestureDji = null;
        }
        if (networkDetectionDji != null) {
            networkDetectionDji.dispose();
            networkDetectionDji = null;
        }
        if (windowViewDji != null) {
            windowViewDji.dispose();
            windowViewDji = null;
        }
        if (mediaStreamPlayer != null) {
            mediaStreamPlayer.release();
            mediaStreamPlayer = null;
        }
        if (engineDji != null) {
            // The orientation listener is detached before dispose, so the disposed helper keeps no
            // reference back to this engine.
            engineDji.setOrientationUpdateListener(null);
            engineDji.dispose();
            engineDji = null;
        }
    }

    @Override
    @Deprecated
    public void start(String udpPort, String caFilePath, String token, boolean enableTls) {
        // Deprecated chain: fills empty id and host, then continues through the six-argument
        // overload to startEngine with an empty uuid.
        start("", "", udpPort, caFilePath, token, enableTls);
    }

    /**
     * Start the engine with connection ticket.
     *
     * @param id               desktop id
     * @param user             user ID
     * @param connectionTicket base64 ticket string
     * @param caFilePath       ca file
     * @param useVpc           use the VPC endpoint from the ticket
     * @param uuid             client uuid
     */
    private void startWithTicket(String id, String user, String connectionTicket, String caFilePath, boolean useVpc, String uuid) {
        // Connection start time is recorded before anything else.
        if (engineDji != null) {
            engineDji.setSdkStarttime(AspEngineUtils.mInitTime);
        }

        // CPD needs the application's native library directory. It is taken from the desktop view
        // if one exists, otherwise from the setContext context. When neither exists, CPD is left
        // without a path and only a warning is logged.
        if (cpdDji != null) {
            // WORK AROUND: context only used to get dir
            Context ctx = null;
            if (desktopSurfaceView != null) {
                ctx = desktopSurfaceView.getContext();
                cpdDji.setNativeLibPath(ctx.getApplicationInfo().nativeLibraryDir);
            } else {
                ctx = context;
                if (ctx == null) {
                    LogUtil.w(TAG, "do not set native lib path to cpd, can not use cpd module!!");
                } else {
                    cpdDji.setNativeLibPath(ctx.getApplicationInfo().nativeLibraryDir);
                }
            }
        }

        LogUtil.i(TAG, "start with ticket");

        // A null or empty ticket stops the start before vmId is set or CPD is registered.
        if (connectionTicket == null || connectionTicket.contentEquals("")) {
            LogUtil.e(TAG, "Can not start engine without providing connection ticket!");
            return;
        }

        if (TextUtils.isEmpty(id)) {
            LogUtil.i(TAG, "the id of desktop is empty, it will impact statistics");
            // An empty id becomes "0", which is also the key CPD registers under.
            id = "0";
        }

        vmId = id;
        // android.util.Base64.decode throws IllegalArgumentException on malformed input, and that
        // is not caught here.
        byte[] decodedBytes = Base64.decode(connectionTicket, Base64.DEFAULT);
        byte[] bytesReencode = (new String(decodedBytes)).getBytes(Charset.forName("UTF-8"));
        String ticketDecoded = new String(bytesReencode);

        StringReader ticketReader = new StringReader(ticketDecoded);
        Wini ticketIni;
        try {
            // The decoded ticket is read as INI text. All values come from its Desktop section.
            ticketIni = new Wini(ticketReader);
            String forceTlsType = ticketIni.fetch("Desktop", "ForceTlsType");
            // TLS is on only when the value is exactly "1"; "0" or "2" leave it off.
            boolean useTLS = forceTlsType.contentEquals("1");

            // The gateway token is the two parts joined with no separator.
            String token = ticketIni.fetch("Desktop", "GWTokenPart1") + ticketIni.fetch("Desktop", "GWTokenPart2");
            // useVpc chooses the VPC endpoint key over the public gateway address key.
            String gatewayAddress = ticketIni.fetch("Desktop", useVpc ? "VPCEndpoint" : "GatewayDomainAddress");
            String port = ticketIni.fetch("Desktop", "GatewayPort");
            ticketIni.fetch("Desktop", "GatewayWssPort");
            LogUtil.i(TAG, "startWidthTicket");

            if (TextUtils.isEmpty(id)) {
                LogUtil.i(TAG, "the id of desktop is empty, it will impact statistics");
                id = "0";
            }

            // CPD is registered before the native start, so its init callback is in place when
            // native reports the CPD status.
            addCpd();
            // The single gateway port is passed as both port and UDP port, and the raw base64
            // ticket is passed along as well.
            nativeStart(id, user, gatewayAddress, port, port, caFilePath, token, useTLS, connectionTicket, uuid, useVpc);
            engineStopped = false;
        } catch (IOException e) {
            // An IOException while parsing skips CPD registration and the native start, and leaves
            // engineStopped unchanged.
            LogUtil.e(TAG, "Failed to start engine due to exception: " + e.getMessage());
            e.printStackTrace();
        }

        ticketReader.close();
    }

    @Override
    @Deprecated
    public void start(String id, String user, String connectionTicket, String caFilePath, boolean useVpc) {
        // Deprecated path: passes an empty uuid.
        startWithTicket(id, user, connectionTicket, caFilePath, useVpc, "");
    }


    /**
     * Sends the view's current surface, or null, together with the view's size. A surface that
     * exists but is not valid is sent as null. Does nothing when no desktop view is attached.
     */
    private void updateVideoSurface(boolean isDestroyed) {
        if (desktopSurfaceView == null) {
            return;
        }
        Surface surface = isDestroyed ? null : desktopSurfaceView.getHolder().getSurface();

        if (surface == null) {
            // Reset surface to nothing
        } else if (!surface.isValid()) {
            // If surface is invalid, reset it
            LogUtil.i(TAG, "Set invalid surface " + surface + " to ASPEngine");
            surface = null;
        } else {
            LogUtil.i(TAG, "Set valid surface " + surface + " to ASPEngine");
        }
        nativeSetSurface(surface, desktopSurfaceView.getWidth(), desktopSurfaceView.getHeight());
    }

    /**
     * Same as updateVideoSurface, but for the second view.
     */
    private void updateAgSurface(boolean isDestroyed) {
        if (agSurfaceView == null) {
            return;
        }
        Surface surface = isDestroyed ? null : agSurfaceView.getHolder().getSurface();

        if (surface == null) {
            // Reset surface to nothing
        } else if (!surface.isValid()) {
            // If surface is invalid, reset it
            LogUtil.i(TAG, "Set invalid ag surface " + surface + " to ASPEngine");
            surface = null;
        } else {
            LogUtil.i(TAG, "Set valid ag surface " + surface + " to ASPEngine");
        }
        nativeSetAgSurfae(surface, agSurfaceView.getWidth(), agSurfaceView.getHeight());
    }

    /**
     * Runs once per instance from the constructor. It loads the libraries, falling back to the
     * default location, and then, only if they loaded, runs native setup, optionally reports the
     * AVC decoder limits, builds the helpers and chooses UDP or TCP.
     */
    private void setupEngine(boolean enableCpd, boolean cloudSystemNeedControl, boolean isSetMaxResolution, boolean useFastStart) {
        LogUtil.i(TAG, "aspengine-sdk version code: 1");
        LogUtil.i(TAG, "aspengine-sdk version name: android-northwind-3.2.2025040205");
        LogUtil.i(TAG, "Manufacture: " + Build.MANUFACTURER);
        LogUtil.i(TAG, "Brand: " + Build.BRAND);
        LogUtil.i(TAG, "Model: " + Build.MODEL);

        // If loading from the external location failed, retry from the default location.
        boolean isNativeLibsLoaded = loadNativeLibraries();
        // Only a failed load from an external directory is retried. The path is cleared so the
        // second attempt uses System.loadLibrary.
        if (!isNativeLibsLoaded && libraryPath != null) {
            LogUtil.e(TAG, "Try to reload native libraries from default location");
            if (!nativeLibsLoaded) {
                libraryPath = null; // Reset library location
            }
            loadNativeLibraries();
        }

        // When LogUtil has an adapter, the engine helper's native logging is initialised and
        // routed to it.
        if (LogUtil.getLoggerAdapter() != null) {
            EngineDji.nativeInit();
            EngineDji.setLogAdapter(LogUtil.getLoggerAdapter());
        }

        if (nativeLibsLoaded) {
            nativeSetup(enableCpd, cloudSystemNeedControl, useFastStart);
            if (isSetMaxResolution) {
                // 根据 AVC 解码器能力设置最大分辨率
                LogUtil.d(TAG, "setMaxSupportedVideoResolution");
                // Holds the first codec that is not an encoder and lists video/avc among its
                // types.
                MediaCodecInfo encodeCodecInfo = null;

                MediaCodecList codecList = new MediaCodecList(MediaCodecList.ALL_CODECS);
                MediaCodecInfo[] codecInfos = codecList.getCodecInfos();
                if (codecInfos != null) {
                    for (MediaCodecInfo info : codecInfos) {
                        if (info.isEncoder()) {
                            continue;
                        }
                        String[] types = info.getSupportedTypes();
                        for (int j = 0; j < types.length; j++) {
                            if (types[j].equalsIgnoreCase(MediaFormat.MIMETYPE_VIDEO_AVC)) {
                                encodeCodecInfo = info;
                                break;
                            }
                        }
                        if (encodeCodecInfo != null) {
                            break;
                        }
                    }
                }

                if (encodeCodecInfo != null) {
                    String[] mime = encodeCodecInfo.getSupportedTypes();
                    if (mime != null) {
                        for (String type : mime) {
                            LogUtil.i(TAG, "Match resolution cap for codec type: " + type);
                            if (MediaFormat.MIMETYPE_VIDEO_AVC.equals(type)) {
                                MediaCodecInfo.CodecCapabilities cap = encodeCodecInfo
                                        .getCapabilitiesForType(type);
                                MediaCodecInfo.VideoCapabilities videoCap = cap.getVideoCapabilities();
                                if (videoCap != null) {
                                    Range<Integer> heightRange = videoCap.getSupportedHeights();
                                    Range<Integer> widthRange = videoCap.getSupportedWidths();
                                    LogUtil.d(TAG, "get codec res ranges for type " + type + " : " + widthRange.getLower() + "-" + widthRange.getUpper()+ " " + heightRange.getLower() + "-" + heightRange.getUpper());
                                    // The upper bounds of width and height are reported
                                    // separately. For example, widths 64 to 4096 and heights 64 to
                                    // 2304 give (video/avc, 4096, 2304).
                                    nativeSetMaxSupportedVideoResolution(MediaFormat.MIMETYPE_VIDEO_AVC, widthRange.getUpper(), heightRange.getUpper());
                                } else {
                                    LogUtil.w(TAG, "Unable to get video cap for " + MediaFormat.MIMETYPE_VIDEO_AVC);
                                }
                            } else {
                                LogUtil.i(TAG, "Bypass matching resolution cap for codec type: " + type);
                            }
                        }
                    } else {
                        LogUtil.w(TAG, "Unable to get types for " + MediaFormat.MIMETYPE_VIDEO_AVC);
                    }
                } else {
                    LogUtil.w(TAG, "Unable to find codec info for " + MediaFormat.MIMETYPE_VIDEO_AVC);
                }
            }

            // Each helper gets mNativeObjPtr as it stands after nativeSetup.
            engineDji = EngineDji.createEngineDji();
            engineDji.setEnginePointer(mNativeObjPtr);
            // Rotation updates from the engine helper reach this engine through this forwarder.
            // releaseResources clears it.
            engineDji.setOrientationUpdateListener(new CloudOrientationForwarder(this));

            gestureDji = GestureDji.createGestureDji();
            gestureDji.setEnginePointer(mNativeObjPtr);

            // create with native object pointer
            mediaStreamPlayerDji = MediaStreamPlayerDji.createMediaStreamPlayerDji();
            mediaStreamPlayerDji.setEnginePointer(mNativeObjPtr);

            cpdDji = CpdDji.createCpdDji();
            cpdDji.setEnginePointer(mNativeObjPtr);

            networkDetectionDji = NetworkDetectionDji.createNetworkDetectionDji();
            networkDetectionDji.setEnginePointer(mNativeObjPtr);

            windowViewDji = WindowViewDji.createWindowViewDji();
            windowViewDji.setEnginePointer(mNativeObjPtr);

            // UDP is the default. It is turned off for one brand and model pair, for one brand
            // value, and for SDK levels up to 26.
            engineDji.enableUDP(true);

            // work around of 三星 SM-C5000
            boolean useTcp = (Build.BRAND != null && Build.BRAND.equals("samsung")
                    && Build.MODEL != null && Build.MODEL.equals("SM-C5000"));

            if(Build.BRAND != null && Build.BRAND.equals("CPA001")) {
                useTcp = true;
            }

            // use tcp on android 8.0 and below
            if (Build.VERSION.SDK_INT <= 26) {
                useTcp = true;
            }
            if (useTcp) {
                engineDji.enableUDP(false);
            }
        } else {
            // The helper fields stay null, so most methods that depend on them do nothing.
            LogUtil.e(TAG, "Unable to fully instantiate ASPEngine due to native libraries are not loaded!");
        }
        return;
    }

    @Override
    @Deprecated
    public void start(String caFilePath, String token, boolean enableTls) {
        // Deprecated chain: adds an empty udpPort and continues through the longer overloads.
        start("", caFilePath, token, enableTls);
    }

    /**
     * Start the engine with gateway address and token.
     *
     * @param id          desktop id
     * @param host        gateway host/ip
     * @param port        gateway port
     * @param udpPort     gateway udpPort
     * @param caFilePath  ca file
     * @param token       gateway token
     * @param enableTls   tls switch
     * @param uuid        client uuid
     */
    private void startEngine(String id, String host, String port, String udpPort, String caFilePath, String token, boolean enableTls, String uuid) {
        LogUtil.i(TAG, "start");
        // An empty id becomes "0" before vmId is set, so CPD registers under the same id.
        if (TextUtils.isEmpty(id)) {
            LogUtil.i(TAG, "the id of desktop is empty, it will impact statistics");
            id = "0";
        }
        vmId = id;
        if (cpdDji != null) {
            // WORK AROUND: context only used to get dir
            Context ctx = null;
            if (desktopSurfaceView != null) {
                ctx = desktopSurfaceView.getContext();
                cpdDji.setNativeLibPath(ctx.getApplicationInfo().nativeLibraryDir);

            } else {
                ctx = context;
                if (ctx == null) {
                    LogUtil.w(TAG, "do not set native lib path to cpd, can not use cpd module!!");
                } else {
                    cpdDji.setNativeLibPath(ctx.getApplicationInfo().nativeLibraryDir);
                }
            }
        }
        addCpd();
        // Host and port are given explicitly: the user and ticket are empty, and VPC is off.
        nativeStart( id, "", host, port, udpPort, caFilePath, token, enableTls, "", uuid, false);
        // Cleared after nativeStart, so video surfaceChanged forwards rotation again.
        engineStopped = false;
        return;
    }
}
