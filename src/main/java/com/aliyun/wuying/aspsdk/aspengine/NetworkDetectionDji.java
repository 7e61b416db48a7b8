/*
 * Network detection object whose Java side is only a handle. The static factory gets a proxy from
 * native code, and each public method passes the stored nativeRef plus its arguments to a matching
 * native function. The proxy rejects a zero reference. Native teardown runs at most once, whether
 * it comes from _djinni_private_destroy or from finalization.
 */
package com.aliyun.wuying.aspsdk.aspengine;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class NetworkDetectionDji {
    public abstract void addListener(INetworkDetectionListener iNetworkDetectionListener);

    public abstract void dispose();

    public abstract long getEnginePointer();

    public abstract void removeListener(INetworkDetectionListener iNetworkDetectionListener);

    public abstract void setEnginePointer(long j);

    public abstract void setNetworkDetectionConfig(String str);

    public static NetworkDetectionDji createNetworkDetectionDji() {
        return CppProxy.createNetworkDetectionDji();
    }

    private static final class CppProxy extends NetworkDetectionDji {
        /**
         * getAndSet lets only the first destroy request reach nativeDestroy, even if an explicit
         * call and finalize race on different threads.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        private final long nativeRef;

        public static native NetworkDetectionDji createNetworkDetectionDji();

        private native void nativeDestroy(long j);

        private native void native_addListener(long j, INetworkDetectionListener iNetworkDetectionListener);

        private native void native_dispose(long j);

        private native long native_getEnginePointer(long j);

        private native void native_removeListener(long j, INetworkDetectionListener iNetworkDetectionListener);

        private native void native_setEnginePointer(long j, long j2);

        private native void native_setNetworkDetectionConfig(long j, String str);

        /**
         * A private constructor blocks outside Java code from building one, and a zero reference
         * throws RuntimeException here rather than reaching a native call later.
         */
        private CppProxy(long nativeRef) {
            if (nativeRef != 0) {
                this.nativeRef = nativeRef;
                return;
            }
            throw new RuntimeException("nativeRef is zero");
        }

        public void _djinni_private_destroy() {
            if (!this.destroyed.getAndSet(true)) {
                nativeDestroy(this.nativeRef);
            }
        }

        /**
         * Finalization goes through the same once-only destroy, so an object already destroyed
         * explicitly is not destroyed again by the collector.
         */
        protected void finalize() throws Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        /**
         * dispose only calls native_dispose and leaves the destroyed flag untouched, so it is
         * separate from nativeDestroy.
         */
        public void dispose() {
            native_dispose(this.nativeRef);
        }

        public void setNetworkDetectionConfig(String config) {
            native_setNetworkDetectionConfig(this.nativeRef, config);
        }

        public void addListener(INetworkDetectionListener listener) {
            native_addListener(this.nativeRef, listener);
        }

        public void removeListener(INetworkDetectionListener listener) {
            native_removeListener(this.nativeRef, listener);
        }

        public void setEnginePointer(long enginePointer) {
            native_setEnginePointer(this.nativeRef, enginePointer);
        }

        public long getEnginePointer() {
            return native_getEnginePointer(this.nativeRef);
        }
    }
}
