/* Stand-in for the NetEase NERTC SDK (not the vendor's code): the view a stream is shown on; the stand-in engine draws nothing into it. */
package com.netease.lava.nertc.sdk.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import com.netease.lava.nertc.sdk.watermark.NERtcCanvasWatermarkConfig;

public class NERtcVideoView extends SurfaceView {
    /** The renderer inside the view; it draws nothing, so there is no image to clear. */
    public static class VideoRenderer {
        public void clearImage() { }
    }

    public final VideoRenderer mVideoView = new VideoRenderer();
    private NERtcCanvasWatermarkConfig watermarkConfig;

    public NERtcVideoView(Context context) {
        super(context);
    }

    public NERtcVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWatermarkConfig(NERtcCanvasWatermarkConfig config) {
        watermarkConfig = config;
    }
}
