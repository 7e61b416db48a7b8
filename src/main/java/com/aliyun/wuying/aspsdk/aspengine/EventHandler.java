/*
 * Defines a single-method event callback. The nested CppProxy forwards each Event to a native
 * method along with its handle, and releases that handle at most once through an atomic flag.
 */
package com.aliyun.wuying.aspsdk.aspengine;

import java.util.concurrent.atomic.AtomicBoolean;

public interface EventHandler {
    void callback(Event in);

    final class CppProxy implements EventHandler
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is rejected before the field is set.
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
            // getAndSet makes the release run once, whether it is triggered by finalize or by an
            // explicit call.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        private native void nativeDestroy(long nativeRef);

        @Override
        public void callback(Event in)
        {
            native_callback(this.nativeRef, in);
        }
        private native void native_callback(long _nativeRef, Event in);
    }
}
