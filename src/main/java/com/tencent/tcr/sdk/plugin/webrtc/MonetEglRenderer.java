/*
 * Renders WebRTC frames either straight to the view's Surface or into a SuperResolution render
 * texture whose output stream draws onto that Surface. setMonetEnabled switches between the two
 * paths by recreating the EGL surface. onFrame keeps the texture sized to the latest rotated
 * frame, and surfaceCreated reapplies the stored mode on each new Surface.
 */
package com.tencent.tcr.sdk.plugin.webrtc;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.tencent.component.utils.LogUtils;
import com.tencent.monet.api.outputstream.IMonetSurfaceOutputStream;
import com.tencent.tcr.sdk.plugin.impl.SuperResolution;

import org.twebrtc.SurfaceEglRenderer;
import org.twebrtc.VideoFrame;

public class MonetEglRenderer extends SurfaceEglRenderer {
    public final Context context;
    public SuperResolution monetOutput;
    public Surface surface;
    /**
     * Holds the last mode requested through setMonetEnabled, so surfaceCreated can restore it on a
     * new Surface.
     */
    public boolean surfaceReady;

    // last video frame size
    public int width;
    public int height;

    // previous video frame size
    public int lastWidth;
    public int lastHeight;

    public MonetEglRenderer(String name, Context context) {
        super(name);
        this.context = context;
    }

    public final void setMonetEnabled(boolean enable) {
        surfaceReady = enable;
        if (enable) {
            // Any earlier instance is released before the field is overwritten.
            if (monetOutput != null) {
                monetOutput.release();
            }
            monetOutput = new SuperResolution();
            monetOutput.start(context);
            setGlClearColorValue(0.0f, 0.0f, 0.0f, 1.0f);
            // The texture takes the size of the most recent frame recorded by onFrame.
            monetOutput.renderTexture.setDefaultBufferSize(width, height);
            monetOutput.renderTexture.width(width);
            monetOutput.renderTexture.height(height);
            // Rendering is redirected into the texture, and the output stream, when present, is
            // pointed at the view's Surface.
            this.createEglSurface(monetOutput.renderTexture);
            IMonetSurfaceOutputStream outputStream = monetOutput.outputStream;
            if (outputStream != null) {
                outputStream.updateSurface(surface);
            }
        } else {
            if (monetOutput != null) {
                monetOutput.release();
                monetOutput = null;
            }
            // A transparent clear color and the view's Surface as the EGL target restore direct
            // rendering.
            setGlClearColorValue(0.0f, 0.0f, 0.0f, 0.0f);
            this.createEglSurface(surface);
        }
    }

    @Override
    public void onFrame(VideoFrame frame) {
        width = frame.getRotatedWidth();
        height = frame.getRotatedHeight();
        super.onFrame(frame);
        // Without an active SuperResolution only the new size is recorded, and lastWidth and
        // lastHeight stay unchanged.
        if (monetOutput == null) {
            return;
        }
        // The texture is resized only when the size changes, for example when a 1280x720 frame
        // follows a 1920x1080 one.
        if (width != lastWidth || height != lastHeight) {
            if (monetOutput.renderTexture != null) {
                LogUtils.i("SurfaceEglRendererWithMonet", "update MonetSurfaceTexture buffer size w=" + width + " h=" + height);
                monetOutput.renderTexture.setDefaultBufferSize(width, height);
                monetOutput.renderTexture.width(width);
                monetOutput.renderTexture.height(height);
            }
        }
        lastWidth = width;
        lastHeight = height;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surface = holder.getSurface();
        setMonetEnabled(surfaceReady);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (monetOutput != null) {
            monetOutput.release();
            monetOutput = null;
        }
        super.surfaceDestroyed(holder);
    }
}
