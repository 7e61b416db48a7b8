package com.hpplay.component.screencapture.glutils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.view.Surface;

import com.hpplay.component.common.screencupture.IScreenCaptureCallbackListener;
import com.hpplay.component.common.utils.CLog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws the captured screen (the virtual display's SurfaceTexture, an external OES texture) onto
 * the current EGL surface, rotated, mirrored or flipped as configured. While a hide bitmap is set,
 * that bitmap is drawn instead of the screen; while drawing is on, the watermark text is drawn over
 * it. The second-screen render (MirrorFboRender) draws a texture it is given instead of its own.
 */
public class MirrorTextureRender implements OnEglRenderListener {

    private static final String TAG = "MirrorTextureRender";
    private static final String VERTEX_SHADER =
            "uniform mat4 uMVPMatrix;\n" +
            "uniform mat4 uTexMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "    gl_Position = uMVPMatrix * aPosition;\n" +
            "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n" +
            "}\n";
    private static final String FRAGMENT_SHADER_EXT =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform samplerExternalOES sTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n";
    private static final String FRAGMENT_SHADER_2D =
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform sampler2D sTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n";
    private static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final float[] TEX_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    public int width;
    public int height;
    public final int rotation;
    private boolean mirror;
    private boolean flipY;
    private final FloatBuffer vertexBuffer = floatBuffer(VERTICES);
    private final FloatBuffer texBuffer = floatBuffer(TEX_COORDS);
    private final float[] mvpMatrix = new float[16];
    private float[] texMatrix = new float[16];
    private final float[] identity = new float[16];
    private int extProgram;
    private int program2d;
    private int textureId = -1;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private SurfaceTexture.OnFrameAvailableListener frameAvailableListener;
    private IScreenCaptureCallbackListener captureListener;
    private volatile Bitmap hideBitmap;
    private int hideTexture = -1;
    private boolean hideChanged;
    private volatile String watermarkText;
    private volatile boolean drawWatermark;
    private int watermarkTexture = -1;
    private String watermarkTextureText;
    private boolean fboRender = true;
    private boolean firstFrameReported;

    public MirrorTextureRender(int width, int height, int rotation) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        Matrix.setIdentityM(texMatrix, 0);
        Matrix.setIdentityM(identity, 0);
    }

    public void configure(boolean mirror, boolean flipY) {
        this.mirror = mirror;
        this.flipY = flipY;
    }

    public void setOnFrameAvailableListener(SurfaceTexture.OnFrameAvailableListener listener) {
        frameAvailableListener = listener;
    }

    public void setCaptureListener(IScreenCaptureCallbackListener listener) {
        captureListener = listener;
    }

    /**
     * The programs, and the screen's texture with the SurfaceTexture the display draws into.
     */
    @Override
    public void init() {
        initProgram();
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        surfaceTexture = new SurfaceTexture(textureId);
        surfaceTexture.setDefaultBufferSize(width, height);
        surfaceTexture.setOnFrameAvailableListener(frameAvailableListener);
        surface = new Surface(surfaceTexture);
    }

    public void initProgram() {
        extProgram = createProgram(VERTEX_SHADER, FRAGMENT_SHADER_EXT);
        program2d = createProgram(VERTEX_SHADER, FRAGMENT_SHADER_2D);
    }

    public Surface getSurface() {
        return surface;
    }

    @Override
    public void onRenderChange(int width, int height) {
        this.width = width;
        this.height = height;
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void updateFrame() {
        if (surfaceTexture != null) {
            surfaceTexture.updateTexImage();
            surfaceTexture.getTransformMatrix(texMatrix);
        }
    }

    @Override
    public void onDrawFrame() {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        Matrix.setIdentityM(mvpMatrix, 0);
        Matrix.rotateM(mvpMatrix, 0, rotation, 0f, 0f, 1f);
        Matrix.scaleM(mvpMatrix, 0, mirror ? -1f : 1f, flipY ? -1f : 1f, 1f);
        Bitmap hide = hideBitmap;
        if (hide != null) {
            if (hideChanged || hideTexture < 0) {
                hideTexture = uploadBitmap(hideTexture, hide);
                hideChanged = false;
            }
            drawTexture(program2d, GLES20.GL_TEXTURE_2D, hideTexture, flippedRows(), mvpMatrix);
        } else if (fboRender && textureId >= 0) {
            drawTexture(extProgram, GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId, texMatrix, mvpMatrix);
        }
        String text = watermarkText;
        if (drawWatermark && text != null) {
            drawWatermark(text);
        }
        if (!firstFrameReported && captureListener != null) {
            firstFrameReported = true;
            CLog.i(TAG, "first frame drawn " + width + "x" + height);
        }
    }

    private float[] flippedRows() {
        // bitmaps are uploaded top row first, GL reads bottom up
        float[] m = new float[16];
        Matrix.setIdentityM(m, 0);
        Matrix.translateM(m, 0, 0f, 1f, 0f);
        Matrix.scaleM(m, 0, 1f, -1f, 1f);
        return m;
    }

    private void drawWatermark(String text) {
        if (watermarkTexture < 0 || !text.equals(watermarkTextureText)) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.argb(160, 255, 255, 255));
            paint.setTextSize(32f);
            int w = Math.max(1, (int) paint.measureText(text) + 16);
            Bitmap bitmap = Bitmap.createBitmap(w, 48, Bitmap.Config.ARGB_8888);
            new Canvas(bitmap).drawText(text, 8f, 36f, paint);
            watermarkTexture = uploadBitmap(watermarkTexture, bitmap);
            watermarkTextureText = text;
            bitmap.recycle();
        }
        // the text sits in the top-left quarter, over the screen
        float[] m = new float[16];
        Matrix.setIdentityM(m, 0);
        Matrix.translateM(m, 0, -0.75f, 0.9f, 0f);
        Matrix.scaleM(m, 0, 0.25f, 0.06f, 1f);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        drawTexture(program2d, GLES20.GL_TEXTURE_2D, watermarkTexture, flippedRows(), m);
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    private void drawTexture(int program, int target, int texture, float[] texM, float[] mvp) {
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(target, texture);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMVPMatrix"), 1, false, mvp, 0);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, texM, 0);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int coord = GLES20.glGetAttribLocation(program, "aTextureCoord");
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);
        GLES20.glEnableVertexAttribArray(coord);
        GLES20.glVertexAttribPointer(coord, 2, GLES20.GL_FLOAT, false, 8, texBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(coord);
        GLES20.glBindTexture(target, 0);
        GLES20.glUseProgram(0);
    }

    private static int uploadBitmap(int texture, Bitmap bitmap) {
        if (texture < 0) {
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            texture = textures[0];
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        return texture;
    }

    private static int createProgram(String vertex, String fragment) {
        int vs = loadShader(GLES20.GL_VERTEX_SHADER, vertex);
        int fs = loadShader(GLES20.GL_FRAGMENT_SHADER, fragment);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vs);
        GLES20.glAttachShader(program, fs);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            CLog.e(TAG, "link program: " + GLES20.glGetProgramInfoLog(program));
        }
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        GlUtil.checkGlError("glCompileShader");
        return shader;
    }

    private static FloatBuffer floatBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    public int getTextureId() {
        return textureId;
    }

    public void setTextureId(int textureId) {
        this.textureId = textureId;
    }

    public float[] getTexMatrix() {
        return texMatrix;
    }

    public void setTexMatrix(float[] matrix) {
        if (matrix != null) {
            texMatrix = matrix;
        }
    }

    /**
     * Stops drawing the shared texture (the second screen was released).
     */
    public void disableFboRender() {
        fboRender = false;
    }

    public void setScreenHideBitmap(Bitmap bitmap) {
        hideBitmap = bitmap;
        hideChanged = true;
    }

    public void clearScreenHide() {
        hideBitmap = null;
    }

    public boolean isScreenHidden() {
        return hideBitmap != null;
    }

    /**
     * The watermark's text (the capture's encode type).
     */
    public void setMimeType(String text) {
        watermarkText = text;
    }

    public void startDrawing() {
        drawWatermark = true;
    }

    public void stopDrawing() {
        drawWatermark = false;
    }

    public void release() {
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.setOnFrameAvailableListener(null);
            surfaceTexture.release();
            surfaceTexture = null;
        }
        frameAvailableListener = null;
        captureListener = null;
    }
}
