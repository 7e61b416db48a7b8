package com.alvivan.mixers;

/**
 * Stand-in for the YIM engine's GL video mixer (a renderer, not rebuilt): it owns no EGL context,
 * so the context it shares is null and capture helpers make their own.
 */
public class GLESVideoMixer {
    private static final GLESVideoMixer INSTANCE = new GLESVideoMixer();

    public static GLESVideoMixer getInstance() {
        return INSTANCE;
    }

    public Object sharedEGLBaseContext() {
        return null;
    }
}
