/*
 * Java handle to a native peripheral-redirection object covering USB devices, network printers,
 * cameras, U-disks and device policy. The static factory gets a CppProxy from native code. Each
 * CppProxy override passes its stored native handle as the first argument to a private native
 * method and returns that method's result unchanged. The only Java-side state is the handle and a
 * one-shot destroyed flag, which together make sure the native object is freed at most once,
 * whether by an explicit call or by the finalizer.
 */
package com.aliyun.wuying.aspsdk.aspengine;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class CpdDji {

    /**
     * The concrete object comes from the native static CppProxy.createCpdDji, so callers only ever
     * hold the abstract type.
     */
    public static CpdDji createCpdDji() {
        return CppProxy.createCpdDji();
    }

    /**
     * The engine handle crosses the native boundary as a raw long, and the Java layer does not
     * validate it in either direction.
     */
    public abstract long getEnginePointer();
    public abstract void setEnginePointer(long ptr);
    /**
     * Integer status codes from the connect and disconnect operations come straight from native
     * code and are not interpreted in Java.
     */
    public abstract int connectUsbDevice(String appinstanceid, AspUsbDeviceInfo usbDeviceinfo);
    public abstract int disconnectUsbDevice(String appinstanceid, String deviceid);
    public abstract String getUsbDeviceWhiteList(String appinstanceid);
    public abstract String getUsbDeviceBlackList(String appinstanceid);
    public abstract int connectNetworkPrint(String appinstanceid,
            int vendorid, int productid, String devicepath, String devicelocation);
    public abstract int disconnectNetworkPrint(String appinstanceid, String devicelocation);
    /**
     * The CameraFunsDji callback object is handed to native code as-is, together with the
     * allowPermit and denyPermit integers.
     */
    public abstract int connectCamera(String appinstanceid, String devicepath,
            int allowPermit, int denyPermit, CameraFunsDji fun);
    public abstract int disconnectCamera(String appinstanceid, String devicepath);
    public abstract int connectUdisk(String appinstanceid, String readonly, String readwrite);
    public abstract int disconnectUdisk(String appinstanceid, String readonly);
    public abstract CommonDevicePolicy getDevicePolicyList(String appinstanceid);
    public abstract void registerPortChannelListener(IPortChannelListener callback);
    public abstract int registerInitListener(final String appinstanceid, CpdStatusCallback callback);
    public abstract void setNativeLibPath(final String path);
    /**
     * dispose forwards to native_dispose and does not set the destroyed flag, so the release in
     * _djinni_private_destroy stays a separate step.
     */
    public abstract void dispose();

    /**
     * Every override forwards one-to-one to a native method of the same shape, with nativeRef
     * prepended.
     */
    private static final class CppProxy extends CpdDji
    {
        /**
         * Set once in the constructor and never changed, so every forwarded call targets the same
         * native object.
         */
        private final long nativeRef;
        /**
         * Starts false and flips to true at most once, on the first destroy request.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is rejected at construction, so a live proxy never carries a null
            // native reference.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public static native CpdDji createCpdDji();

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // getAndSet flips the flag atomically, so only the first caller sees false; concurrent
            // or repeated calls, including one from finalize, cannot free the native object twice.
            if (!destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            // The native object is released before the superclass finalizer runs; if it was
            // already destroyed explicitly, this call does nothing.
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public long getEnginePointer()
        {
            return native_getEnginePointer(this.nativeRef);
        }
        /**
         * Each native method takes the handle explicitly, because the native side only sees the
         * long value, not the Java object's state.
         */
        private native long native_getEnginePointer(long _nativeRef);

        @Override
        public void setEnginePointer(long engine)
        {
            native_setEnginePointer(this.nativeRef, engine);
        }
        private native void native_setEnginePointer(long _nativeRef, long engine);

        @Override
        public int connectUsbDevice(String appinstanceid, AspUsbDeviceInfo usbDeviceinfo)
        {
            return native_connectUsbDevice(this.nativeRef, appinstanceid, usbDeviceinfo);
        }
        private native int native_connectUsbDevice(long _nativeRef, String appinstanceid,
                AspUsbDeviceInfo usbDeviceinfo);

        @Override
        public int disconnectUsbDevice(String appinstanceid, String deviceid)
        {
            return native_disconnectUsbDevice(this.nativeRef, appinstanceid, deviceid);
        }
        private native int native_disconnectUsbDevice(
                long _nativeRef, String appinstanceid, String deviceid);

        @Override
        public String getUsbDeviceWhiteList(String appinstanceid)
        {
            return native_getUsbDeviceWhiteList(this.nativeRef, appinstanceid);
        }
        private native String native_getUsbDeviceWhiteList(long _nativeRef, String appinstanceid);

        @Override
        public String getUsbDeviceBlackList(String appinstanceid) {
            return native_getUsbDeviceBlackList(this.nativeRef, appinstanceid);
        }
        private native String native_getUsbDeviceBlackList(long _nativeRef, String appinstanceid);

        @Override
        public int connectNetworkPrint(String appinstanceid,
                int vendorid, int productid, String devicepath, String devicelocation)
        {
            return native_connectNetworkPrint(this.nativeRef,
                    appinstanceid, vendorid, productid, devicepath, devicelocation);
        }
        private native int native_connectNetworkPrint(long _nativeRef, String appinstanceid,
                int vendorid, int productid, String devicepath, String devicelocation);

        @Override
        public int disconnectNetworkPrint(String appinstanceid, String devicelocation)
        {
            return native_disconnectNetworkPrint(this.nativeRef, appinstanceid, devicelocation);
        }
        private native int native_disconnectNetworkPrint(
                long _nativeRef, String appinstanceid, String devicelocation);

        @Override
        public int connectCamera(String appinstanceid, String devicepath,
                int allowPermit, int denyPermit, CameraFunsDji fun)
        {
            return native_connectCamera(this.nativeRef,
                    appinstanceid, devicepath, allowPermit, denyPermit, fun);
        }
        private native int native_connectCamera(long _nativeRef, String appinstanceid,
                String devicepath, int allowPermit, int denyPermit, CameraFunsDji fun);

        @Override
        public int disconnectCamera(String appinstanceid, String devicepath)
        {
            return native_disconnectCamera(this.nativeRef, appinstanceid, devicepath);
        }
        private native int native_disconnectCamera(
                long _nativeRef, String appinstanceid, String devicepath);

        @Override
        public int connectUdisk(String appinstanceid, String readonly, String readwrite)
        {
            return native_connectUdisk(this.nativeRef, appinstanceid, readonly, readwrite);
        }
        private native int native_connectUdisk(
                long _nativeRef, String appinstanceid, String readonly, String readwrite);

        /**
         * This parameter is named deviceid, while the abstract declaration calls it readonly; the
         * same second argument is forwarded either way.
         */
        @Override
        public int disconnectUdisk(String appinstanceid, String deviceid)
        {
            return native_disconnectUdisk(this.nativeRef, appinstanceid, deviceid);
        }
        private native int native_disconnectUdisk(
                long _nativeRef, String appinstanceid, String deviceid);

        @Override
        public CommonDevicePolicy getDevicePolicyList(String appinstanceid)
        {
            return native_getDevicePolicyList(this.nativeRef, appinstanceid);
        }
        private native CommonDevicePolicy native_getDevicePolicyList(
                long _nativeRef, String appinstanceid);

        @Override
        public void registerPortChannelListener(IPortChannelListener callback)
        {
            // Unlike registerInitListener, this registration returns nothing, so native code
            // cannot report a failure through the return value.
            native_registerPortChannelListener(this.nativeRef, callback);
        }
        private native void native_registerPortChannelListener(
                long _nativeRef, IPortChannelListener callback);

        @Override
        public int registerInitListener(String appinstanceid, CpdStatusCallback callback)
        {
            return native_registerInitListener(this.nativeRef, appinstanceid, callback);
        }
        private native int native_registerInitListener(
                long _nativeRef, String appinstanceid, CpdStatusCallback callback);

        @Override
        public void setNativeLibPath(String path)
        {
            native_setNativeLibPath(this.nativeRef, path);
        }
        private native void native_setNativeLibPath(long _nativeRef, String path);

        @Override
        public void dispose()
        {
            native_dispose(this.nativeRef);
        }
        private native void native_dispose(long _nativeRef);
    }
}
