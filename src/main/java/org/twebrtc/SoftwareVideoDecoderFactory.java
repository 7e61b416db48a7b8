// Stand-in (renamed WebRTC, org.twebrtc): the cloud-rendering client's engine and renderer are not rebuilt;
// the software decoder factory. No codec is built here: creating a decoder reports a failure.
package org.twebrtc;

public class SoftwareVideoDecoderFactory extends VideoDecoderFactoryBase {
    @Override
    public VideoDecoder createDecoder(VideoCodecInfo info) {
        if (decoderObserver != null) {
            decoderObserver.onCreateFailed();
        }
        return null;
    }

    @Override
    public VideoCodecInfo[] getSupportedCodecs() {
        return new VideoCodecInfo[] {new VideoCodecInfo("VP8", null), new VideoCodecInfo("VP9", null)};
    }
}
