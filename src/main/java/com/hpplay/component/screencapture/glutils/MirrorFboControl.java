/*
 * Sets up an offscreen render target. prepareFramebuffer records the capture size, creates an
 * empty framebuffer object, allocates an RGBA texture of that size and attaches it as the color
 * buffer. Drawing lands in that texture between useFramebuffer and unbindFramebuffer, and release
 * deletes both GL objects. Every call needs a current GL context on the calling thread.
 * createFramebuffer must run before attachTexture, because attachTexture binds framebufferId.
 */
package com.hpplay.component.screencapture.glutils;

import android.opengl.GLES20;
import android.opengl.Matrix;

public class MirrorFboControl {
    public final int textureTarget = GLES20.GL_TEXTURE_2D;
    public int textureId;
    public int width, height;
    public int framebufferId = -1;
    public int captureWidth;
    public int captureHeight;
    /**
     * A column-major 4x4 matrix whose diagonal scales texture coordinates when the attached image
     * is smaller than the allocated width and height.
     */
    public final float[] transformMatrix = new float[16];

    public MirrorFboControl() {

    }

    public void prepareFramebuffer(int width, int height) {
        GlUtil.checkGlError("prepareFramebuffer startCapture");
        this.captureWidth = width;
        this.captureHeight = height;
        // This runs first so that this.width and this.height, which size the texture storage
        // below, and framebufferId, which attachTexture binds, are already set.
        createFramebuffer(width, height);
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GlUtil.checkGlError("glGenTextures");

        GLES20.glBindTexture(textureTarget, textures[0]);
        GlUtil.checkGlError("glBindTexture " + textures[0]);

// Set up texture parameters.
        GLES20.glTexParameterf(textureTarget, GLES20.GL_TEXTURE_MIN_FILTER,
                GLES20.GL_NEAREST);
        GLES20.glTexParameterf(textureTarget, GLES20.GL_TEXTURE_MAG_FILTER,
                GLES20.GL_NEAREST);
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_WRAP_S,
                GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_WRAP_T,
                GLES20.GL_CLAMP_TO_EDGE);
        GlUtil.checkGlError("glTexParameter");

// Allocate texture storage without initial data.
        GLES20.glTexImage2D(textureTarget, 0, GLES20.GL_RGBA, this.width,
                this.height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GlUtil.checkGlError("glTexImage2D");
        // Here the texture and the allocation have the same size, so both scale factors come out
        // as 1, for example 1280/1280 and 720/720.
        attachTexture(textures[0], captureWidth, captureHeight);
    }

    public final void createFramebuffer(int width, int height) {
        int[] framebuffers = new int[1];

        this.width = width;
        this.height = height;

        GLES20.glGenFramebuffers(1, framebuffers, 0);
        GlUtil.checkGlError("glGenFramebuffers");
        // -1 means no framebuffer exists, which is what release tests for.
        framebufferId = framebuffers[0];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
        GlUtil.checkGlError("glBindFramebuffer " + framebufferId);

// Release framebuffer.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public void unbindFramebuffer() {
        // Restore the default framebuffer as the render target.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public final void release() {
        int[] objects = new int[1];

        // Resetting to -1 after deletion lets release be called again without deleting the same GL
        // name twice.
        if (framebufferId >= 0) {
            objects[0] = framebufferId;
            GLES20.glDeleteFramebuffers(1, objects, 0);
            framebufferId = -1;
        }

        if (textureId >= 0) {
            objects[0] = textureId;
            GLES20.glDeleteTextures(1, objects, 0);
            textureId = -1;
        }
    }

    public final void attachTexture(int textureId, int width, int height) {
        this.textureId = textureId;

// Bind the texture to the framebuffer.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
        GlUtil.checkGlError("glBindFramebuffer " + framebufferId);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER,
                GLES20.GL_COLOR_ATTACHMENT0, textureTarget, this.textureId, 0);
        GlUtil.checkGlError("glFramebufferTexture2D");

// Check FBO status.
        int fboStatus = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
        // An incomplete attachment throws at setup, rather than leaving a target that later draws
        // cannot use.
        if (fboStatus != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            throw new RuntimeException("Framebuffer not complete, status="
                    + fboStatus);
        }

// Release frame buffer.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

// We know texture coordinates from range [0, width] and [0, height].
// The following matrix will be used to scale texture coordinates to
// [0, 1] range.
        Matrix.setIdentityM(transformMatrix, 0);

        // Entries 0 and 5 are the diagonal. For example, a 640-wide image in a 1280-wide
        // allocation gives 0.5, so coordinate 1 maps to the image's right edge.
        transformMatrix[0 * 4 + 0] = (float) width / (float) this.width;
        transformMatrix[1 * 4 + 1] = (float) height / (float) this.height;
    }

    /**
     * Call this after prepareFramebuffer. unbindFramebuffer undoes the binding but not the
     * viewport.
     */
    public void useFramebuffer() {
// Bind the framebuffer as the render target. All the following
// rendering functions will be applied to the framebuffer.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);

// Set viewport state here because it's a global state.
        GLES20.glViewport(0, 0, captureWidth, captureHeight);
    }
}
