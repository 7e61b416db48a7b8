/*
 * Callback interface that receives audio frames together with their mode, size and mmTime. The
 * nested CppProxy implements it by forwarding each call to a native object identified by a long
 * handle.
 */
package com.aliyun.wuying.aspsdk.aspengine;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract interface ARecordReaderCallback {

  public abstract void callback(AudioMode mode, byte[] frame, int size, int mmTime);

  static final class CppProxy implements ARecordReaderCallback
  {
    private final AtomicBoolean destroyed = new AtomicBoolean(false);
    private final long nativeRef;

    private CppProxy(long nativeRef)
    {
      // A zero handle is rejected at construction.
      if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
      this.nativeRef = nativeRef;
    }

    public void _djinni_private_destroy()
    {
      // getAndSet makes the native release run at most once, even when finalize and an explicit
      // call both reach it.
      boolean destroyed = this.destroyed.getAndSet(true);
      if (!destroyed) nativeDestroy(this.nativeRef);
    }
    protected void finalize() throws java.lang.Throwable
    {
      _djinni_private_destroy();
      super.finalize();
    }

    @Override
    public void callback(AudioMode mode, byte[] frame, int size, int mmTime)
    {
      native_callback(this.nativeRef, mode, frame, size, mmTime);
    }
    private native void native_callback(long nativeRef, AudioMode mode, byte[] frame, int size, int mmTime);

    private native void nativeDestroy(long nativeRef);
  }

}
