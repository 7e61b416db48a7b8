// Stand-in (renamed WebRTC, org.twebrtc): the cloud-rendering client's engine and renderer are not rebuilt;
// no EGL display is opened, so the raw context is null and no surface is ever made.
package org.twebrtc;

import android.opengl.EGLContext;

class EglBase14Impl implements EglBase14 {
    private final int[] configAttributes;
    private final EglBase.Context sharedContext;
    private boolean released;
    private final Context context = new Context() {
        @Override
        public EGLContext getRawContext() {
            return null;
        }

        @Override
        public long getNativeEglContext() {
            return 0;
        }
    };

    EglBase14Impl(EglBase.Context sharedContext, int[] configAttributes) {
        this.sharedContext = sharedContext;
        this.configAttributes = configAttributes;
    }

    @Override
    public Context getEglBaseContext() {
        return context;
    }

    @Override
    public boolean hasSurface() {
        return false;
    }

    @Override
    public synchronized void release() {
        released = true;
    }
}
