package com.lanrobex.office.powerpoint.view.opengl;

import com.lanrobex.build.DebugConfig;

import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public class OpenGLDrawing {

    private static boolean OpenGLSupported = false;
    private OpenGLHelper openGLHelper;
    private GL10 gl;

    // Width of the OpenGL session
    private int width;
    // Height of the OpenGL session
    private int height;

    // size of OpengGL viewport changed
    private boolean sizeChanged;

    // Renderer
    private IOpenGLRenderer renderer;

    static {
        // Detect if OpenGL is supported, This should works in all platform.
        try {
            // If any EGL or GL class is missing, or its native part does not link (a JVM host),
            // OpenGL is marked unsupported, and guardRun then rejects setRenderer.
            Class.forName("javax.microedition.khronos.opengles.GL");
            Class.forName("javax.microedition.khronos.egl.EGL10");
            Class.forName("javax.microedition.khronos.egl.EGLConfig");
            Class.forName("javax.microedition.khronos.egl.EGLContext");
            Class.forName("javax.microedition.khronos.egl.EGLDisplay");
            Class.forName("javax.microedition.khronos.egl.EGLSurface");
            OpenGLSupported = true;
        } catch (ClassNotFoundException | LinkageError e) {
            OpenGLSupported = false;
        }
    }

    /**
     * @return if OpenGL API is supported in current environment.
     */
    public static boolean isOpenGLSupported() {
        return OpenGLSupported;
    }

    /**
     * Failures here are only logged, so openGLHelper can be left null.
     */
    public OpenGLDrawing(int width, int height) {
        try {
            this.openGLHelper = new OpenGLHelper();
            // First run, size should be changed.
            this.sizeChanged = true;
            this.width = width;
            this.height = height;
        } catch (Exception e) {
            DebugConfig.w(e);
        }
    }

    public void onSizeChange(int width, int height) {
        // Only a real change of size flags the surface, which is rebuilt lazily on the next
        // drawNewFrame.
        if (this.width != width || this.height != height) {
            this.width = width;
            this.height = height;
            this.sizeChanged = true;
        }
    }

    /**
     * Set the renderer and start the EGL session.
     */
    public void setRenderer(IOpenGLRenderer renderer)
            throws OpenGLUnsupportedException {
        guardRun();
        // The renderer can be set only once, and the EGL session starts only after it is accepted.
        if (this.renderer != null) {
            throw new IllegalStateException("Renderer already set.");
        }
        this.renderer = renderer;
        this.openGLHelper.start();
    }

    public int[] drawNewFrame()
            throws OpenGLUnsupportedException, OutOfMemoryError {
        if (this.renderer == null) {
            throw new IllegalStateException("Set renderer first.");
        }
        int imgWidth = this.width;
        int imgHeight = this.height;
        int[] imgData = new int[imgWidth*imgHeight];
        // A new pbuffer is made at the current size, and the renderer gets both the created and
        // changed callbacks, so its setup runs again after every resize, not only on the first
        // frame.
        if (this.sizeChanged) {
            // Create surface
            this.gl = (GL10) this.openGLHelper.createSurface(imgWidth, imgHeight);
            // Notify renderer
            this.renderer.onSurfaceCreated(this.gl,
                    this.openGLHelper.getEGLConfig());
            renderer.onSurfaceChanged(this.gl, width, height);
            this.sizeChanged = false;
        }
        // Draw
        this.renderer.onDrawFrame(this.gl);

        // Get frame buffer of pixels in the area total (imgWidth*imgHeight)
        IntBuffer pixels = IntBuffer.allocate(this.width * this.height);
        pixels.position(0);
        // Reads the whole surface as RGBA bytes, one pixel per int, with rows starting at the
        // bottom edge as OpenGL orders them.
        this.gl.glReadPixels(0, 0, this.width, this.height,
                GL10.GL_RGBA,
                GL10.GL_UNSIGNED_BYTE, pixels);
        pixels.position(0);
        pixels.get(imgData);
        // GC
        System.gc();
        return imgData;
    }

    private void guardRun() throws OpenGLUnsupportedException {
        if (!OpenGLSupported)
            throw new OpenGLUnsupportedException();
    }

}
