/*
 * Exposes engine controls as an abstract class: surface binding, UDP, bitrate and picture modes,
 * data, EDSAgent and Lync channels, listeners, orientation, audio and file-transfer hooks. The
 * nested CppProxy implements every instance method by calling a private native method, passing its
 * stored handle as the first argument. The four static entry points use no instance and call
 * static native methods directly. No Java code here calls the proxy constructor, so engines come
 * from the static native factory. Java keeps only the handle and a destroy flag, so settings,
 * listeners and channels passed through these methods are not recorded anywhere in Java.
 */
package com.aliyun.wuying.aspsdk.aspengine;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Engine处理音视频数据
 */
public abstract class EngineDji {

    /**
     *  创建一个SDK实例
     *  @return EngineDji实例
     */
    public static EngineDji createEngineDji() {
        // Returns the native factory's result directly; the handle inside the returned proxy is
        // supplied by native code, not by any Java caller.
        return CppProxy.createEngineDji();
    }

    /**
     *  设置配置文件目录
     *  @param path 配置文件所在目录
     */
    public static void setConfigFileDir(String path) {
        // No handle is passed, so this call cannot tie the directory to one particular engine
        // instance.
        CppProxy.setConfigFileDir(path);
    }

    /**
     *  设置日志桥接
     */
    public static void setLogAdapter(LoggerAdapter logAdapter) {
        // The adapter is handed to a static native method; this class keeps no Java reference to
        // it.
        CppProxy.setLogAdapter(logAdapter);
    }

    /**
     *  初始化
     */
    public static void nativeInit() {
        // Static and handle-free like the other static entry points; nothing on the Java side
        // records whether it has already run.
        CppProxy.nativeInit();
    }

    /**
     *  获取EnginePointer
     *  @return EnginePointer
     */
    public abstract long getEnginePointer();

    /**
     *  设置EnginePointer
     *  @param enginePointer EnginePointer
     */
    public abstract void setEnginePointer(long enginePointer);

    /**
     *  设置SurfaceHandler
     *  @param surfaceHandler 视频显示窗口
     */
    public abstract void setSurfaceHandler(ISurfaceHandler surfaceHandler);

    /**
     * 移除SurfaceHandler
     * @param surfaceHandler        视频显示窗口
     */
    public abstract void unsetSurfaceHandler(ISurfaceHandler surfaceHandler);

    /**
     *  打开或关闭UDP
     *  @param enable 是否使能
     */
    public abstract void enableUDP(boolean enable);

    /**
     *  请求关键帧
     */
    public abstract void requestIFrame();

    /**
     *  动态注册EventNotifier
     *  @param eventNotifier 对此listener发生的事件通知
     */
    public abstract void addListener(IRuntimeStatusInspector eventNotifier);

    /**
     *  动态移除EventNotifier
     */
    public abstract void removeListener(IRuntimeStatusInspector eventNotifier);

    /**
     *  设置SDK启动时间
     *  @param sdkStarttime 启动时间点
     */
    public abstract void setSdkStarttime(long sdkStarttime);

    /**
     *  重连
     *  @param connectInfo 连接信息
     */
    public abstract void reconnect(String connectInfo);

    /**
     *  增加数据通道
     *  @param channelName 通道名称
     *  @param listener 通道事件回调，以及数据到达事件的回调
     */
    public abstract boolean addDataChannel(String channelName, IDataChannelListenerDji listener);

    /**
     *  移除数据通道
     *  @param channelName 通道名称
     */
    public abstract void removeDataChannel(String channelName);

    /**
     * 设置图像码率
     * @param bitrate               码率
     */
    public abstract void setGraphicsBitrate(int bitrate);

    /**
     *  注册EDSAgent通道
     *  @param listener 通道数据到达事件的回调
     */
    public abstract boolean setEDSAgentChannel(IDataChannelListenerDji listener);

    /**
     *  打开或关闭SR
     *  @param isWideNet 是否使能
     */
    public abstract void enableSR(boolean isWideNet);

    /**
     * CppProxy forwards all three ints unchanged; neither their range nor their meaning is checked
     * in Java.
     */
    public abstract void setToCustomPicture(int width, int height, int imagetype);

    /**
     *  设置流分辨率是否与Surface尺寸对齐
     */
    public abstract void setAlignStreamResolutionWithSurfaceSize(boolean align);

    /**
     *  发送数据，数据通过数据通道到达云应用
     *  @param channelName 通道名称
     *  @param data 待发送数据
     *  @return 发送结果
     */
    public abstract DataChannelErrorCode sendDataByDataChannel(String channelName, byte[] data);

    /**
     *  通过EDSAgent通道发送数据
     *  @param data 待发送数据
     *  @return 发送结果
     */
    public abstract DataChannelErrorCode sendDataByEDSAgentChannel(byte[] data);

    /**
     *  开启GEM优化
     *  @param cJsonStr 优化参数字串
     *  @return 设置结果
     */
    public abstract boolean startGEMOptimize(byte[] cJsonStr);

    /**
     *  设置客户端类型
     *  @param clientType 客户端类型
     */
    public abstract void setClientType(AspClientType clientType);

    /**
     *  设置键盘锁定修饰键
     *  @param keyboardLockModifiers 锁定修饰键
     */
    public abstract void setKeyboardLockModifiers(int keyboardLockModifiers);

    /**
     *  打开或关闭桌面手势
     *  @param isEnable    是否使能
     */
    public abstract void enableDesktopGesture(boolean isEnable);

    /**
     * The rotation value and the new width and height travel together in one native call,
     * unchanged.
     */
    public abstract void onScreenOrientationChanged(ScreenRotation unbox_rotation, int width, int height);

    /**
     * The OS type is passed through as a plain string with no Java-side validation.
     */
    public abstract void setGuestOSType(String osType);

    /**
     * The LyncErrorCode comes straight from the native call; Java neither retries nor maps it, and
     * the same holds for the raw-data variant below.
     */
    public abstract LyncErrorCode sendLyncStringData(String channelName, String stringValue);

    public abstract LyncErrorCode sendLyncRawData(String channelName, byte[] rawDataValue);

    /**
     * The boolean result is the native return value; the listener is not stored in Java.
     */
    public abstract boolean addLyncChannel(String channelName, ILyncChannelListenerDji listener);

    /**
     * Width and height go to native code as given, with no Java-side check for zero or negative
     * sizes.
     */
    public abstract void setSize(int width, int height);

    /**
     * This setter and the two mode setters after it take no arguments and leave no Java-side
     * record, so Java cannot tell which mode was chosen last.
     */
    public abstract void setToFpsFirst();

    public abstract void setToQualityFirst();

    public abstract void setToSmartMode();

    /**
     * Unlike onScreenOrientationChanged, this carries only the rotation, with no width or height.
     */
    public abstract void setOrientation(ScreenRotation rotation);

    /**
     * CppProxy's version calls native_dispose but does not set the destroyed flag, so the handle
     * release in _djinni_private_destroy still happens separately, at most once.
     */
    public abstract void dispose();

    /** 文件传输接口注册 **/
    public abstract void setFileTransferListener(IFileTransferListener iFileTransferListener);

    /** 音频开关 */
    public abstract void mute(boolean mute);

    /** 设置启动权限弹窗接口 */
    public abstract void setRequestSystemPermissionInterface(IRequestSystemPermissionListener interfacePtr);

    /** 移除启动权限弹窗接口 */
    public abstract void unsetRequestSystemPermissionInterface(IRequestSystemPermissionListener interfacePtr);

    /**
     * The listener is handed to native code and not kept in a Java field.
     */
    public abstract void setOrientationUpdateListener(ICloudOrientationUpdateListener listener);

    /**
     * Each override pairs with a private native method of the same name prefixed native_, and
     * return values are passed back unchanged.
     */
    private static final class CppProxy extends EngineDji
    {
        /**
         * Opaque handle assigned once in the constructor and never zero afterwards; every instance
         * call sends it to native code.
         */
        private final long nativeRef;
        /**
         * Atomic so the finalizer thread and an explicit caller cannot both release the handle.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is refused with a RuntimeException before any field is set, so no
            // proxy exists around a zero handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        /**
         * Releases the handle at garbage collection if nobody has already done so, then runs the
         * inherited finalize.
         */
        protected void finalize() throws Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        public void _djinni_private_destroy()
        {
            // getAndSet(true) returns the previous value: the first call sees false and calls
            // nativeDestroy, and every later call, including the one from finalize, sees true and
            // skips it.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        private native void nativeDestroy(long nativeRef);

        /**
         * Static natives behind the public static methods of EngineDji; they take no handle.
         */
        public static native EngineDji createEngineDji();
        public static native void nativeInit();
        public static native void setConfigFileDir(String path);
        public static native void setLogAdapter(LoggerAdapter logAdapter);

        @Override
        public void setSurfaceHandler(ISurfaceHandler surfaceHandler)
        {
            // After this call Java holds no reference to the handler; any later unset passes the
            // object in again.
            native_setSurfaceHandler(this.nativeRef, surfaceHandler);
        }
        private native void native_setSurfaceHandler(long _nativeRef, ISurfaceHandler surfaceHandler);

        @Override
        public void unsetSurfaceHandler(ISurfaceHandler surfaceHandler)
        {
            native_unsetSurfaceHandler(this.nativeRef, surfaceHandler);
        }
        private native void native_unsetSurfaceHandler(long _nativeRef, ISurfaceHandler surfaceHandler);

        @Override
        public void enableUDP(boolean enable)
        {
            native_enableUDP(this.nativeRef, enable);
        }
        private native void native_enableUDP(long _nativeRef, boolean enable);

        @Override
        public void requestIFrame()
        {
            native_requestIFrame(this.nativeRef);
        }
        private native void native_requestIFrame(long _nativeRef);

        @Override
        public void setAlignStreamResolutionWithSurfaceSize(boolean align)
        {
            native_setAlignStreamResolutionWithSurfaceSize(this.nativeRef, align);
        }
        private native void native_setAlignStreamResolutionWithSurfaceSize(long _nativeRef, boolean align);

        @Override
        public void setGraphicsBitrate(int bitrate)
        {
            native_setGraphicsBitrate(this.nativeRef, bitrate);
        }
        private native void native_setGraphicsBitrate(long _nativeRef, int bitrate);

        @Override
        public DataChannelErrorCode sendDataByDataChannel(String channelName, byte[] data)
        {
            // No Java-side check for a null channel name or empty data; the error code returned is
            // the native one, unchanged.
            return native_sendDataByDataChannel(this.nativeRef, channelName, data);
        }
        private native DataChannelErrorCode native_sendDataByDataChannel(long _nativeRef, String channelName, byte[] data);

        @Override
        public DataChannelErrorCode sendDataByEDSAgentChannel(byte[] data)
        {
            // The EDSAgent path takes no channel name, unlike sendDataByDataChannel.
            return native_sendDataByEDSAgentChannel(this.nativeRef, data);
        }
        private native DataChannelErrorCode native_sendDataByEDSAgentChannel(long _nativeRef, byte[] data);

        @Override
        public boolean startGEMOptimize(byte[] cJsonStr)
        {
            // The parameter string arrives as a byte array rather than a String, and the boolean
            // result is returned as is.
            return native_startGEMOptimize(this.nativeRef, cJsonStr);
        }
        private native boolean native_startGEMOptimize(long _nativeRef, byte[] cJsonStr);

        @Override
        public void setKeyboardLockModifiers(int keyboardLockModifiers)
        {
            native_setKeyboardLockModifiers(this.nativeRef, keyboardLockModifiers);
        }
        private native void native_setKeyboardLockModifiers(long _nativeRef, int keyboardLockModifiers);

        @Override
        public void enableDesktopGesture(boolean isEnable)
        {
            native_enableDesktopGesture(this.nativeRef, isEnable);
        }
        private native void native_enableDesktopGesture(long _nativeRef, boolean isEnable);

        @Override
        public void onScreenOrientationChanged(ScreenRotation unbox_rotation, int width, int height)
        {
            native_onScreenOrientationChanged(this.nativeRef, unbox_rotation, width, height);
        }
        private native void native_onScreenOrientationChanged(long _nativeRef, ScreenRotation unbox_rotation, int width, int height);

        @Override
        public void setGuestOSType(String osType)
        {
            native_setGuestOSType(this.nativeRef, osType);
        }
        private native void native_setGuestOSType(long _nativeRef, String osType);

        @Override
        public LyncErrorCode sendLyncStringData(String channelName, String stringValue)
        {
            return native_sendLyncStringData(this.nativeRef, channelName, stringValue);
        }
        private native LyncErrorCode native_sendLyncStringData(long _nativeRef, String channelName, String stringValue);

        @Override
        public LyncErrorCode sendLyncRawData(String channelName, byte[] rawDataValue)
        {
            return native_sendLyncRawData(this.nativeRef, channelName, rawDataValue);
        }
        private native LyncErrorCode native_sendLyncRawData(long _nativeRef, String channelName, byte[] rawDataValue);

        @Override
        public boolean addLyncChannel(String channelName, ILyncChannelListenerDji listener)
        {
            // Like addDataChannel, success is reported only through the native boolean; a false
            // result leaves no Java-side trace.
            return native_addLyncChannel(this.nativeRef, channelName, listener);
        }
        private native boolean native_addLyncChannel(long _nativeRef, String channelName, ILyncChannelListenerDji listener);

        @Override
        public boolean addDataChannel(String channelName, IDataChannelListenerDji listener)
        {
            return native_addDataChannel(this.nativeRef, channelName, listener);
        }
        private native boolean native_addDataChannel(long _nativeRef, String channelName, IDataChannelListenerDji listener);

        @Override
        public void removeDataChannel(String channelName)
        {
            native_removeDataChannel(this.nativeRef, channelName);
        }
        private native void native_removeDataChannel(long _nativeRef, String channelName);

        @Override
        public void addListener(IRuntimeStatusInspector eventNotifier)
        {
            native_addListener(this.nativeRef, eventNotifier);
        }
        private native void native_addListener(long _nativeRef, IRuntimeStatusInspector eventNotifier);

        @Override
        public void removeListener(IRuntimeStatusInspector eventNotifier)
        {
            native_removeListener(this.nativeRef, eventNotifier);
        }
        private native void native_removeListener(long _nativeRef, IRuntimeStatusInspector eventNotifier);

        @Override
        public long getEnginePointer()
        {
            // Read from native state each time; this is a separate value from nativeRef, which the
            // class never exposes.
            return native_getEnginePointer(this.nativeRef);
        }
        private native long native_getEnginePointer(long _nativeRef);

        @Override
        public void setEnginePointer(long enginePointer)
        {
            // Stored only on the native side; getEnginePointer reads it back through native code
            // rather than from a Java field.
            native_setEnginePointer(this.nativeRef, enginePointer);
        }
        private native void native_setEnginePointer(long _nativeRef, long enginePointer);

        @Override
        public boolean setEDSAgentChannel(IDataChannelListenerDji listener)
        {
            return native_setEDSAgentChannel(this.nativeRef, listener);
        }
        private native boolean native_setEDSAgentChannel(long _nativeRef, IDataChannelListenerDji listener);

        @Override
        public void setClientType(AspClientType clientType)
        {
            native_setClientType(this.nativeRef, clientType);
        }
        private native void native_setClientType(long _nativeRef, AspClientType clientType);

        @Override
        public void setToCustomPicture(int width, int height, int imagetype)
        {
            native_setToCustomPicture(this.nativeRef, width, height, imagetype);
        }
        private native void native_setToCustomPicture(long _nativeRef, int width, int height, int imagetype);

        @Override
        public void dispose()
        {
            native_dispose(this.nativeRef);
        }
        private native void native_dispose(long _nativeRef);

        @Override
        public void reconnect(String connectInfo)
        {
            // connectInfo is passed as an opaque string; nothing in Java parses it.
            native_reconnect(this.nativeRef, connectInfo);
        }
        private native void native_reconnect(long _nativeRef, String connectInfo);

        @Override
        public void setSize(int width, int height)
        {
            native_setSize(this.nativeRef, width, height);
        }
        private native void native_setSize(long _nativeRef, int width, int height);

        @Override
        public void setSdkStarttime(long sdkStarttime)
        {
            // Passed through as a long; the Java side fixes no unit or range for it.
            native_setSdkStarttime(this.nativeRef, sdkStarttime);
        }
        private native void native_setSdkStarttime(long _nativeRef, long sdkStarttime);

        @Override
        public void setToFpsFirst()
        {
            native_setToFpsFirst(this.nativeRef);
        }
        private native void native_setToFpsFirst(long _nativeRef);

        @Override
        public void setToQualityFirst()
        {
            native_setToQualityFirst(this.nativeRef);
        }
        private native void native_setToQualityFirst(long _nativeRef);

        @Override
        public void setToSmartMode()
        {
            native_setToSmartMode(this.nativeRef);
        }
        private native void native_setToSmartMode(long _nativeRef);

        @Override
        public void setOrientation(ScreenRotation rotation)
        {
            native_setOrientation(this.nativeRef, rotation);
        }
        private native void native_setOrientation(long _nativeRef, ScreenRotation rotation);

        @Override
        public void enableSR(boolean isWideNet)
        {
            native_enableSR(this.nativeRef, isWideNet);
        }
        private native void native_enableSR(long _nativeRef, boolean isWideNet);

        @Override
        public void setFileTransferListener(IFileTransferListener iFileTransferListener)
        {
            native_setFileTransferListener(this.nativeRef, iFileTransferListener);
        }
        private native void native_setFileTransferListener(long _nativeRef, IFileTransferListener iFileTransferListener);

        @Override
        public void mute(boolean mute)
        {
            // The flag goes through as given; Java keeps no record of the current mute state.
            native_mute(this.nativeRef, mute);
        }
        private native void native_mute(long _nativeRef, boolean mute);

        @Override
        public void setRequestSystemPermissionInterface(IRequestSystemPermissionListener interfacePtr)
        {
            // Set and unset each pass the listener object to native code; Java tracks no
            // registration between them.
            native_setRequestSystemPermissionInterface(this.nativeRef, interfacePtr);
        }
        private native void native_setRequestSystemPermissionInterface(long _nativeRef, IRequestSystemPermissionListener interfacePtr);

        @Override
        public void unsetRequestSystemPermissionInterface(IRequestSystemPermissionListener interfacePtr)
        {
            native_unsetRequestSystemPermissionInterface(this.nativeRef, interfacePtr);
        }
        private native void native_unsetRequestSystemPermissionInterface(long _nativeRef, IRequestSystemPermissionListener interfacePtr);

        @Override
        public void setOrientationUpdateListener(ICloudOrientationUpdateListener listener)
        {
            native_setOrientationUpdateListener(this.nativeRef, listener);
        }
        private native void native_setOrientationUpdateListener(long _nativeRef, ICloudOrientationUpdateListener listener);
    }
}
