/* Stand-in for a part of the Tencent Cloud Render SDK's plugin that the tree's files lack (not the vendor's code): the texture view
 * that the render view shows the stream in. Its renderer draws nothing; the view hands it its surface texture, the frames and the
 * scale type, and keeps the rotation. */
package com.tencent.tcr.sdk.plugin.webrtc;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

import org.twebrtc.EglBase;
import org.twebrtc.EglRenderer;
import org.twebrtc.RendererCommon;
import org.twebrtc.VideoFrame;
import org.twebrtc.VideoSink;

public class TextureRenderView extends TextureView implements VideoSink, TextureView.SurfaceTextureListener {
    public final TextureEglRenderer renderer = new TextureEglRenderer("TextureRenderView");
    public int videoRotation;

    public TextureRenderView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        renderer.init(sharedContext, rendererEvents);
    }

    public void setVideoRotation(int rotation) {
        videoRotation = rotation;
    }

    public void setScaleType(EglRenderer.ScaleType scaleType) {
        renderer.setScaleType(scaleType);
    }

    @Override
    public void onFrame(VideoFrame frame) {
        renderer.onFrame(frame);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        renderer.surface = surfaceTexture;
        renderer.setMonetEnabled(renderer.monetEnabled);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        renderer.surface = null;
        renderer.releaseEglSurface(null);
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
