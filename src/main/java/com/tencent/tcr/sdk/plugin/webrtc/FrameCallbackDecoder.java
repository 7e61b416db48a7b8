/*
 * Stands in for a real WebRTC video decoder. Instead of decoding, it hands each encoded frame,
 * with its size and capture time, to an SDK callback, and it reports the stream's MIME type and
 * size once at init. Decode errors reach the observer that WebRTC sets, flagged as hardware.
 */
package com.tencent.tcr.sdk.plugin.webrtc;

import com.tencent.tcr.sdk.api.VideoFrameBufferCallback;

import org.twebrtc.EncodedImage;
import org.twebrtc.VideoCodecInfo;
import org.twebrtc.VideoCodecStatus;
import org.twebrtc.VideoDecoder;

public class FrameCallbackDecoder implements VideoDecoder {

    /**
     * Maps WebRTC codec names to MediaCodec MIME types; each constant name must equal
     * VideoCodecInfo.name exactly, since initDecode looks it up with valueOf.
     */
    public enum CodecType {
        VP8("video/x-vnd.on2.vp8"),
        VP9("video/x-vnd.on2.vp9"),
        H264("video/avc"),
        H265("video/hevc");

        public final String mimeType;

        CodecType(String mimeType) {
            this.mimeType = mimeType;
        }
    }

    public final VideoFrameBufferCallback frameCallback;

    public DecoderObserver decoderObserver;

    public final VideoCodecInfo codecInfo;

    public FrameCallbackDecoder(VideoFrameBufferCallback frameCallback, VideoCodecInfo codecInfo) {
        this.frameCallback = frameCallback;
        this.codecInfo = codecInfo;
    }

    @Override
    public long createNativeVideoDecoder() {
        return VideoDecoder.super.createNativeVideoDecoder();
    }

    @Override
    public VideoCodecStatus initDecode(Settings settings, Callback callback) {
        // valueOf throws IllegalArgumentException for any name other than VP8, VP9, H264 or H265,
        // and the factory only offers H264 and H265. For example, H265 at 1920x1080 reports
        // video/hevc, 1920, 1080.
        CodecType codecType = CodecType.valueOf(codecInfo.name);
        frameCallback.onMediaCodecFormat(codecType.mimeType, settings.width, settings.height);
        return VideoCodecStatus.OK;
    }

    @Override
    public VideoCodecStatus release() {
        return VideoCodecStatus.OK;
    }

    @Override
    public VideoCodecStatus decode(EncodedImage frame, DecodeInfo info) {
        // The encoded bytes are forwarded as they arrive; nothing is decoded here, and the
        // Callback given to initDecode is never handed a frame.
        frameCallback.onVideoBufferCallback(frame.buffer, frame.encodedWidth, frame.encodedHeight, frame.captureTimeNs);
        return VideoCodecStatus.OK;
    }

    @Override
    public String getImplementationName() {
        return "FakeVideoDecoder";
    }

    @Override
    public void setDecoderObserver(DecoderObserver decoderObserver) {
        this.decoderObserver = decoderObserver;
    }

    @Override
    public void onDecodeError(VideoCodecStatus status) {
        if (decoderObserver != null) {
            decoderObserver.onDecodeError(true, status);
        }
    }
}
