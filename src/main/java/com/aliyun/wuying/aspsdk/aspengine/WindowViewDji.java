/*
 * Window view handle backed by native code. createWindowViewDji obtains a proxy, and each public
 * method passes the stored nativeRef plus its arguments to a matching native function. Those calls
 * cover activating, changing the state of and closing shell surfaces, adding and removing
 * listeners, disposal and the engine pointer. The proxy rejects a zero reference and destroys its
 * native object at most once.
 */
package com.aliyun.wuying.aspsdk.aspengine;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class WindowViewDji {
    public abstract void activeShellSurface(int i);

    public abstract void addListener(IWindowViewListener iWindowViewListener);

    public abstract void changeShellSurfaceState(int i, AspShellSurfaceState aspShellSurfaceState);

    public abstract void closeShellSurface(int i);

    public abstract void dispose();

    public abstract long getEnginePointer();

    public abstract void removeListener(IWindowViewListener iWindowViewListener);

    public abstract void setEnginePointer(long j);

    public static WindowViewDji createWindowViewDji() {
        return CppProxy.createWindowViewDji();
    }

    private static final class CppProxy extends WindowViewDji {
        /**
         * getAndSet lets the first of an explicit destroy or finalize call nativeDestroy and turns
         * every later call into a no-op, even when they race.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        private final long nativeRef;

        public static native WindowViewDji createWindowViewDji();

        private native void nativeDestroy(long j);

        private native void native_activeShellSurface(long j, int i);

        private native void native_addListener(long j, IWindowViewListener iWindowViewListener);

        private native void native_changeShellSurfaceState(long j, int i, AspShellSurfaceState aspShellSurfaceState);

        private native void native_closeShellSurface(long j, int i);

        private native void native_dispose(long j);

        private native long native_getEnginePointer(long j);

        private native void native_removeListener(long j, IWindowViewListener iWindowViewListener);

        private native void native_setEnginePointer(long j, long j2);

        /**
         * A zero reference throws here, so every live proxy holds a non-zero nativeRef for all its
         * forwarded calls.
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
         * The collector's finalization reuses the once-only destroy path, so a destroy already
         * done explicitly is not repeated.
         */
        protected void finalize() throws Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        /**
         * The surface id and state go to native code as given, with no check on the Java side.
         */
        public void changeShellSurfaceState(int surfaceId, AspShellSurfaceState state) {
            native_changeShellSurfaceState(this.nativeRef, surfaceId, state);
        }

        public void activeShellSurface(int surfaceId) {
            native_activeShellSurface(this.nativeRef, surfaceId);
        }

        public void closeShellSurface(int surfaceId) {
            native_closeShellSurface(this.nativeRef, surfaceId);
        }

        public void addListener(IWindowViewListener listener) {
            native_addListener(this.nativeRef, listener);
        }

        public void removeListener(IWindowViewListener listener) {
            native_removeListener(this.nativeRef, listener);
        }

        /**
         * dispose only calls native_dispose and does not set the destroyed flag, so nativeDestroy
         * can still run afterwards.
         */
        public void dispose() {
            native_dispose(this.nativeRef);
        }

        /**
         * The pointer is a plain long passed straight through; getEnginePointer reads it back from
         * native code, as no Java field stores it.
         */
        public void setEnginePointer(long enginePointer) {
            native_setEnginePointer(this.nativeRef, enginePointer);
        }

        public long getEnginePointer() {
            return native_getEnginePointer(this.nativeRef);
        }
    }
}
