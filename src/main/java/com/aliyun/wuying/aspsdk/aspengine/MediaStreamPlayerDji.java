/*
 * Wraps a native object behind an abstract Java type. createMediaStreamPlayerDji obtains a
 * CppProxy from a native call, and each method forwards to a native function with the stored
 * nativeRef as its first argument. Through it a caller reads or sets an engine pointer and
 * attaches or detaches a MediaStreamPlayerInterfaceDji callback object. The native object is
 * destroyed at most once, either by an explicit _djinni_private_destroy or when finalize runs.
 */
package com.aliyun.wuying.aspsdk.aspengine;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class MediaStreamPlayerDji {
    public abstract long getEnginePointer();

    public abstract void setEnginePointer(long enginePointer);

    public abstract boolean setMediaStreamPlayer(MediaStreamPlayerInterfaceDji player);

    public abstract boolean unsetMediaStreamPlayer(MediaStreamPlayerInterfaceDji player);

    public static MediaStreamPlayerDji createMediaStreamPlayerDji() {
        return CppProxy.createMediaStreamPlayerDji();
    }

    private static final class CppProxy extends MediaStreamPlayerDji {
        private final long nativeRef;
        /**
         * getAndSet lets only the first caller through to nativeDestroy, even when finalize and an
         * explicit destroy run on different threads.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // A zero reference is refused, so every instance holds a non-zero nativeRef.
            if (nativeRef == 0) {
                throw new RuntimeException("nativeRef is zero");
            }
            this.nativeRef = nativeRef;
        }

        public void _djinni_private_destroy() {
            if (!destroyed.getAndSet(true)) {
                nativeDestroy(nativeRef);
            }
        }

        @Override
        protected void finalize() throws Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public long getEnginePointer() {
            return native_getEnginePointer(this.nativeRef);
        }

        @Override
        public void setEnginePointer(long enginePointer) {
            native_setEnginePointer(this.nativeRef, enginePointer);
        }

        @Override
        public boolean setMediaStreamPlayer(MediaStreamPlayerInterfaceDji player) {
            return native_setMediaStreamPlayer(this.nativeRef, player);
        }

        @Override
        public boolean unsetMediaStreamPlayer(MediaStreamPlayerInterfaceDji player) {
            return native_unsetMediaStreamPlayer(this.nativeRef, player);
        }

        public static native MediaStreamPlayerDji createMediaStreamPlayerDji();

        native private long native_getEnginePointer(long _nativeRef);

        native private void native_setEnginePointer(long _nativeRef, long enginePointer);

        native private boolean native_setMediaStreamPlayer(long _nativeRef, MediaStreamPlayerInterfaceDji player);

        native private boolean native_unsetMediaStreamPlayer(long _nativeRef, MediaStreamPlayerInterfaceDji player);

        native private void nativeDestroy(long nativeRef);
    }

}
