/*
 * Declares the public control surface of the remote engine, together with a Builder that creates
 * it. A caller sets up to six boolean feature flags on the Builder and calls build() to get an
 * ASPEngine. The caller then works that engine through several kinds of methods: lifecycle calls
 * (start, pause, resume, reconnect, stop, dispose), send methods that push local keyboard, mouse,
 * touch, gamepad and IME input, and set methods that tune video, cursor and orientation behaviour.
 * Observers attach through register/unregister pairs. DataChannel and LyncChannel objects are
 * added and removed to carry custom data.
 */
package com.aliyun.wuying.aspsdk.aspengine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aliyun.wuying.aspsdk.cpd.IExtDeviceListener;

public interface IASPEngine {

    /**
     * Fluent builder: each setter stores one flag and returns this, so calls chain. build() may be
     * called more than once, and each call makes a separate engine from the flags as they stand at
     * that moment.
     */
    public class Builder {

        private boolean enableVDAgentCheck;
        private boolean enableRTC;
        private boolean takePermissionReq;
        private boolean setAlignSystemMaxSupportedVideoResolution;
        private boolean enableScreenOrientation;
        private boolean enableGlCursor;

        /**
         * Defaults when no setter is called: enableVDAgentCheck, takePermissionReq and
         * setAlignSystemMaxSupportedVideoResolution start true, while enableRTC,
         * enableScreenOrientation and enableGlCursor start false.
         */
        public Builder() {

            enableVDAgentCheck = true;
            enableRTC = false;
            takePermissionReq = true;
            setAlignSystemMaxSupportedVideoResolution = true;
            enableScreenOrientation = false;
            enableGlCursor = false;

        }

        public IASPEngine build() {

            // The flags are passed by position, so this order must match the ASPEngine
            // constructor. All six are booleans, so a swapped pair would still compile.
            IASPEngine engine = new ASPEngine(enableVDAgentCheck, enableRTC, takePermissionReq,
                    setAlignSystemMaxSupportedVideoResolution, enableScreenOrientation, enableGlCursor);
            return engine;

        }

        public Builder enableGlCursor(boolean glCursor) {

            this.enableGlCursor = glCursor;
            return this;

        }

        public Builder enableRTC(boolean rtc) {

            this.enableRTC = rtc;
            return this;

        }

        public Builder enableScreenOrientation(boolean enable) {

            this.enableScreenOrientation = enable;
            return this;

        }

        public Builder enableVDAgentCheck(boolean vdAgentCheck) {

            this.enableVDAgentCheck = vdAgentCheck;
            return this;

        }

        public Builder setAlignSystemMaxSupportedVideoResolution(boolean enable) {

            this.setAlignSystemMaxSupportedVideoResolution = enable;
            return this;

        }

        public Builder takePermissionReq(boolean req) {

            this.takePermissionReq = req;
            return this;

        }

    }


    /**
     * addDataChannel and addLyncChannel report success as a boolean, while the matching remove
     * methods below return nothing.
     */
    public boolean addDataChannel(DataChannel channel);

    public boolean addLyncChannel(LyncChannel channel);

    public void changeShellSurfaceState(final int id, final AspShellSurfaceState state);
    
    public boolean checkCapability(ASPCapability capability);

    void dispose();

    public void enableDesktopGesture(final boolean val);

    public void enableDesktopMode(final boolean enable);

    public boolean enableMouseMode(final boolean enable);

    public void enableStatistics(final boolean enable, final boolean enableDebugView);
    
    public void mute(final boolean enable);
    
    /**
     * These two mirror the Android Activity callbacks of the same names, so a host Activity hands
     * its own permission and activity results to the engine through them.
     */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);

    public void onRequestPermissionsResult(Context context, int requestCode, @NonNull String[] permissions, int[] grantResults);

    public void onScreenRotaionChange(int rotation);

    public void pause(IRemoteResult callback);

    public void reconnect(String url);

    /**
     * Listener methods come in sixteen register/unregister pairs, one per listener type, and the
     * unregister methods further down take the same listener types.
     */
    public void registerASPEngineListener(IASPEngineListener listener);

    public void registerAudioVolumeListener(IAudioVolumeListener listener);

    public void registerClipboardListener(IClipboardListener listener);

    public void registerCursorListener(ICursorListener listener);

    public void registerExtDeviceListener(IExtDeviceListener listener);

    public void registerFileTransferListener(IFileTransferListener listener);

    public void registerGestureListener(IGestureListener listener);

    public void registerIMEListener(IIMEListener listener);

    public void registerNetworkDetectionListener(INetworkDetectionListener listener);

    public void registerOrientationUpdateListener(IOrientationUpdateListener listener);

    public void registerRequestSystemPermissionListener(IRequestSystemPermissionListener listener);

    public void registerResolutionUpdateListener(IResolutionUpdateListener listener);

    public void registerRuntimeStatusInspector(IRuntimeStatusInspector listener);

    public void registerStatisticsListener(IStatisticsListener listener);

    public void registerVideoSurfaceHandler(ISurfaceHandler listener);

    public void registerWindowViewListener(IWindowViewListener listener);
    
    public void removeDataChannel(DataChannel channel);

    public void removeLyncChannel(LyncChannel channel);

    public void requestIFrame();

    public void resume(IRemoteResult callback);

    public void sendClipboardType(final ClipboardDataType type);

    public boolean sendGamePadConnected(final int index, final int type);
    
    public boolean sendGamePadDisconnected(final int index);
    
    /**
     * Two gamepad forms exist. This one takes an IRemoteResult and no index; the next returns a
     * boolean and addresses a pad by the same index that sendGamePadConnected and
     * sendGamePadDisconnected use.
     */
    public void sendGamePadEvent(final String gamepadData, IRemoteResult callback);

    public boolean sendGamePadEvent(final int index, final String gamepadData);

    /**
     * Keyboard, mouse and touch input each have a void form that takes an IRemoteResult and
     * boolean-returning forms, so pick by whether the outcome is wanted as a callback or as a
     * direct return value.
     */
    public void sendKeyboardEvent(final KeyEvent event, IRemoteResult callback);

    public boolean sendKeyboardEvent(final KeyEvent event);

    public void sendMouseEvent(final MotionEvent event, IRemoteResult callback);

    /**
     * Raw mouse form taking three float values plus device id, source and meta state. The overload
     * below adds the rightButtonDragEnabled and sendFocus switches.
     */
    public boolean sendMouseEvent(final float value0, final float value1, final float value2, final int deviceID, final int vsource, final int metaState);

    public boolean sendMouseEvent(final float value0, final float value1, final float value2, final int deviceID, final int vsource, final int metaState, final boolean rightButtonDragEnabled, final boolean sendFocus);

    public boolean sendMouseEvent(final MotionEvent event);

    public boolean sendMouseEvent(final MotionEvent event, final boolean rightButtonDragEnabled);

    public void sendTouchEvent(final MotionEvent event, IRemoteResult callback);

    /**
     * Touch form that names the target window_id and the pointer ids to go with the MotionEvent.
     */
    public boolean sendTouchEvent(final int window_id, final int[] pointids, final MotionEvent event);

    public boolean sendTouchEvent(final MotionEvent e);

    public void setAgSurface(final SurfaceView surface);

    public void setAlignStreamResolutionWithSurfaceSize(final boolean val);

    public void setAllExternalStorageEnabled(final boolean enabled);

    public void setCloudOrientation(final ScreenRotation rotation);

    public void setCloudScreenScale(final int screenScale);

    public void setContext(Context context);

    public void setGraphicsBitrate(final int bitrate);

    public void setGuestOSType(final String osType);

    public void setImeCommit(final String str, IRemoteResult callback);

    public void setImePreedit(final String str, IRemoteResult callback);

    public boolean setImeType(final ASPIMEType type);

    public void setKeyboardLockModifiers(final int modifiers, IRemoteResult callback);
    
    public void setLocalWindowSize(final int width, final int height);

    public boolean setMediaStreamPlayer(final MediaStreamPlayer player);

    public boolean setMouseMode(final ASPMouseMode mode);

    public void setMouseModeCursorBitmap(final Bitmap bitmap);

    public void setSurface(final SurfaceView surface);

    /**
     * Custom-picture overloads: one by width and height, one by screen scale, format and
     * ASPFlowType. They sit beside the three preset methods setToFpsFirst, setToQualityFirst and
     * setToSmartMode.
     */
    public void setToCustomPicture(final int width, final int height);

    public void setToCustomPicture(final int screenScale, final int format, ASPFlowType type);

    public void setToFpsFirst();

    public void setToQualityFirst();

    public void setToSmartMode();

    public void setVPNOption(final String userName, final String password, final String address, final String domain);

    public void setVideoProfile(final int width, final int height, final int timeout, IRemoteResult callback);

    /**
     * Only the ConnectionConfig and IPConnectionConfig forms are not deprecated. The five
     * string-based overloads below each drop one trailing string in turn (port, host, keyFile,
     * certificate) and end with a different boolean flag.
     */
    public void start(final ConnectionConfig config);

    public void start(IPConnectionConfig config);
    
    @Deprecated
    public void start(String url, String webConfigServer, String certificate, String keyFile, String host, String port, boolean portChannelTLS);

    @Deprecated
    public void start(String url, String webConfigServer, String certificate, String keyFile, String host, boolean useTlsForGateway);

    @Deprecated
    public void start(String url, String webConfigServer, String certificate, String keyFile, boolean usePortChannel);

    @Deprecated
    public void start(String url, String webConfigServer, String certificate, boolean usePortChannel);

    @Deprecated
    public void start(String url, String webConfigServer, boolean usePortChannel);

    public void stop();

    public boolean supportMouseWheelSingleHanded();

    public void toggleServerCursorMode(final boolean useSoftermware);

    public void unregisterASPEngineListener(IASPEngineListener listener);

    public void unregisterAudioVolumeListener(IAudioVolumeListener listener);

    public void unregisterClipboardListener(IClipboardListener listener);

    public void unregisterCursorListener(ICursorListener listener);

    public void unregisterExtDeviceListener(IExtDeviceListener listener);

    public void unregisterFileTransferListener(IFileTransferListener listener);

    public void unregisterGestureListener(IGestureListener listener);

    public void unregisterIMEListener(IIMEListener listener);

    public void unregisterNetworkDetectionListener(INetworkDetectionListener listener);

    public void unregisterOrientationUpdateListener(IOrientationUpdateListener listener);

    public void unregisterRequestSystemPermissionListener(IRequestSystemPermissionListener listener);

    public void unregisterResolutionUpdateListener(IResolutionUpdateListener listener);

    public void unregisterRuntimeStatusInspector(IRuntimeStatusInspector listener);

    public void unregisterStatisticsListener(IStatisticsListener listener);

    public void unregisterVideoSurfaceHandler(ISurfaceHandler listener);

    public void unregisterWindowViewListener(IWindowViewListener listener);

}
