// Stand-in (renamed WebRTC, org.twebrtc): the cloud-rendering client's engine and renderer are not rebuilt;
// an EGL base without GL: it keeps its config and a context object to share, and opens no display.
package org.twebrtc;

public interface EglBase {
    interface Context {
        long getNativeEglContext();
    }

    int EGL_OPENGL_ES2_BIT = 4;
    int EGL_RECORDABLE_ANDROID = 0x3142;
    int[] CONFIG_PLAIN = {0x3024, 8, 0x3023, 8, 0x3022, 8, 0x3040, EGL_OPENGL_ES2_BIT, 0x3038};
    int[] CONFIG_RGBA = {0x3024, 8, 0x3023, 8, 0x3022, 8, 0x3021, 8, 0x3040, EGL_OPENGL_ES2_BIT, 0x3038};

    static EglBase create() {
        return new EglBase14Impl(null, CONFIG_PLAIN);
    }

    static EglBase create(Context sharedContext, int[] configAttributes) {
        return new EglBase14Impl(sharedContext, configAttributes);
    }

    Context getEglBaseContext();

    boolean hasSurface();

    void release();
}
