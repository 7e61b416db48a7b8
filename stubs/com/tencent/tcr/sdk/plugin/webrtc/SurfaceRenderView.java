/* Stand-in for a part of the Tencent Cloud Render SDK's plugin that the tree's files lack (not the vendor's code): the surface view
 * that the render view shows the stream in. Its renderer (the tree's MonetEglRenderer over the WebRTC stand-in) draws nothing; the
 * view hands it its surface, the frames, the scale type, and keeps the rotation. */
package com.tencent.tcr.sdk.plugin.webrtc;

import android.content.Context;
import android.view.SurfaceView;

import org.twebrtc.EglBase;
import org.twebrtc.EglRenderer;
import org.twebrtc.RendererCommon;
import org.twebrtc.VideoFrame;
import org.twebrtc.VideoSink;

public class SurfaceRenderView extends SurfaceView implements VideoSink {
    public final MonetEglRenderer renderer;
    public int videoRotation;

    public SurfaceRenderView(Context context) {
        super(context);
        renderer = new MonetEglRenderer("SurfaceRenderView", context);
        getHolder().addCallback(renderer);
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
}
