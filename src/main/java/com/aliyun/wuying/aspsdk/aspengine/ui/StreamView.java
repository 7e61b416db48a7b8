/*
 * Hosts a remote desktop video stream inside an Android FrameLayout. start() builds an IASPEngine
 * from a Bundle of settings and gives it a SurfaceView, and the view then relays local touch,
 * mouse, key, scroll, rotation and clipboard activity to that engine. Settings and listeners set
 * through ASPEngineDelegate are cached while no engine exists and replayed by applyEngineSettings
 * whenever start() builds a new engine. Engine callbacks return through the clipboard, gesture,
 * resolution and surface handler fields, which rescale and move the inner view container. start()
 * begins streaming, stop() pauses and keeps the engine for reuse, and dispose() releases the
 * engine and the system clipboard listener.
 */
package com.aliyun.wuying.aspsdk.aspengine.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aliyun.wuying.aspsdk.aspengine.ASPCapability;
import com.aliyun.wuying.aspsdk.aspengine.ASPFlowType;
import com.aliyun.wuying.aspsdk.aspengine.ASPIMEType;
import com.aliyun.wuying.aspsdk.aspengine.ASPMouseMode;
import com.aliyun.wuying.aspsdk.aspengine.AspClientType;
import com.aliyun.wuying.aspsdk.aspengine.ClipboardData;
import com.aliyun.wuying.aspsdk.aspengine.ClipboardDataType;
import com.aliyun.wuying.aspsdk.aspengine.ConnectionConfig;
import com.aliyun.wuying.aspsdk.aspengine.DataChannel;
import com.aliyun.wuying.aspsdk.aspengine.IASPEngine;
import com.aliyun.wuying.aspsdk.aspengine.IASPEngineListener;
import com.aliyun.wuying.aspsdk.aspengine.IClipboardListener;
import com.aliyun.wuying.aspsdk.aspengine.IDeviceChangeListener;
import com.aliyun.wuying.aspsdk.aspengine.IFileTransferListener;
import com.aliyun.wuying.aspsdk.aspengine.IGestureListener;
import com.aliyun.wuying.aspsdk.aspengine.IIMEListener;
import com.aliyun.wuying.aspsdk.aspengine.INetworkDetectionListener;
import com.aliyun.wuying.aspsdk.aspengine.IOrientationUpdateListener;
import com.aliyun.wuying.aspsdk.aspengine.IPConnectionConfig;
import com.aliyun.wuying.aspsdk.aspengine.IRemoteResult;
import com.aliyun.wuying.aspsdk.aspengine.IRequestSystemPermissionListener;
import com.aliyun.wuying.aspsdk.aspengine.IResolutionUpdateListener;
import com.aliyun.wuying.aspsdk.aspengine.IRuntimeStatusInspector;
import com.aliyun.wuying.aspsdk.aspengine.IStatisticsListener;
import com.aliyun.wuying.aspsdk.aspengine.ISurfaceHandler;
import com.aliyun.wuying.aspsdk.aspengine.IWindowViewListener;
import com.aliyun.wuying.aspsdk.aspengine.LyncChannel;
import com.aliyun.wuying.aspsdk.aspengine.MediaStreamPlayer;
import com.aliyun.wuying.aspsdk.aspengine.ScreenRotation;
import com.aliyun.wuying.aspsdk.common.permission.PermissionsManager;
import com.aliyun.wuying.aspsdk.cpd.IExtDeviceListener;
import com.aliyun.wuying.aspsdk.utils.AspEngineUtils;
import com.aliyun.wuying.aspsdk.utils.LogUtil;
import com.aliyun.wuying.aspsdk.utils.MD5;
import com.hpplay.sdk.source.build.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.FutureTask;

public class StreamView extends FrameLayout {

    /**
     * Bundle keys read by start(). A boolean key missing from the bundle reads as false unless
     * start() passes its own default, as it does with true for CONFIG_TAKE_PERMISION_REQ.
     */
    public static final String CONFIG_ENABLE_STATISTICS = "perf_stat";
    public static final String CONFIG_ENABLE_GUEST_INFO = "guest_info";
    public static final String CONFIG_ENABLE_GL_CURSOR  = "enable_turbo_cursor";

    public static final String CONFIG_ENABLE_VDAGENT_CHECK = "vdagent";
    public static final String CONFIG_PREFER_RTC_TRANSPORT = "rtc";
    public static final String CONFIG_USE_VPC = "vpc";
    public static final String CONFIG_HOST_ADDRESS = "host";
    public static final String CONFIG_CA_FILE_PATH = "ca";
    public static final String CONFIG_USE_TLS = "tls";
    public static final String CONFIG_TOKEN = "token";
    public static final String CONFIG_USER = "user";
    public static final String CONFIG_UUID = "uuid";
    public static final String CONFIG_PORT = "port";
    public static final String CONFIG_DESKTOP_ID = "id";
    /**
     * The mere presence of this key in the start() bundle selects the ticket-based
     * ConnectionConfig path; without it start() connects through IPConnectionConfig using host,
     * port and token.
     */
    public static final String CONFIG_CONNECTION_TICKET = "ticket";
    public static final String CONFIG_ALIGN_SYSTEM_MAX_VIDEO_RESOLUTION = "align_sys_max_vid_res";
    public static final String CONFIG_TAKE_PERMISION_REQ = "takePermissionReq";
    public static final String CONFIG_CLIENT_TYPE = "clientType";
    public static final String CONFIG_ENALBE_SCREEN_ORIENTATION_CHANGE = "enable_screen_orientation_change";// 是否接收云机屏幕角度变化

    /**
     * Receives each Configuration that reaches onConfigurationChanged. A view holds at most one
     * such listener, so registering a second one replaces the first.
     */
    public interface IViewConfigurationChangeListener {
        void onViewConfigurationChanged(Configuration newConfig);
    }

    public enum ScaleType {
        FILL_STREAM_VIEW, // 缩放到填充ASPWindowView view
        FIT_STREAM_CONTENT // 按Stream内容比例缩放
    }

    /**
     * Front end for engine calls that may arrive before start() has built an engine. Most setters
     * store their value and forward it at once if an engine exists; applyEngineSettings later
     * replays the stored values onto each new engine. Calls that store nothing, such as
     * requestIFrame, setGraphicsBitrate, setImeType, the setTo... quality modes and the unregister
     * and remove methods, do nothing while no engine exists.
     */
    public class ASPEngineDelegate {

        /**
         * -1 means no profile was requested. applyEngineSettings replays the profile only when
         * both sizes are above zero, and translateView and onTranslate compare the zoomed view
         * size against these values.
         */
        private int videoWidth = -1;
        private int videoHeight = -1;
        private int videoFps = 30;
        private boolean muted = false;
        /**
         * -1 means unset; only a value above zero is replayed onto a new engine.
         */
        private int cloudScreenScale = -1;
        private IRemoteResult videoProfileResult = null;
        private boolean mouseMode = false; // 默认不进入鼠标模式!!!

        private boolean desktopMode = true;
        private boolean desktopGesture = false;
        private String guestOsType = "";
        private boolean allExtStorageEnabled = true;
        private MediaStreamPlayer mediaStreamPlayer = null;
        private IASPEngineListener engineListener = null;
        private IStatisticsListener statisticsListener = null;
        private IResolutionUpdateListener resolutionListener = null;
        private IOrientationUpdateListener orientationListener = null;
        private IRuntimeStatusInspector runtimeStatusInspector = null;
        private IRequestSystemPermissionListener systemPermissionListener = null;
        private IDeviceChangeListener deviceChangeListener = null;
        private IExtDeviceListener extDeviceListener = null;
        private INetworkDetectionListener networkDetectionListener = null;
        private IWindowViewListener windowViewListener = null;
        private IFileTransferListener fileTransferListener = null;
        private boolean alignResolution = true;

        /**
         * Channels added while no engine existed. applyEngineSettings adds every entry to each
         * engine built afterwards, and the lists are not emptied after that replay.
         */
        private ArrayList dataChannels = new ArrayList();
        private ArrayList lyncChannels = new ArrayList();

        /**
         * With an engine, the engine's own answer is returned. Without one, the channel is queued
         * and true is returned, and the channel reaches an engine only at the next build in
         * start().
         */
        public boolean addDataChannel(DataChannel dataChannel) {
            if (engine != null) {
                return engine.addDataChannel(dataChannel);
            } else {
                this.dataChannels.add(dataChannel);
            }
            return true;
        }

        public boolean addLyncChannel(LyncChannel lyncChannel) {
            if (engine != null) {
                return engine.addLyncChannel(lyncChannel);
            } else {
                this.lyncChannels.add(lyncChannel);
            }
            return true;
        }

        /**
         * Returns false until both the engine and the CastSetup helper exist; start() creates them
         * together, so before the first start() every capability reads as unsupported.
         */
        public boolean checkCapability(ASPCapability capability) {
            if (touchFeedback != null && engine != null) {
                return engine.checkCapability(capability);
            }

            return false;
        }

        public void enableDesktopGesture(boolean enabled) {
            this.desktopGesture = enabled;
            if (engine != null) {
                engine.enableDesktopGesture(desktopGesture);
            }
        }

        public void enableDesktopMode(boolean enabled) {
            this.desktopMode = enabled;
            if (engine != null) {
                engine.enableDesktopMode(desktopMode);
            }
        }

        /**
         * The flag is stored and passed to CastSetup only once that helper exists, so before the
         * first start() the call changes nothing and returns false. After that it returns the
         * engine's result, or false with no engine, and applyEngineSettings replays the stored
         * flag onto rebuilt engines.
         */
        public boolean enableMouseMode(boolean enable) {
            if (touchFeedback != null) {
                this.mouseMode = enable;
                touchFeedback.setMouseMode(enable);
                if (engine != null) {
                    return engine.enableMouseMode(enable);
                }
            }

            return false;
        }

        /**
         * Nothing is stored here, so a call made without an engine is lost; start() also sets
         * statistics from its own bundle on every call.
         */
        public void enableStatistics(boolean enableDetail, boolean enableGuestInfo) {
            if (engine != null) {
                engine.enableStatistics(enableDetail, enableGuestInfo);
            }
        }

        public void mute(boolean mute) {
            this.muted = mute;
            if (engine != null) {
                engine.mute(mute);
            }
        }

        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data){
            PermissionsManager.getInstance().onActivityResult(requestCode, resultCode, data);
        }

        public void onRequestPermissionsResult(Context context, int requestCode, @NonNull String[] permissions, int[] grantResults){
            PermissionsManager.getInstance().onRequestPermissionsResult(context, requestCode, permissions, grantResults);
        }

        public void reconnect(String newConnectionToken) {
            if (engine != null) {
                engine.reconnect(newConnectionToken);
            }
        }

        /**
         * The engine is always given the same engineListenerProxy object, and only the proxy's
         * target changes. Replacing the app listener therefore swaps a reference instead of
         * handing a different listener to the engine.
         */
        public void registerASPEngineListener(IASPEngineListener handler) {
            engineListener = handler;
            engineListenerProxy.setListener(engineListener);
            if (engine != null) {
                engine.registerASPEngineListener(engineListenerProxy);
            }
        }

        /**
         * This listener goes to the CastSetup helper, not to the engine, and is dropped for now
         * when that helper does not exist yet.
         */
        public void registerDeviceChangeListener(IDeviceChangeListener handler) {
            deviceChangeListener = handler;
            if (touchFeedback != null) {
                touchFeedback.setDeviceChangeListener(deviceChangeListener);
            }
        }

        public void registerExtDeviceListener (IExtDeviceListener handler) {
            extDeviceListener = handler;
            if (engine != null) {
                engine.registerExtDeviceListener(extDeviceListener);
            }
        }
        public void registerFileTransferListener(IFileTransferListener handler) {
            fileTransferListener = handler;
            if(engine != null) {
                engine.registerFileTransferListener(fileTransferListener);
            }
        }

        public void registerIMEListener(IIMEListener handler) {
        }

        public void registerNetworkDetectionListener(INetworkDetectionListener handler) {
            networkDetectionListener = handler;
            if (engine != null) {
                engine.registerNetworkDetectionListener(networkDetectionListener);
            }
        }

        public void registerOrientationUpdateListener(IOrientationUpdateListener handler) {
            this.orientationListener = handler;
            if (engine != null) {
                engine.registerOrientationUpdateListener(orientationListener);
            }
        }

        /**
         * Only stored. The view's own resolutionListener, which every engine receives, rescales
         * the container first and then forwards each update to this handler.
         */
        public void registerResolutionUpdateListener(IResolutionUpdateListener handler) {
            this.resolutionListener = handler;
        }

        /**
         * Only stored. The inspector reaches an engine only when applyEngineSettings runs during
         * the next engine build in start().
         */
        public void registerRuntimeStatusInspector(IRuntimeStatusInspector handler) {
            this.runtimeStatusInspector = handler;
        }

        public void registerStatisticsListener(IStatisticsListener handler) {
            this.statisticsListener = handler;
            if (engine != null) {
                engine.registerStatisticsListener(statisticsListener);
            }
        }

        public void registerSystemPermissionListener(IRequestSystemPermissionListener handler) {
            this.systemPermissionListener = handler;
            if (engine != null) {
                engine.registerRequestSystemPermissionListener(systemPermissionListener);
            }
        }

        /**
         * Stored so that applyEngineSettings can register it again on engines built later.
         */
        public void registerWindowViewListener(IWindowViewListener handler) {
            windowViewListener = handler;
            if (engine != null) {
                engine.registerWindowViewListener(windowViewListener);
            }
        }

        public void removeDataChannel(DataChannel dataChannel) {
            if (engine != null) {
                engine.removeDataChannel(dataChannel);
            }
        }

        public void removeLyncChannel(LyncChannel lyncChannel) {
            if (engine != null) {
                engine.removeLyncChannel(lyncChannel);
            }
        }

        public void requestIFrame() {
            if (engine != null) {
                engine.requestIFrame();
            }
        }

        public void sendKeyboardEvent(KeyEvent keyEvent, IRemoteResult result) {
            if (engine != null) {
                engine.sendKeyboardEvent(keyEvent, result);
            }
        }

        public void sendMouseEvent(MotionEvent event, IRemoteResult result) {
            if (engine != null) {
                engine.sendMouseEvent(event, result);
            }
        }

        public void sendTouchEvent(MotionEvent event, IRemoteResult result) {
            if (engine != null) {
                engine.sendTouchEvent(event, result);
            }
        }

        /**
         * Stored and replayed unconditionally on each new engine; the field's default of true is
         * what a new engine receives when the app never calls this.
         */
        public void setAlignStreamResolutionWithSurfaceSize(boolean enable) {
            alignResolution = enable;
            if (engine != null) {
                engine.setAlignStreamResolutionWithSurfaceSize(enable);
            }
        }

        public void setAllExtStorageEnabled(boolean enabled) {
            this.allExtStorageEnabled = enabled;
            if(engine != null) {
                engine.setAllExternalStorageEnabled(enabled);
            }
        }

        /**
         * Not cached. A rotation requested while no engine exists is lost rather than applied at
         * the next build.
         */
        public void setCloudOrientation(ScreenRotation rotation) {
            if(engine != null) {
                engine.setCloudOrientation(rotation);
            }
        }

        public void setCloudScreenScale(int scale) {
            this.cloudScreenScale = scale;
            if (engine != null) {
                engine.setCloudScreenScale(scale);
            }
        }

        public void setGraphicsBitrate(int bps) {
            if(engine != null) {
                engine.setGraphicsBitrate(bps);
            }
        }

        public void setGuestOSType(String osType) {
            this.guestOsType = osType;
            if(engine != null) {
                engine.setGuestOSType(osType);
            }
        }

        public boolean setImeType(ASPIMEType imeType) {
            if (engine != null) {
                return engine.setImeType(imeType);
            }

            return false;
        }

        public void setMediaStreamPlayer(MediaStreamPlayer player) {
            this.mediaStreamPlayer = player;
            if(engine != null) {
                engine.setMediaStreamPlayer(mediaStreamPlayer);
            }
        }

        public boolean setMouseMode(ASPMouseMode mode) {
            if (touchFeedback != null && engine != null) {
                return engine.setMouseMode(mode);
            }

            return false;
        }

        public void setToCustomPicture(int minFps, int maxFps) {
            setToCustomPicture(minFps, maxFps, ASPFlowType.FLOW_TYPE_UNSET);
        }

        /**
         * Clamps minFps to 1..60 and maxFps to 0..60 before forwarding. For example, minFps 0
         * becomes 1, minFps 90 becomes 60, and maxFps -5 becomes 0. Nothing is clamped or kept
         * when no engine exists.
         */
        public void setToCustomPicture(int minFps, int maxFps, ASPFlowType flowType) {
            if (engine != null) {
                minFps = Math.min(Math.max(minFps, 1), 60);
                maxFps = Math.min(Math.max(maxFps, 0), 60);
                engine.setToCustomPicture(minFps, maxFps, flowType);
            }
        }

        public void setToFpsFirst() {
            if (engine != null) {
                engine.setToFpsFirst();
            }
        }

        public void setToQualityFirst() {
            if (engine != null) {
                engine.setToQualityFirst();
            }
        }

        public void setToSmartMode() {
            if(engine != null) {
                engine.setToSmartMode();
            }
        }

        /**
         * The whole profile, including the result callback, is kept for replay on a later engine
         * build. That replay is skipped unless width and height are both above zero.
         */
        public void setVideoProfile(int width, int height, int fps, IRemoteResult result) {
            videoWidth = width;
            videoHeight = height;
            videoFps = fps;
            videoProfileResult = result;
            if(engine != null) {
                engine.setVideoProfile(width, height, fps, result);
            }
        }

        /**
         * The four values go into the vpnOption fields. applyEngineSettings passes them to every
         * new engine, including when they were never set and are still null.
         */
        public void setVPNOption(String key, String value3, String username, String password) {
            vpnOptionA = key;
            vpnOptionB = value3;
            vpnOptionC = username;
            vpnOptionD = password;
            if (engine != null) {
                engine.setVPNOption(vpnOptionA, vpnOptionB, vpnOptionC, vpnOptionD);
            }
        }

        /**
         * Clears the proxy's target whatever handler is passed. Engine callbacks are then dropped,
         * except the clipboard sync that the proxy itself runs in onSessionSuccess.
         */
        public void unregisterASPEngineListener(final IASPEngineListener handler) {
            engineListenerProxy.clearListener();
            engineListener = null;
            if (engine != null) {
                engine.unregisterASPEngineListener(engineListenerProxy);
            }
        }

        /**
         * Only the handler currently registered can remove itself; passing any other handler
         * leaves the stored listener and the CastSetup link in place.
         */
        public void unregisterDeviceChangeListener(IDeviceChangeListener handler) {
            if (deviceChangeListener == handler) {
                if (touchFeedback != null) {
                    touchFeedback.setDeviceChangeListener((IDeviceChangeListener) null);
                }
                deviceChangeListener = null;
            }
        }

        public void unregisterExtDeviceListener(IExtDeviceListener handler) {
            if(engine != null) {
                engine.unregisterExtDeviceListener(handler);
            }
        }

        public void unregisterFileTransferListener(IFileTransferListener handler) {
            if (engine != null) {
                engine.unregisterFileTransferListener(handler);
            }
        }

        public void unregisterIMEListener(IIMEListener handler) {
        }

        public void unregisterNetworkDetectionListener(INetworkDetectionListener handler) {
            if (engine != null) {
                engine.unregisterNetworkDetectionListener(handler);
            }
        }

        public void unregisterOrientationUpdateListener(IOrientationUpdateListener handler) {
            if(engine != null) {
                engine.unregisterOrientationUpdateListener(handler);
            }
        }

        /**
         * Identity check: the stored handler is cleared only when the same object is passed.
         */
        public void unregisterResolutionUpdateListener(IResolutionUpdateListener handler) {
            if(resolutionListener == handler) {
                resolutionListener = null;
            }
        }

        public void unregisterRuntimeStatusInspector(IRuntimeStatusInspector handler) {
            if(runtimeStatusInspector == handler) {
                runtimeStatusInspector = null;
            }
        }


        public void unregisterStatisticsListener(IStatisticsListener handler) {
            if(engine != null) {
                engine.unregisterStatisticsListener(handler);
            }
        }

        public void unregisterSystemPermissionListener(IRequestSystemPermissionListener handler) {
            if(systemPermissionListener == handler) {
                systemPermissionListener = null;
            }
        }

        public void unregisterWindowViewListener(IWindowViewListener handler) {
            if (engine != null) {
                engine.unregisterWindowViewListener(handler);
            }
        }

        /**
         * Returns false without an engine; otherwise returns whatever the engine reports for the
         * send.
         */
        public boolean sendKeyboardEvent(KeyEvent keyEvent) {
            if (engine != null) {
                return engine.sendKeyboardEvent(keyEvent);
            }

            return false;
        }

        public boolean sendMouseEvent(MotionEvent event) {
            if (engine != null) {
                return engine.sendMouseEvent(event);
            }

            return false;
        }

        public boolean sendTouchEvent(int touchId, int[] preSlots, MotionEvent event) {
            if (engine != null) {
                return engine.sendTouchEvent(touchId, preSlots, event);
            }

            return false;
        }

        public boolean sendTouchEvent(MotionEvent event) {
            if (engine != null) {
                return engine.sendTouchEvent(event);
            }

            return false;
        }

        /**
         * Static and given the delegate explicitly. start() calls it right after the build and
         * before setSurface, so the player is set on the engine before the surface is.
         */
        static void applyMediaStreamPlayer(ASPEngineDelegate delegate) {
            if(delegate.getStreamView().engine != null) {
                delegate.getStreamView().engine.setMediaStreamPlayer(delegate.mediaStreamPlayer);
            }
        }

        /**
         * Replays the cached settings onto a freshly built engine, in the order written here;
         * start() calls it after the surface, the view's own listeners and CastSetup are attached.
         * Sizes and scales not above zero, an empty OS type and null listeners are skipped.
         * Booleans such as desktop mode, gesture, mouse mode, mute, storage access and resolution
         * alignment are always sent, so a new engine receives the delegate defaults even when the
         * app never set them.
         */
        static void applyEngineSettings(ASPEngineDelegate delegate) {
            if (delegate.getStreamView().engine != null
                    && delegate.videoWidth > 0 && delegate.videoHeight > 0) {
                delegate.getStreamView().engine.setVideoProfile(
                        delegate.videoWidth, delegate.videoHeight,
                        delegate.videoFps, delegate.videoProfileResult);
            }

            if (delegate.getStreamView().engine != null && delegate.cloudScreenScale > 0) {
                delegate.getStreamView().engine.setCloudScreenScale(delegate.cloudScreenScale);
            }

            if(delegate.getStreamView().engine != null) {
                delegate.getStreamView().engine.enableDesktopMode(delegate.desktopMode);
            }

            if(delegate.getStreamView().engine != null) {
                delegate.getStreamView().engine.enableDesktopGesture(delegate.desktopGesture);
            }

            if(delegate.getStreamView().engine != null && !TextUtils.isEmpty(delegate.guestOsType)) {
                delegate.getStreamView().engine.setGuestOSType(delegate.guestOsType);
            }

            if(delegate.getStreamView().engine != null) {
                delegate.getStreamView().engine.setAllExternalStorageEnabled(delegate.allExtStorageEnabled);
            }

            if(delegate.getStreamView().engine != null) {
                delegate.getStreamView().engine.enableMouseMode(delegate.mouseMode);
            }

            if(delegate.getStreamView().engine != null && delegate.statisticsListener != null) {
                delegate.getStreamView().engine.registerStatisticsListener(delegate.statisticsListener);
            }

            // The proxy is aimed at the app listener before being registered, so callbacks that
            // arrive right after registration already reach the app.
            if (delegate.getStreamView().engine != null && delegate.engineListener != null) {
                delegate.getStreamView().engineListenerProxy.setListener(delegate.engineListener);
                delegate.getStreamView().engine.registerASPEngineListener(delegate.getStreamView().engineListenerProxy);
            }

            if(delegate.getStreamView().engine != null && delegate.runtimeStatusInspector != null) {
                delegate.getStreamView().engine.registerRuntimeStatusInspector(delegate.runtimeStatusInspector);
            }

            if(delegate.getStreamView().engine != null && delegate.extDeviceListener != null) {
                delegate.getStreamView().engine.registerExtDeviceListener(delegate.extDeviceListener);
            }

            if(delegate.getStreamView().engine != null && delegate.networkDetectionListener != null) {
                delegate.getStreamView().engine.registerNetworkDetectionListener(delegate.networkDetectionListener);
            }

            if(delegate.getStreamView().engine != null) {
                delegate.getStreamView().engine.setAlignStreamResolutionWithSurfaceSize(delegate.alignResolution);
            }

            if(delegate.getStreamView().engine != null && delegate.systemPermissionListener != null) {
                delegate.getStreamView().engine.registerRequestSystemPermissionListener(delegate.systemPermissionListener);
            }

            if(delegate.getStreamView().engine != null && delegate.windowViewListener != null) {
                delegate.getStreamView().engine.registerWindowViewListener(delegate.windowViewListener);
            }

            if(delegate.getStreamView().engine != null && delegate.orientationListener != null) {
                delegate.getStreamView().engine.registerOrientationUpdateListener(delegate.orientationListener);
            }

            if(delegate.getStreamView().engine != null && delegate.fileTransferListener != null) {
                delegate.getStreamView().engine.registerFileTransferListener(delegate.fileTransferListener);
            }

            if(delegate.getStreamView().engine != null) {
                delegate.getStreamView().engine.mute(delegate.muted);
            }

            if (delegate.getStreamView().engine != null) {
                delegate.getStreamView().engine.setVPNOption(delegate.vpnOptionA, delegate.vpnOptionB, delegate.vpnOptionC, delegate.vpnOptionD);
            }

            // Buffered channels are added in insertion order, data channels before Lync channels,
            // and each engine's own return values are ignored here.
            if (delegate.getStreamView().engine != null) {
                ArrayList dataChannelList = delegate.dataChannels;

                Iterator dataChannelIterator = dataChannelList.iterator();

                while(dataChannelIterator.hasNext()) {
                    DataChannel dataChannel = (DataChannel)dataChannelIterator.next();
                    delegate.getStreamView().engine.addDataChannel(dataChannel);
                }

                ArrayList lyncChannelList = delegate.lyncChannels;

                Iterator lyncChannelIterator = lyncChannelList.iterator();

                while(lyncChannelIterator.hasNext()) {
                    LyncChannel lyncChannel = (LyncChannel)lyncChannelIterator.next();
                    delegate.getStreamView().engine.addLyncChannel(lyncChannel);
                }
            }

        }

        private String vpnOptionA;
        private String vpnOptionB;
        private String vpnOptionC;
        private String vpnOptionD;


        /**
         * Lets the static helpers reach the enclosing view and its current engine field.
         */
        private StreamView getStreamView() {
            return StreamView.this;
        }

    }

    /**
     * Single IASPEngineListener handed to every engine. Each callback is passed on to the app
     * listener when one is set and is dropped otherwise, which lets the app change listeners
     * without touching the engine's registration.
     */
    private class EngineListenerProxy implements IASPEngineListener {
        private IASPEngineListener delegateListener = null;

        public void clearListener() {
            delegateListener = null;
        }

        @Override
        public void onConnectionFailure(int id, String reason) {
            if (delegateListener != null) {
                delegateListener.onConnectionFailure(id, reason);
            }
        }

        @Override
        public void onConnectionSuccess(int id) {
            if (delegateListener != null) {
                delegateListener.onConnectionSuccess(id);
            }
        }

        @Override
        public void onDisconnected(int code) {
            if (delegateListener != null) {
                delegateListener.onDisconnected(code);
            }
        }

        @Override
        public void onEngineError(int code, String errMsg) {
            if (delegateListener != null) {
                delegateListener.onEngineError(code, errMsg);
            }
        }

        @Override
        public void onFirstFrameRendered(long id) {
            if (delegateListener != null) {
                delegateListener.onFirstFrameRendered(id);
            }
        }

        @Override
        public void onPolicyUpdate(String policy) {
            if (delegateListener != null) {
                delegateListener.onPolicyUpdate(policy);
            }
        }

        @Override
        public void onReconnect(int code) {
            if (delegateListener != null) {
                delegateListener.onReconnect(code);
            }
        }

        /**
         * The clipboard is synced before the app's callback runs, so local text is announced to
         * the guest as soon as a session comes up, even when no app listener is set.
         */
        @Override
        public void onSessionSuccess() {
            LogUtil.i(TAG, "Sync clipboard data to guest os when session connection success");
            syncClipboard();
            if (delegateListener != null) {
                delegateListener.onSessionSuccess();
            }
        }

        public void setListener(IASPEngineListener listener) {
            delegateListener = listener;
        }
    }

    private static final String TAG = "StreamView";

    /**
     * Static, so every StreamView in the process shares these factors. applyScaleType resets them
     * on each fit, applyScale uses fitScaleY and minScaleY as lower bounds for zoom, and onScale
     * uses fitScaleX as the lowest pinch scale.
     */
    private static float fitScaleX = 1.0f;
    private static float fitScaleY = 1.0f;
    private static float minScaleY = 1.0f;

    /**
     * Created once in initView and reused by every start() that needs a new engine.
     */
    private IASPEngine.Builder engineBuilder = null;
    private IASPEngine engine = null;
    private SurfaceView surfaceView = null; // 直接显示Surface
    private FrameLayout viewContainer = null;
    private ScaleType scaleType = ScaleType.FILL_STREAM_VIEW;
    /**
     * Stream size from the last onResolutionUpdate. -1 means unknown, and stop() and dispose()
     * restore that value. applyScaleType refuses to fit while either size is not above zero.
     */
    private int remoteWidth = -1;
    private int remoteHeight = -1;
    /**
     * Set from the display in initView and from the view bounds in each onLayout. translateView
     * clamps against these, and applyConfiguration falls back to screenWidth when the surface has
     * no width yet.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;
    private int lastTouchY = -1; // 上次触摸的Y坐标, 用来模拟滚轮!!!
    private boolean vdAgentEnabled = true;
    /**
     * Set by stop() and cleared by start(). It tells start() that a reused engine has lost its
     * view listeners and CastSetup link and needs them re-registered.
     */
    private boolean engineStopped = false;
    private boolean rtcEnabled = true;
    private CastSetup touchFeedback = null; // 发送点击坐标反馈!!!
    private AspClientType clientType = AspClientType.ASP_ENGINE_CLIENT_DESKTOP;
    /**
     * Last pointer position from touch or generic motion events; the synthetic mouse move sent on
     * a second finger down uses it.
     */
    private float touchX = 0;
    private float touchY = 0;
    /**
     * Container position recorded after the last fit, used as the pan origin by translateView and
     * restored by restoreTransform.
     */
    private float translateX = 0;
    private float translateY = 0;

    private SensorManager sensorManager = null;

    // Informs the upper ui component of configuration changes.
    private IViewConfigurationChangeListener configChangeListener = null;

    // Forwards engine callbacks to the listener registered through the delegate.
    private EngineListenerProxy engineListenerProxy = new EngineListenerProxy();

    /**
     * Added to the system clipboard in initView and removed in dispose(), which is the only place
     * that undoes it.
     */
    private ClipboardManager.OnPrimaryClipChangedListener clipboardChangeListener = null;

    /**
     * Field initializers run before the constructors call initView, so the delegate already exists
     * when initView enables desktop gesture.
     */
    private ASPEngineDelegate delegate = new ASPEngineDelegate();

    /**
     * Every constructor ends in initView, so each way of creating the view inflates the layout,
     * adds the cursor overlay and hooks the clipboard the same way.
     */
    public StreamView(Context context) {
        super(context);
        initView(context);
    }

    public StreamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StreamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public StreamView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Full teardown. The system clipboard listener is removed first, then the engine is stopped,
     * unhooked from the view's listeners and disposed. Calling it twice is harmless, because both
     * the listener and the engine fields are nulled on the first call.
     */
    public void dispose() {
        LogUtil.i(TAG, "StreamView dispose");
        if (getContext() != null && clipboardChangeListener != null) {
            ClipboardManager clipboardManager = (ClipboardManager) this.getContext()
                    .getApplicationContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager != null) {
                LogUtil.i(TAG, "Trying to remove PrimaryClipChangedListener");
                try {
                    clipboardManager.removePrimaryClipChangedListener(
                            clipboardChangeListener);
                } catch (Exception ex) {
                    LogUtil.e(TAG, "Failed to removePrimaryClipChangedListener due to " + ex.getMessage());
                    ex.printStackTrace();
                }
            } else {
                LogUtil.w(TAG, "Unable to remove PrimaryClipChangedListener due to CLIPBOARD service not exists!!!");
            }
            clipboardChangeListener = null;
        }

        // Unlike stop(), the engine is disposed and the field is nulled. The next start()
        // therefore builds a new engine and replays the delegate's cached settings onto it.
        if (engine != null) {
            engine.stop();
            remoteWidth = -1;
            remoteHeight = -1;
            touchFeedback.release();
            engine.unregisterClipboardListener(clipboardListener);
            engine.unregisterResolutionUpdateListener(resolutionListener);
            engine.unregisterGestureListener(gestureListener);
            engine.unregisterVideoSurfaceHandler(surfaceHandler);
            engine.dispose();
            engine = null;
        }
    }

    public void enableDesktopGesture(boolean enabled) {
        delegate.enableDesktopGesture(enabled);
    }

    public void enableDesktopMode(boolean enabled) {
        delegate.enableDesktopMode(enabled);
    }

    public void enableTouchFeedback(boolean enabled) {
        if (touchFeedback != null) {
            touchFeedback.setTouchFeedback(enabled);
        }
    }

    public ASPEngineDelegate getASPEngineDelegate() {
        return delegate;
    }

    /**
     * Only writes a log line; no keyboard is hidden. onHostPause still calls it.
     */
    public void hideSoftKeyBoard() {
        boolean result = false;
        LogUtil.i(TAG, "showSoftKeyBoard " + result);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The SensorManager is looked up once, and only when AspEngineUtils reports sensor
        // support; later attaches reuse it.
        if (sensorManager == null) {
            if (AspEngineUtils.supportSensorManager() && getContext() != null) {
                sensorManager = (SensorManager) this.getContext().getSystemService(Context.SENSOR_SERVICE);
            }
        }

        if (sensorManager != null) {
            // The accelerometer only serves as a frequent trigger. sensorListener ignores its
            // readings and instead polls the display rotation on each event. Registration here is
            // paired with the unregister call in onDetachedFromWindow.
            Sensor orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorManager.registerListener(sensorListener, orientationSensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.i(TAG, "onConfigurationChanged newConfig: " + newConfig);
        if (configChangeListener != null) {
            configChangeListener.onViewConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
    }

    public void onHostDestroy() {
    }

    /**
     * Pause and resume are passed to CastSetup only, and nothing happens before the first start()
     * has created it.
     */
    public void onHostPause() {
        hideSoftKeyBoard();
        if (touchFeedback != null) {
            touchFeedback.pause();
        }
    }

    public void onHostResume() {
        if (touchFeedback != null) {
            touchFeedback.resume();
        }
    }

    public void onHostStop() {
    }

    /**
     * The key goes to the engine first, and the FrameLayout handling runs only when the engine
     * reports it did not send it. With no engine the key is reported as unhandled and super is not
     * consulted.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtil.d(TAG, "onKeyDown: " + keyCode);
        if (engine != null) {
            return engine.sendKeyboardEvent(event) || super.onKeyDown(keyCode, event);
        }

        return false;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        LogUtil.d(TAG, "onKeyUp: " + keyCode);
        if (engine != null) {
            return engine.sendKeyboardEvent(event) || super.onKeyUp(keyCode, event);
        }

        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        LogUtil.i(TAG, "changed l " + l + " t " + t + " r " + r + " b " + b);
        screenWidth = r - l;
        screenHeight = b - t;
        // Rotations 0 and 180 count as portrait. portraitMode stays null until this first layout,
        // and onScale and onTranslate read it afterwards.
        int rotation = this.windowManager.getDefaultDisplay().getRotation();
        boolean portraitM = (rotation == Surface.ROTATION_0) || (rotation == Surface.ROTATION_180);
        LogUtil.i(TAG, "Last portrait: " + portraitMode + ", new portrait: " + portraitM + ", rotation " + rotation);
        portraitMode = portraitM;
        // A layout change discards any pinch zoom or pan. The container goes back to scale 1 at
        // the origin and the saved pan origin is zeroed before applyScaleType fits it again for
        // the new size.
        this.viewContainer.setScaleX(1.0f);
        this.viewContainer.setScaleY(1.0f);
        this.viewContainer.setX(0);
        this.viewContainer.setY(0);
        this.translateY = 0;
        this.translateX = 0;
        // The engine learns the new local size before the fit is recomputed; with no engine the
        // size is only kept in screenWidth and screenHeight.
        if (engine != null) {
            engine.setLocalWindowSize(screenWidth, screenHeight);
        }

        applyScaleType(scaleType);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        LogUtil.i(TAG, "onWindowFocusChanged hasWindowFocus: " + hasWindowFocus);
        // Regaining focus is the point where text copied in other apps may have changed, so the
        // clipboard is offered to the guest again.
        if (hasWindowFocus) {
            syncClipboard();
        }
        if (touchFeedback != null) {
            touchFeedback.onWindowFocusChanged(hasWindowFocus);
        }
    }

    /**
     * 注册View配置发生变化时的回调.
     *
     * @param listener
     */
    public void registerConfigurationChangeListener(IViewConfigurationChangeListener listener) {
        this.configChangeListener = listener;
    }

    /**
     * The argument is ignored; the single listener slot is simply cleared.
     */
    public void removeConfigurationChangeListener(IViewConfigurationChangeListener listener) {
        this.configChangeListener = null;
    }

    /**
     * 恢复到默认布局尺寸.
     */
    public void restoreTransform() {
        LogUtil.i(TAG, "Restore view transform");
        this.viewContainer.setScaleX(1.0f);
        this.viewContainer.setScaleY(1.0f);
        // Returns to the pan origin recorded by applyScaleType's last posted update, then fits
        // again for the current scale type. applyScaleType posts its scale change, so that change
        // lands after this call returns.
        this.viewContainer.setX(translateX);
        this.viewContainer.setY(translateY);
        applyScaleType(scaleType);
    }

    public void scaleStreamVideo(ScaleType type) {
        LogUtil.i(TAG, "scaleStreamVideo as " + type);
        // applyScaleType reads only the type it is given, so calling it before scaleType is
        // updated still fits for the new type. Passing the current type changes nothing on screen.
        if (scaleType != type) {
            applyScaleType(type);
        }
        scaleType = type;
    }

    public boolean sendKeyEvent(KeyEvent keyEvent) {
        return delegate.sendKeyboardEvent(keyEvent);
    }

    public void setASPEngineListener(IASPEngineListener engineListener) {
        this.delegate.registerASPEngineListener(engineListener);
    }

    public void setAllExtStorageEnabled(boolean enabled) {
        this.delegate.setAllExtStorageEnabled(enabled);
    }

    public void setVideoProfile(int videoWidth, int videoHeight, int videoFps, IRemoteResult result) {
        this.delegate.setVideoProfile(videoWidth, videoHeight, videoFps, result);
    }

    public void showSoftKeyBoard() {
        boolean result = false;
        LogUtil.i(TAG, "showSoftKeyBoard " + result);
    }

    /**
     * 模拟触发鼠标点击.
     *
     * @return 接口调用成功与否.
     */
    public boolean simulateMouseClick(boolean left) {
        LogUtil.i(TAG, "simulateMouseClick left: " + left);
        // The press and release are sent with coordinates -1,-1. The release is sent only if the
        // press succeeded, so the result is true only when both calls succeed, and it is false
        // without an engine.
        boolean suc = false;
        if (engine != null) {
            int mouseBtnKey = MotionEvent.BUTTON_SECONDARY;
            if (left) {
                mouseBtnKey = MotionEvent.BUTTON_PRIMARY;
            }

            suc = engine.sendMouseEvent(-1, -1, 0, MotionEvent.ACTION_BUTTON_PRESS, mouseBtnKey, mouseBtnKey);
            if (suc) {
                suc = engine.sendMouseEvent(-1, -1, 0, MotionEvent.ACTION_BUTTON_RELEASE, mouseBtnKey, mouseBtnKey);
            }
        }

        return suc;
    }

    /**
     * Synchronized with stop(). An existing engine is reused unless the VD agent or RTC flag
     * differs from the stored one. In that case it is stopped and disposed and a new one is built.
     */
    public synchronized void start(Bundle config) {
        LogUtil.i(TAG, "Start");
        if (config == null) {
            LogUtil.e(TAG, "Can not start streaming without specifying any stream parameter!");
            return;
        }

        // Records when streaming was requested in a shared utility field, before any engine work.
        AspEngineUtils.mInitTime = SystemClock.uptimeMillis();

        // Missing keys read as false. These two flags decide below whether an existing engine can
        // be reused, and both are stored at the end for the next comparison.
        boolean vdAgentEnabled = config.getBoolean(CONFIG_ENABLE_VDAGENT_CHECK);
        boolean rtcEnabled = config.getBoolean(CONFIG_PREFER_RTC_TRANSPORT);
        boolean alignMaxVideoRes = config.getBoolean(CONFIG_ALIGN_SYSTEM_MAX_VIDEO_RESOLUTION, false);
        clientType = AspClientType.forValue(config.getInt(CONFIG_CLIENT_TYPE, 0));
        touchX = 0;
        touchY = 0;

        // Starts as true, so a first call made with no engine always builds one.
        boolean needCreateEngine = true;
        if (engine != null) {
            // The flags are only given to the builder, so when either differs the old engine is
            // stopped, unhooked and disposed. The field keeps pointing at the disposed engine only
            // until the build below overwrites it.
            if (this.vdAgentEnabled != vdAgentEnabled || this.rtcEnabled != rtcEnabled) {
                engine.stop();
                touchFeedback.release();
                engine.unregisterClipboardListener(clipboardListener);
                engine.unregisterResolutionUpdateListener(resolutionListener);
                engine.unregisterGestureListener(gestureListener);
                engine.unregisterVideoSurfaceHandler(surfaceHandler);
                engine.dispose();
                needCreateEngine = true;
            } else {
                needCreateEngine = false;
                // After stop() a reused engine has lost the view's listeners and its CastSetup
                // link, so they are registered again here. applyEngineSettings does not run on
                // this reuse path.
                if (engineStopped) {
                    engine.registerResolutionUpdateListener(resolutionListener);
                    engine.registerClipboardListener(clipboardListener);
                    engine.registerGestureListener(gestureListener);
                    engine.registerVideoSurfaceHandler(surfaceHandler);
                    touchFeedback.attach(engine);
                }
            }
        }
        this.vdAgentEnabled = vdAgentEnabled;
        this.rtcEnabled = rtcEnabled;
        engineStopped = false;

        boolean enableGlCursor = config.getBoolean(CONFIG_ENABLE_GL_CURSOR, false);
        // CastSetup is created once per view, so only the first start() decides its cursor mode.
        // Later starts pass enableGlCursor only to the builder.
        if (touchFeedback == null) {
            touchFeedback = new CastSetup(this, enableGlCursor, touchFeedbackView);
        }

        // Build order: the media player is applied before setSurface, the view's own listeners and
        // CastSetup come next, and cached delegate settings are replayed last. Settings made
        // through the delegate afterwards go straight to the engine.
        if (needCreateEngine) {
            engine = engineBuilder.enableVDAgentCheck(config.getBoolean(CONFIG_ENABLE_VDAGENT_CHECK))
                    .enableRTC(config.getBoolean(CONFIG_PREFER_RTC_TRANSPORT))
                    .takePermissionReq(config.getBoolean(CONFIG_TAKE_PERMISION_REQ, true))
                    .setAlignSystemMaxSupportedVideoResolution(alignMaxVideoRes)
                    .enableGlCursor(enableGlCursor)
                    .enableScreenOrientation(config.getBoolean(CONFIG_ENALBE_SCREEN_ORIENTATION_CHANGE, false)) // 是否接收云机屏幕角度变化回调
                    .build();
            ASPEngineDelegate.applyMediaStreamPlayer(delegate);
            engine.setSurface(surfaceView);
            engine.registerResolutionUpdateListener(resolutionListener);
            engine.registerClipboardListener(clipboardListener);
            engine.registerGestureListener(gestureListener);
            engine.registerVideoSurfaceHandler(surfaceHandler);
            touchFeedback.attach(engine);
            ASPEngineDelegate.applyEngineSettings(delegate);
        }

        // Runs on every start(), reused engine or not, so statistics follow the bundle of the
        // latest call.
        engine.enableStatistics(config.getBoolean(CONFIG_ENABLE_STATISTICS), config.getBoolean(CONFIG_ENABLE_GUEST_INFO));

        // The ticket path reads user and uuid with empty defaults; other missing strings read as
        // null through Bundle.getString.
        if (config.containsKey(CONFIG_CONNECTION_TICKET)) {
            ConnectionConfig ticketConfig = new ConnectionConfig();
            ticketConfig.id = config.getString(CONFIG_DESKTOP_ID);
            ticketConfig.connectionTicket = config.getString(CONFIG_CONNECTION_TICKET);
            ticketConfig.caFilePath = config.getString(CONFIG_CA_FILE_PATH);
            ticketConfig.useVPC = config.getBoolean(CONFIG_USE_VPC);
            ticketConfig.type = clientType;
            ticketConfig.user = config.getString(CONFIG_USER, "");
            ticketConfig.uuid = config.getString(CONFIG_UUID, "");
            engine.start(ticketConfig);
        } else {
            IPConnectionConfig ipConfig = new IPConnectionConfig();
            ipConfig.host = config.getString(CONFIG_HOST_ADDRESS);
            // The single CONFIG_PORT value fills both the port and the UDP port.
            ipConfig.port = config.getString(CONFIG_PORT);
            ipConfig.udpPort = config.getString(CONFIG_PORT);
            ipConfig.caFilePath = config.getString(CONFIG_CA_FILE_PATH);
            ipConfig.token = config.getString(CONFIG_TOKEN);
            ipConfig.enableTls = config.getBoolean(CONFIG_USE_TLS);
            ipConfig.uuid = config.getString(CONFIG_UUID, "");
            ipConfig.type = clientType;
            engine.start(ipConfig);
        }

        // Seeds lastRotation so sensorListener reports only later changes, and tells the engine
        // the rotation the stream starts with.
        if (windowManager != null) {
            lastRotation = windowManager.getDefaultDisplay().getRotation();
            if (engine != null) {
                engine.onScreenRotaionChange(lastRotation);
            }
        }
    }

    /**
     * Pauses streaming but keeps the engine object. It sets engineStopped so that the next start()
     * with the same transport flags re-registers listeners instead of building a new engine. The
     * system clipboard listener stays registered.
     */
    public synchronized void stop() {
        LogUtil.i(TAG, "StreamView Stop");
        if (engine != null) {
            engine.stop();
            engineStopped = true;
            remoteWidth = -1;
            remoteHeight = -1;
            touchFeedback.release();
            engine.unregisterClipboardListener(clipboardListener);
            engine.unregisterResolutionUpdateListener(resolutionListener);
            engine.unregisterGestureListener(gestureListener);
            engine.unregisterVideoSurfaceHandler(surfaceHandler);
        }
    }

    /**
     * Builds the view tree and the local hooks; no engine exists at this point. If no
     * LayoutInflater is available it returns early, leaving surfaceView, viewContainer and
     * engineBuilder null.
     */
    private void initView(Context context) {
        LogUtil.i(TAG, "aspengine-ui version code: 1");
        LogUtil.i(TAG, "aspengine-ui version name: android-acme-3.2.2025040205");
        final LayoutInflater inflater = LayoutInflater.from(context);
        if (inflater == null) {
            LogUtil.e(TAG, "Unable to init view due to null reference of LayoutInflater!!!");
            return;
        }

        // The layout is inflated into this view. The surface and the container looked up from it
        // are the ones scaled, moved and resized by the rest of the class.
        View layout = inflater.inflate(R.layout.stream_view, this, true);
        surfaceView = (SurfaceView) layout.findViewById(R.id.stream_surface_view);
        viewContainer = (FrameLayout) layout.findViewById(R.id.view_container);

        // Full-size cursor overlay, hidden at first and placed inside the container so it scales
        // with the stream. start() passes it to CastSetup.
        touchFeedbackView = new GlCursorView(context);
        touchFeedbackView.setId(View.generateViewId());
        touchFeedbackView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        touchFeedbackView.setVisibility(GONE);
        viewContainer.addView(touchFeedbackView);

        engineBuilder = new IASPEngine.Builder();
        // Taken from the application context. It supplies the initial screen size here, and the
        // display rotation in onLayout, start() and sensorListener.
        this.windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        if(this.windowManager != null) {
            screenWidth = windowManager.getDefaultDisplay().getWidth();
            screenHeight = windowManager.getDefaultDisplay().getHeight();
        }

        // Input listeners sit on the inner container, the same view that gesture handling scales
        // and moves.
        viewContainer.setOnTouchListener(touchListener);
        viewContainer.setOnGenericMotionListener(genericMotionListener);

        LogUtil.i(TAG, "addClipboardListener");
        if (getContext() != null) {
            ClipboardManager clipboardManager = (ClipboardManager) this.getContext()
                    .getApplicationContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // The change listener is created once and added to the system clipboard. A failure is
            // logged and not rethrown, so the view still finishes initializing.
            if (clipboardChangeListener == null) {
                clipboardChangeListener = new ClipboardListener(this);
            }
            if (clipboardManager != null) {
                LogUtil.i(TAG, "Trying to add PrimaryClipChangedListener");
                try {
                    clipboardManager.addPrimaryClipChangedListener(clipboardChangeListener);
                } catch (Exception ex) {
                    LogUtil.e(TAG, "Failed to addPrimaryClipChangedListener due to " + ex.getMessage());
                    ex.printStackTrace();
                }
            } else {
                LogUtil.w(TAG, "Unable to add PrimaryClipChangedListener due to CLIPBOARD service not exists!!!");
            }
        }

        // With no engine yet, this only sets the delegate's desktopGesture flag, which
        // applyEngineSettings later sends to each new engine.
        if (!AspEngineUtils.isBigScreen(context)) {
            enableDesktopGesture(true);
        }

        LogUtil.i(TAG, "Init view complete.");
    }

    static float getFitScaleX() {
        return fitScaleX;
    }

    /**
     * The view width multiplied by the container's current scale; the height helper below works
     * the same way. For example, 1080 at scale 1.5 gives 1620.
     */
    static float getScaledWidth(StreamView view) {
        return view.getWidth() * view.viewContainer.getScaleX();
    }

    static float getScaledHeight(StreamView view) {
        return view.getHeight() * view.viewContainer.getScaleY();
    }

    /**
     * Forwards a rotation value only when an engine exists; sensorListener calls it after it sees
     * a change.
     */
    static void notifyScreenRotation(StreamView view, int rotation) {
        if(view.engine != null) {
            view.engine.onScreenRotaionChange(rotation);
        }
    }

    /**
     * Moves the container by a pan delta and bounds the result. When the zoomed width exceeds the
     * screen, the offset from translateX is bounded to half the overflow: a 2160 wide image on a
     * 1080 screen allows ±540. When it fits, the container is centered. A width exactly equal to
     * the requested video width snaps back to translateX.
     */
    static void translateView(StreamView streamView, float translateX, float translateY) {
        float x = streamView.viewContainer.getX() + translateX;
        float realWidth = streamView.getWidth() * streamView.viewContainer.getScaleX();
        if (realWidth == streamView.delegate.videoWidth) {
            x = streamView.translateX;
        } else if (realWidth > streamView.screenWidth) {
            float halfBorder = (realWidth - streamView.screenWidth) / 2.0f;
            if ((x - streamView.translateX) < -halfBorder) {
                x = streamView.translateX - halfBorder;
            }

            if((x - streamView.translateX) > halfBorder) {
                x = streamView.translateX + halfBorder;
            }
        } else {
            // Scaling pivots on the view's center, so the content is already inset by
            // horizontalMargin. For example, width 1080 at scale 0.8 gives realWidth 864 and a
            // margin of 108, so x = (1080 - 864) / 2 - 108 = 0.
            x = (streamView.screenWidth - realWidth) / 2 - streamView.horizontalMargin;
        }

        streamView.viewContainer.setX(x);

        LogUtil.d(TAG, "setXY x " + x + " screenWidth " + streamView.screenWidth + " realWidth " + realWidth +
                " viewWidth " + streamView.getWidth() + " mTargetRemoteWidth " + streamView.delegate.videoWidth);

        // Vertically, y itself is bounded to ±halfBorder. For example, realHeight 3840 on a 1920
        // screen allows y from -960 to 960.
        float y = streamView.viewContainer.getY() + translateY;
        float realHeight = streamView.getHeight() * streamView.viewContainer.getScaleY();
        if (realHeight == streamView.delegate.videoHeight) {
            y = streamView.translateY;
        } else if (realHeight > streamView.screenHeight) {
            float halfBorder = (realHeight - streamView.screenHeight) / 2.0f;
            if (y < -halfBorder) {
                y = -halfBorder;
            }
            if (y > halfBorder) {
                y = halfBorder;
            }
        } else {
            y = (streamView.screenHeight - realHeight) / 2 - streamView.verticalMargin;
        }

        streamView.viewContainer.setY(y);

        LogUtil.d(TAG, "setXY  y " + y + " screenHeight " + streamView.screenHeight + " realHeight " + realHeight +
                " viewHeight " + streamView.getHeight() + " mTargetRemoteHeight " + streamView.delegate.videoHeight);
    }

    /**
     * 按X, Y轴缩放
     *
     * @param targetScaleX
     * @param targetScaleY
     */
    static void applyScale(StreamView streamView, float targetScaleX, float targetScaleY) {
        // In FIT_STREAM_CONTENT the current x:y scale ratio is kept, and one axis is derived from
        // the other. For example, with scales 0.8 and 1.0 (ratio 0.8) on a view wider than the
        // stream, a target of 1.2 gives scaleX 1.2 and scaleY 1.2 / 0.8 = 1.5.
        float scaleX = targetScaleX;
        float scaleY = targetScaleY;
        if (streamView.scaleType == ScaleType.FIT_STREAM_CONTENT) {
            float ratio = (streamView.remoteWidth * 1.0f) / streamView.remoteHeight;
            if (((streamView.getWidth() * 1.0f) / streamView.getHeight()) > ratio) {
                scaleY = targetScaleX / (streamView.viewContainer.getScaleX() / streamView.viewContainer.getScaleY());
            } else {
                scaleX = (streamView.viewContainer.getScaleX() / streamView.viewContainer.getScaleY()) * targetScaleY;
            }
        }

        // Both axes are capped at 5. The lower bounds are the shared fit factors, which
        // applyScaleType resets to 1.0 except on the axis it shrank.
        scaleX = Math.min(Math.max(scaleX, fitScaleY), 5);
        scaleY = Math.min(Math.max(scaleY, minScaleY), 5);

        // Margins are updated before the scale is applied, so a translateView that follows centers
        // with the new margins.
        streamView.updateHorizontalMargin(scaleX);
        streamView.updateVerticalMargin(scaleY);

        streamView.viewContainer.setScaleX(scaleX);
        streamView.viewContainer.setScaleY(scaleY);
        LogUtil.d(TAG, "setScale sx " + targetScaleX + " sy " + targetScaleY + " to " + scaleX + " " + scaleY);
    }

    /**
     * Answers the engine's clipboard requests and writes. Reads return the first clip item as
     * text, and writes record a digest so syncClipboard does not announce the guest's own text
     * back to it.
     */
    private IClipboardListener clipboardListener = new IClipboardListener() {
        @Override
        public ClipboardData onClipboardRead() {
            ClipboardManager clipManager = null;
            if (getContext() != null) {
                clipManager = (ClipboardManager) getContext().getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
            }

            String errorInfo = "";
            if (clipManager != null) {
                try {
                    ClipData clipData = clipManager.getPrimaryClip();
                    if (clipData != null && clipData.getItemCount() > 0) {
                        ClipData.Item item = clipData.getItemAt(0);
                        if (item != null && item.getText() != null) {
                            ClipboardData data = new ClipboardData();
                            String utf8Str = item.getText().toString();
                            // String.getBytes() without a charset uses the platform default.
                            byte[] byteArray = utf8Str.getBytes();
                            data.setData(byteArray);
                            data.setType(1);
                            data.setSelection(0);
                            return data;
                        }
                    }
                    // An empty clipboard, or a first item with no text, yields null without
                    // logging; only exceptions and a missing ClipboardManager are logged.
                    return null;
                } catch (Exception e) {
                    errorInfo = "onClipboardRead  error: " + e.toString();
                }
            } else {
                errorInfo = "onClipboardRead,but getClipboardManager is null";
            }

            LogUtil.e(TAG, errorInfo);
            return null;
        }

        @Override
        public void onClipboardWrite(int dataType, byte[] data) {
            LogUtil.i(TAG, "onClipboardWrite  type " + dataType);
            String errorInfo = "";
            ClipboardManager clipManager = null;
            if (getContext() != null) {
                clipManager = (ClipboardManager) getContext().getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
            }

            if (clipManager != null) {
                if (dataType == ClipboardDataType.CLIPBOARD_UTF8_TEXT.getValue()) {
                    // The digest of the incoming bytes is saved under "clipboardData" before the
                    // clip is set. When syncClipboard later finds the same text, the digests match
                    // and nothing is announced to the guest.
                    String str = MD5.md5(data);
                    AspEngineUtils.saveDataToLocal(getContext().getApplicationContext(), "clipboardData", str);
                    try {
                        String cmd = new String(data, "UTF-8");
                        ClipData clipData = ClipData.newPlainText("", cmd);
                        clipManager.setPrimaryClip(clipData);
                    } catch (Exception e) {
                        errorInfo = "onClipboardWrite  error: " + e.toString();
                    }
                } else {
                    // clearPrimaryClip needs API level P or higher; older systems get an empty
                    // plain-text clip instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        clipManager.clearPrimaryClip();
                    } else {
                        clipManager.setPrimaryClip(ClipData.newPlainText(null, null));
                    }
                }
            } else {
                errorInfo = "onClipboardWrite,but getClipboardManager is null";
            }

            if (!TextUtils.isEmpty(errorInfo)) {
                LogUtil.e(TAG, errorInfo);
            }
        }
    };

    /**
     * Turns engine gesture callbacks into local zoom and pan, or into wheel events when there is
     * nothing to pan.
     */
    private IGestureListener gestureListener = new IGestureListener() {
        @Override
        public void onScale(final float scaleX, final float scaleY) {
            LogUtil.d(TAG, "onScale sx " + scaleX + " sy " + scaleY + " scaleX " +
                    viewContainer.getScaleX() + " width " + getWidth() + " height " + getHeight());
            // Deltas are in pixels and are turned into scale steps relative to the view size. For
            // example, width 1080, current scale 1.0 and scaleX 108 give a target of 1.1.
            float targetScaleX = viewContainer.getScaleX() + (scaleX / getWidth());
            float targetScaleY = viewContainer.getScaleY() + (scaleY / getHeight());

            boolean surfaceOrientation;
            // In landscape while a fit has shrunk the height (minScaleY is not 1), the axis with
            // the larger relative change drives the zoom. Otherwise the Y target is used on a
            // taller than wide view and the X target on a wider one.
            if (!portraitMode && Float.compare(minScaleY, 1.0f) != 0) {
                surfaceOrientation = !(Math.abs(scaleX / getWidth()) > Math.abs(scaleY / getHeight()));
            } else {
                surfaceOrientation = getWidth() < getHeight();
            }

            float currentScale = surfaceOrientation ? targetScaleY : targetScaleX;
            // One uniform scale is clamped between the shared fitScaleX and 5 and applied to both
            // axes. translateView(0, 0) then pulls the position back within bounds for the new
            // size.
            currentScale = Math.max(currentScale, getFitScaleX());
            currentScale = Math.min(currentScale, 5);
            applyScale(StreamView.this, currentScale, currentScale);
            translateView(StreamView.this, 0, 0);
        }

        @Override
        public void onTranslate(float tx, float ty) {
            // In portrait, panning is allowed when the zoomed width exceeds the screen width and
            // does not equal the requested video width; in landscape the heights are compared
            // instead.
            boolean scrollWidth = portraitMode? getScaledWidth(StreamView.this) > screenWidth
                    && getScaledWidth(StreamView.this) != delegate.videoWidth :
                    getScaledHeight(StreamView.this) > screenHeight
                            && getScaledHeight(StreamView.this) != delegate.videoHeight;

            if (scrollWidth) {
                if (getScaledWidth(StreamView.this) > screenWidth ||
                        getScaledHeight(StreamView.this) > screenHeight) {
                    translateView(StreamView.this, tx, ty);
                }
            } else {
                // Otherwise vertical drags become wheel events, measured from lastTouchY. For
                // example, from 500 to 580 the step is 80: sent as is with single-handed wheel
                // support, else as +120 because it exceeds 70. A step of 40 without that support
                // sends nothing and keeps the anchor, so movement builds up; a jump beyond 120
                // only moves the anchor.
                if (lastTouchY != -1) {
                    float scrollAmount = (ty - lastTouchY );
                    if(Math.abs(scrollAmount) > 120) { //if scrollAmount > 120, invalid
                        lastTouchY = (int) ty;
                        return;
                    }

                    int wheelDelta;
                    if(engine.supportMouseWheelSingleHanded()) {
                        wheelDelta = (int) scrollAmount;
                    } else if( Math.abs(scrollAmount) > 70) {
                        wheelDelta = scrollAmount > 0 ? 120 : -120;
                    } else {
                        return;
                    }

                    lastTouchY = (int) ty;
                    engine.sendMouseEvent(0, 0, wheelDelta, MotionEvent.ACTION_SCROLL, 0, 4);
                } else {
                    lastTouchY = (int) ty;
                }
            }
        }
    };

    /**
     * Handles hover and other non-touch motion. CastSetup sees every event first, then only events
     * matching the checked source are considered as mouse input. Every path returns true except
     * the engine's own send result, so other generic motion is consumed and not passed on.
     */
    private View.OnGenericMotionListener genericMotionListener = new View.OnGenericMotionListener() {
        @Override
        public boolean onGenericMotion(View view, MotionEvent event) {
            if (touchFeedback != null) {
                touchFeedback.handleTouch(event);
            }

            if (event.isFromSource(8194)) {
                int action = event.getAction();
                // Button press and release events are consumed without being sent, except from a
                // touchpad on the devices matched by AspEngineUtils' vendor check; those continue
                // to the mouse send below.
                if (action == MotionEvent.ACTION_BUTTON_PRESS || action == MotionEvent.ACTION_BUTTON_RELEASE) {
                    if(AspEngineUtils.isXiaomiDevice() && AspEngineUtils.isTouchPad(event)) {
                        //do nothing, handle it later
                    } else {
                        //button press/release, like mouse back button, filter it
                        return true;
                    }
                }
                if (engine != null) {
                    touchX = event.getX();
                    touchY = event.getY();
                    return engine.sendMouseEvent(event);
                }
            }

            return true;
        }
    };

    /**
     * Stores the stream size and fits the container again before the app's resolution listener
     * hears the update, so the app sees the view already rescaled.
     */
    private IResolutionUpdateListener resolutionListener = new IResolutionUpdateListener() {
        @Override
        public void onResolutionUpdate(final int originalWidth, final int originalHeight, final int width, final int height) {
            LogUtil.i(TAG, "onResolutionUpdate stream ow " + originalWidth + " oh " + originalHeight + " w " + width + " h " + height);
            LogUtil.i(TAG, "current view width " + getWidth() + " height " + getHeight());
            remoteWidth = width;
            remoteHeight = height;
            applyScaleType(scaleType);

            if (delegate != null && delegate.resolutionListener != null) {
                delegate.resolutionListener.onResolutionUpdate(originalWidth, originalHeight, width, height);
            }
        }

        @Override
        public void onMonitorsDpiConfig(int dpi, int maxSupportDpi) {
            LogUtil.i(TAG, "onMonitorsDpiConfig  dpi\uff1a " + dpi + " maxSupportDpi " + maxSupportDpi);

            if (delegate != null && delegate.resolutionListener != null) {
                delegate.resolutionListener.onMonitorsDpiConfig(dpi, maxSupportDpi);
            }
        }
    };

    /**
     * Positions the surface view on the main thread according to the remote window configuration.
     */
    private final ISurfaceHandler surfaceHandler = new ISurfaceHandler() {
        // Called by the engine; the surface change is posted to the main thread. task.get() makes
        // this call wait until applyConfiguration has run or failed, and any exception is printed
        // rather than rethrown.
        @Override
        public void changeConfiguration(final int windowId, int x, int y, int width, int height) {
            if (surfaceView == null) {
                LogUtil.e(TAG, "change surface configuration mSurfaceView or mAgSurfaceView is null, window id " + windowId + ", x " + x + ", y " + y + ", width " + width + ", height " + height);
                return;
            }

            FutureTask<Object> task = new FutureTask<>(() -> applyConfiguration(x, y, width, height, windowId));
            new Handler(Looper.getMainLooper()).post(task);
            try {
                task.get();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Maps remote window coordinates to local pixels using surface width over remoteWidth. For
        // example, a 1080 wide surface and a 1920 remote width give 0.5625, so a window at 100,200
        // sized 800x600 gets margins 56 and 112 and size 450x337.
        private Boolean applyConfiguration(int x, int y, int width, int height, int windowId) throws Exception {
            int screenWidth = surfaceView.getWidth() == 0 ? StreamView.this.screenWidth : surfaceView.getWidth();
            float scale = ((float) screenWidth) / remoteWidth;
            LogUtil.e(TAG, "changeConfiguration screenWidth " +
                    screenWidth + ", x " + x + ", y " + y + ", width " + width + ", height "
                    + height + ", scale " + scale + ", mRemoteWindowWidth " + remoteWidth);

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
            layoutParams.leftMargin = (int) (x * scale);
            layoutParams.topMargin = (int) (y * scale);
            layoutParams.width = (int) (width * scale);
            layoutParams.height = (int) (height * scale);
            LogUtil.i(TAG, "change surface configuration window id " + windowId +
                    ", x " + layoutParams.leftMargin + ", y " + layoutParams.topMargin +
                    ", width " + layoutParams.width + ", height " + layoutParams.height + ", scale " + scale);
            surfaceView.setLayoutParams(layoutParams);

            return true;
        }
    };

    //handle device orientation sensor
    private WindowManager windowManager = null;
    /**
     * Last display rotation reported to the engine; start() seeds it and sensorListener compares
     * against it.
     */
    private int lastRotation;
    private GlCursorView touchFeedbackView = null;
    /**
     * Routes container touches in order: mouse events, then CastSetup consumption, then a pointer
     * move on a second finger, then touchpad scrolling, and finally plain touch. The first
     * matching step decides the return value.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            //remove root view translation
            Matrix m = new Matrix();
            // Undoes any translation on the root view, so coordinates match the untranslated
            // layout. The event is changed in place before any handler reads it.
            m.postTranslate(-getRootView().getTranslationX(), -getRootView().getTranslationY());
            event.transform(m);

            touchX = event.getX();
            touchY = event.getY();

            // touchX and touchY are still recorded without an engine, but the event is then
            // reported as unhandled.
            if (engine == null) {
                return false;
            }

            //send mouse event, except for xiaomi touchpad
            if (event.getSource() == InputDevice.SOURCE_MOUSE
                    && (!AspEngineUtils.isXiaomiDevice() || !AspEngineUtils.isTouchPad(event))) {
                // Mouse-sourced events go straight to the engine, except touchpad events on
                // devices matched by the vendor check. A release clears the wheel anchor so the
                // next drag starts fresh.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    lastTouchY = -1;
                }
                return engine.sendMouseEvent(event);
            }

            // When CastSetup consumes the event, none of the later steps run.
            if (touchFeedback != null) {
                if (touchFeedback.handleTouch(event)) {
                    return true;
                }
            }

            //move the mouse pointer to the touch position when a multi-touch down arrives
            if (!AspEngineUtils.isHarmony() && !delegate.mouseMode) {
                // Outside mouse mode, and except on the devices matched by the platform check, a
                // second finger down first sends a synthetic mouse move to the last touch
                // position, so the remote pointer sits where the gesture is.
                if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN
                        && event.getPointerCount() > 1) {
                    MotionEvent rightEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                            MotionEvent.ACTION_MOVE, touchX, touchY, 0);
                    rightEvent.setSource(InputDevice.SOURCE_MOUSE);
                    engine.sendMouseEvent(rightEvent, false);
                }
            }

            //harmony touchpad or xiaomi touchpad in mouse mode: vertical moves become wheel scrolls
            if ((AspEngineUtils.isHarmony() && (event.getSource() == InputDevice.SOURCE_TOUCHSCREEN)
                    && (event.getToolType(0) == MotionEvent.TOOL_TYPE_UNKNOWN))
                    || (AspEngineUtils.isXiaomiDevice() && AspEngineUtils.isTouchPad(event)
                    && delegate.mouseMode && event.getPointerCount() == 1)) {
                // Same wheel rule as onTranslate but with no 120 cap: with single-handed support
                // each move sends its raw delta. Otherwise a step beyond 70 sends ±120 and moves
                // the anchor, and smaller steps build up. Every event on this path is consumed.
                float scrollY = event.getY();
                if (lastTouchY != -1) {
                    float scrollAmount = (scrollY - lastTouchY);
                    int wheelDelta;
                    if(engine.supportMouseWheelSingleHanded()) {
                        lastTouchY = (int) scrollY;
                        wheelDelta = (int) scrollAmount;
                        engine.sendMouseEvent(0, 0, wheelDelta, MotionEvent.ACTION_SCROLL, 0, 4);
                    } else if(Math.abs(scrollAmount) > 70) {
                        lastTouchY = (int) scrollY;
                        wheelDelta = scrollAmount > 0 ? 120 : -120;
                        engine.sendMouseEvent(0, 0, wheelDelta, MotionEvent.ACTION_SCROLL, 0, 4);
                    }
                } else {
                    lastTouchY = (int) scrollY;
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    lastTouchY = -1;
                }

                return true;
            }

            //send touch event
            return engine.sendTouchEvent(event);
        }
    };
    /**
     * Polls the display rotation on each accelerometer reading and notifies the engine only when
     * the value differs from lastRotation.
     */
    private SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (windowManager != null) {
                int rotation = windowManager.getDefaultDisplay().getRotation();
                if (rotation != lastRotation) {
                    lastRotation = rotation;
                    notifyScreenRotation(StreamView.this, rotation);
                }
            }
        }
    };
    /**
     * Half the space freed by scaling on each axis, recomputed by the update methods and
     * subtracted by translateView when centering.
     */
    private int verticalMargin = 0;
    private int horizontalMargin = 0;
    private Boolean portraitMode =null;

    /**
     * Fits the stream into the view. It bails out until both view and stream sizes are known.
     * FILL_STREAM_VIEW keeps scale 1 on both axes; FIT_STREAM_CONTENT shrinks one axis to the
     * stream's aspect ratio and records it in the shared fit factors.
     */
    private void applyScaleType(ScaleType type) {
        final float viewWidth = getWidth();
        final float viewHeight = getHeight();
        LogUtil.i(TAG, "view width " + viewWidth + " view height " + viewHeight + " remote width " + remoteWidth + " remote height " + remoteHeight);
        if (viewWidth <= 0 || viewHeight <= 0 || remoteWidth <= 0 || remoteHeight <= 0) {
            LogUtil.w(TAG, "Cannot caculate scale factor due to bad view dimension " + viewWidth + ", " + viewHeight+
            remoteWidth + ", " + remoteHeight);

            return;
        }

        // The shared lower bounds are reset to 1 first, so a fill, or the axis not shrunk by a
        // fit, imposes no zoom minimum below 1.
        float xFactor = 1.0f;
        float yFactor = 1.0f;
        StreamView.minScaleY = yFactor;
        StreamView.fitScaleY = yFactor;
        if (type == ScaleType.FIT_STREAM_CONTENT) {
            float remoteAspectRatio = (remoteWidth * 1.0f) / remoteHeight;
            float viewAspectRatio = (viewWidth * 1.0f) / viewHeight;
            LogUtil.i(TAG, "StreamView aspect ratio " + viewAspectRatio + " VS remote window aspect ratio " + remoteAspectRatio);
            // View wider than stream: for example, 2400x1080 showing 1920x1080 gives an expected
            // width of about 1920, xFactor 0.8 and a horizontal margin of 240. Otherwise,
            // 1080x1920 showing 1920x1080 gives an expected height of 607, yFactor 607 / 1920 ≈
            // 0.316 and a margin of 656.
            if (viewAspectRatio > remoteAspectRatio) {
                int expectWidth = (int) (viewHeight * remoteAspectRatio);
                LogUtil.i(TAG, "Expect width " + expectWidth);
                xFactor = (expectWidth * 1.0f) / viewWidth;
                StreamView.fitScaleX = xFactor;
                StreamView.fitScaleY = xFactor;
                this.updateHorizontalMargin(xFactor);
            } else {
                int expectHeight = (int) (viewWidth / remoteAspectRatio);
                LogUtil.i(TAG, "Expect height " + expectHeight);
                yFactor = (expectHeight * 1.0f) / viewHeight;
                StreamView.fitScaleX = yFactor;
                StreamView.minScaleY = yFactor;
                this.updateVerticalMargin(yFactor);
            }
        }

        LogUtil.i(TAG, "Calculate scale factor x " + xFactor + " y " + yFactor);
        final float finalXFactor = xFactor;
        final float finalYFactor = yFactor;
        // Scale is applied on the UI thread later. The position read afterwards becomes the pan
        // origin used by translateView and restoreTransform.
        StreamView.this.post(new Runnable() {
            @Override
            public void run() {
                viewContainer.setScaleX(finalXFactor);
                viewContainer.setScaleY(finalYFactor);
                translateX = viewContainer.getX();
                translateY = viewContainer.getY();
            }
        });
    }

    private void updateHorizontalMargin(float scaleX) {
        final int oldHorizontalMargin = horizontalMargin;
        // Half the width removed by scaling: width 2400 at scale 0.8 gives (2400 - 1920) / 2 =
        // 240. Casting to int truncates fractional pixels.
        horizontalMargin = (int) ((getWidth() - (getWidth() * scaleX)) / 2.0f);
        LogUtil.d(TAG, "Horizontal margin from " + oldHorizontalMargin + " to " + horizontalMargin);
    }

    private void updateVerticalMargin(float scaleY) {
        final int lastVerticalMargin = verticalMargin;
        verticalMargin = (int) ((getHeight() - (getHeight() * scaleY)) / 2.0f);
        LogUtil.d(TAG, "Vertical margin from " + lastVerticalMargin + " to " + verticalMargin);
    }

    /**
     * Tells the remote guest os that the local clipboard holds new text.
     */
    final void syncClipboard() {
        if (engine == null || getContext() == null) {
            return;
        }

        // Only the type is announced here, and only when the first clip item has non-empty text
        // whose digest differs from the one saved by onClipboardWrite. Text that just came from
        // the guest is therefore not announced back to it.
        ClipboardManager clipManager = (ClipboardManager) getContext().getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipManager != null) {
            try {
                if (clipManager.hasPrimaryClip()) {
                    ClipData clipData = clipManager.getPrimaryClip();
                    if (clipData != null && clipData.getItemCount() > 0) {
                        ClipData.Item item = clipData.getItemAt(0);
                        if (item != null && !TextUtils.isEmpty(item.getText()) && !TextUtils.isEmpty(item.getText().toString())) {
                            String utf8Str = item.getText().toString();
                            byte[] byteArray = utf8Str.getBytes();
                            if (byteArray != null && byteArray.length > 0) {
                                // An empty digest never triggers the announcement. Exceptions from
                                // the ClipboardManager are logged and swallowed, so callers such
                                // as onSessionSuccess never see them.
                                String str = MD5.md5(byteArray);
                                String str1 = AspEngineUtils.getDataFromLocal(getContext().getApplicationContext(), "clipboardData", "");
                                if (!TextUtils.isEmpty(str) && !str.equals(str1)) {
                                    engine.sendClipboardType(ClipboardDataType.CLIPBOARD_UTF8_TEXT);
                                    LogUtil.i(TAG, "need to sendClipboardType");
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "Unable to sync clipboard data to remote desktop due to " + e.getMessage());
                e.printStackTrace();
            }
        }
    }
}
