/*
 * Shows a cursor image in a translucent OpenGL ES 2.0 surface kept above other windows, with
 * drawing done by CursorRenderer. Position and bitmap updates from any thread are queued onto the
 * GL thread with queueEvent and then followed by requestRender, because in when-dirty mode the
 * surface redraws only on request.
 */
package com.aliyun.wuying.aspsdk.aspengine.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;

public class GlCursorView extends GLSurfaceView {
    private CursorRenderer renderer;

    public GlCursorView(Context context) {
        super(context);
        setup();
    }

    public GlCursorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    private void setup() {

        setEGLContextClientVersion(2);


        // Eight bits each for red, green, blue and alpha with no depth or stencil buffer; the
        // alpha channel and the translucent holder format let pixels outside the cursor show the
        // views beneath.
        setEGLConfigChooser(8, 8, 8, 8, 0, 0);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        setZOrderOnTop(true);

        this.renderer = new CursorRenderer();
        setRenderer(renderer);
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    public void setCursorPosition(final int x, final int y) {
        if (renderer != null) {
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    renderer.setCursorPosition(x, y);
                }
            });
            requestRender();
        }
    }

    public void setCursorBitmap( final int x, final int y, final int width, final int height,
                                 final byte[] pixels, final float factor) {
        Log.i("GlCursorView","setCursorBitmap");
        if (renderer != null) {
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    Log.i("GlCursorView","setCursorBitmap + 33");
                    renderer.setCursorBitmap(x, y, width, height, pixels, factor);
                }
            });
            requestRender();
        }
    }


}
