// Stand-in (renamed WebRTC, org.twebrtc): the cloud-rendering client's engine and renderer are not rebuilt;
// a decoder factory that hands its observer to the decoders it makes.
package org.twebrtc;

public abstract class VideoDecoderFactoryBase implements VideoDecoderFactory {
    public VideoDecoder.DecoderObserver decoderObserver;

    public void setDecoderObserver(VideoDecoder.DecoderObserver observer) {
        decoderObserver = observer;
    }
}
