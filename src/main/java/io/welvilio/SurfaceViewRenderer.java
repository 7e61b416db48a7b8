// Stand-in (renamed WebRTC, io.welvilio): the cloud-game client's RTC engine and renderer are not rebuilt;
// the video view: a SurfaceView that keeps its surface's state; no frames are drawn into it.
package io.welvilio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView implements SurfaceHolder.Callback {
    private boolean surfaceReady;

    public SurfaceViewRenderer(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /** Whether the view's surface exists, so that frames could be shown. */
    public boolean isSurfaceReady() {
        return surfaceReady;
    }

    public void release() {
        getHolder().removeCallback(this);
        surfaceReady = false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }
}
