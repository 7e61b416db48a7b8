/*
 * Makes WebRTC negotiate only H264 and H265, and for either one creates a FrameCallbackDecoder
 * that passes encoded frames to one shared SDK callback.
 */
package com.tencent.tcr.sdk.plugin.webrtc;

import androidx.annotation.Nullable;

import com.tencent.tcr.sdk.api.VideoFrameBufferCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.twebrtc.H264Utils;
import org.twebrtc.VideoCodecInfo;
import org.twebrtc.VideoDecoder;
import org.twebrtc.VideoDecoderFactoryBase;

public class FrameCallbackDecoderFactory extends VideoDecoderFactoryBase {
    public final VideoFrameBufferCallback frameCallback;

    public FrameCallbackDecoderFactory(VideoFrameBufferCallback frameCallback) {
        this.frameCallback = frameCallback;
    }

    @Nullable
    @Override
    public VideoDecoder createDecoder(VideoCodecInfo info) {
        FrameCallbackDecoder decoder = new FrameCallbackDecoder(frameCallback, info);
        // The observer comes from the base class and may be null; the decoder keeps the same
        // reference, so its own decode errors reach it too.
        decoder.setDecoderObserver(decoderObserver);
        if (decoderObserver != null) {
            decoderObserver.onCreateSuccess(false);
        }
        return decoder;
    }

    @Override
    public VideoCodecInfo[] getSupportedCodecs() {
        List<VideoCodecInfo> supportedCodecInfos = new ArrayList<>();

        // H264 is listed first, with the library's default H264 parameters.
        supportedCodecInfos.add(new VideoCodecInfo(
                "H264",
                H264Utils.getDefaultH264Params(true)));

        // H265 always advertises packetization-mode 1, and adds bframe-enabled 1 only when the
        // library's B-frame switch, read through H264Utils, is on.
        Map<String, String> h265Params = new HashMap<>();
        if (H264Utils.isBFrameEnabled()) {
            h265Params.put("bframe-enabled", "1");
        }
        h265Params.put("packetization-mode", "1");
        supportedCodecInfos.add(new VideoCodecInfo("H265", h265Params));

        return supportedCodecInfos.toArray(new VideoCodecInfo[supportedCodecInfos.size()]);
    }
}
