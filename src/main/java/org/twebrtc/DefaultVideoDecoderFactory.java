// Stand-in (renamed WebRTC, org.twebrtc): the cloud-rendering client's engine and renderer are not rebuilt;
// the hardware decoder factory. No codec is built here: creating a decoder reports a failure.
package org.twebrtc;

public class DefaultVideoDecoderFactory extends VideoDecoderFactoryBase {
    private final EglBase.Context eglContext;

    public DefaultVideoDecoderFactory(EglBase.Context eglContext) {
        this.eglContext = eglContext;
    }

    @Override
    public VideoDecoder createDecoder(VideoCodecInfo info) {
        if (decoderObserver != null) {
            decoderObserver.onCreateFailed();
        }
        return null;
    }

    @Override
    public VideoCodecInfo[] getSupportedCodecs() {
        return new VideoCodecInfo[] {
                new VideoCodecInfo("H264", H264Utils.getDefaultH264Params(true)),
                new VideoCodecInfo("H264", H264Utils.getDefaultH264Params(false)),
                new VideoCodecInfo("VP8", null)};
    }
}
