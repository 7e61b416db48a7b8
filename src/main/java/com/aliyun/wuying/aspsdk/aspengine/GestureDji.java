/*
 * Handles gesture-listener registration and an engine value through an abstract class. Its nested
 * CppProxy is obtained from a static native factory and forwards each call to a native method with
 * its handle. Listeners go to native code and are not stored in Java. The handle is released at
 * most once, either by an explicit _djinni_private_destroy or at finalization, independently of
 * dispose.
 */
package com.aliyun.wuying.aspsdk.aspengine;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 手势输入处理
 */
public abstract class GestureDji {

    /**
     *  创建一个手势输入回调处理实例
     *  @return GestureDji实例
     */
    public static GestureDji createGestureDji() {
        // Returns the native factory's result directly; no Java code calls the proxy constructor.
        return CppProxy.createGestureDji();
    }

    /**
     *  注册手势输入回调接口
     *  @param inspector 手势输入处理监听
     */
    public abstract void addListener(IGestureListener inspector);

    /**
     *  取消注册手势输入回调接口
     *  @param inspector 手势输入处理监听
     */
    public abstract void removeListener(IGestureListener inspector);

    /**
     *  资源回收方法
     */
    public abstract void dispose();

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

    private static final class CppProxy extends GestureDji
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is refused with a RuntimeException, so nativeRef is nonzero in every
            // constructed proxy.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        protected void finalize() throws Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        public void _djinni_private_destroy()
        {
            // The first caller flips the flag and calls nativeDestroy; later calls, including the
            // one from finalize, skip it.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        private native void nativeDestroy(long nativeRef);

        public static native GestureDji createGestureDji();

        @Override
        public void addListener(IGestureListener interfacePtr)
        {
            // The listener object goes to native code unchanged; removeListener must be given the
            // object again because Java keeps none.
            native_addListener(this.nativeRef, interfacePtr);
        }
        private native void native_addListener(long _nativeRef, IGestureListener interfacePtr);

        @Override
        public void removeListener(IGestureListener interfacePtr)
        {
            native_removeListener(this.nativeRef, interfacePtr);
        }
        private native void native_removeListener(long _nativeRef, IGestureListener interfacePtr);

        @Override
        public void dispose()
        {
            // Does not touch the destroyed flag, so the handle is still released separately by
            // _djinni_private_destroy.
            native_dispose(this.nativeRef);
        }
        private native void native_dispose(long _nativeRef);

        @Override
        public long getEnginePointer()
        {
            // Read back from native code each time, not from a Java field.
            return native_getEnginePointer(this.nativeRef);
        }
        private native long native_getEnginePointer(long _nativeRef);

        @Override
        public void setEnginePointer(long enginePointer)
        {
            native_setEnginePointer(this.nativeRef, enginePointer);
        }
        private native void native_setEnginePointer(long _nativeRef, long enginePointer);
    }
}
