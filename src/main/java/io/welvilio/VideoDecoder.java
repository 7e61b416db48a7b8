// Stand-in (renamed WebRTC, io.welvilio): the cloud-game client's RTC engine and renderer are not rebuilt;
// the interface of a video decoder that the engine drives, with its settings and callback.
package io.welvilio;

public interface VideoDecoder {
    class Settings {
        public final int width;
        public final int height;

        public Settings(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    interface Callback {
        void onDecodedFrame(org.twebrtc.VideoFrame frame, Integer decodeTimeMs, Integer qp);
    }

    VideoCodecStatus initDecode(Settings settings, Callback callback);

    VideoCodecStatus decode(EncodedImage frame, DecodeInfo info);

    VideoCodecStatus release();

    String getImplementationName();

    void startRender();
}
