// Stand-in (renamed WebRTC, org.twebrtc): the cloud-rendering client's engine and renderer are not rebuilt;
// the decoder interface the client implements, with its observer.
package org.twebrtc;

/**
 * Defines the contract for a Java video decoder: initDecode sets it up, decode is fed encoded
 * images, and release tears it down, with Settings and DecodeInfo carrying the inputs. The nested
 * Callback and DecoderObserver interfaces carry decoded frames and lifecycle reports back out.
 */
public interface VideoDecoder {
    class Settings {
        public final int numberOfCores;
        public final int width;
        public final int height;

        public Settings(int numberOfCores, int width, int height) {
            this.numberOfCores = numberOfCores;
            this.width = width;
            this.height = height;
        }
    }

    class DecodeInfo {
        public final boolean isMissingFrames;
        public final long renderTimeMs;

        public DecodeInfo(boolean isMissingFrames, long renderTimeMs) {
            this.isMissingFrames = isMissingFrames;
            this.renderTimeMs = renderTimeMs;
        }
    }

    interface Callback {
        /**
         * decodeTimeMs and qp are boxed Integers, so null is a possible value for either.
         */
        void onDecodedFrame(VideoFrame frame, Integer decodeTimeMs, Integer qp);
    }

    /**
     * SoftwareVideoDecoderFactory calls onCreateFailed on its observer each time createDecoder
     * runs, since it returns no decoder.
     */
    interface DecoderObserver {
        void onCreateFailed();

        void onCreateSuccess(boolean hwCodec);

        void onDecodeError(boolean hwCodec, VideoCodecStatus status);

        void onInitResult(boolean hwCodec, VideoCodecStatus status);
    }

    /** Zero: a Java decoder, no native one. */
    default long createNativeVideoDecoder() {
        return 0;
    }

    VideoCodecStatus initDecode(Settings settings, Callback decodeCallback);

    VideoCodecStatus release();

    VideoCodecStatus decode(EncodedImage frame, DecodeInfo info);

    String getImplementationName();

    void setDecoderObserver(DecoderObserver observer);

    void onDecodeError(VideoCodecStatus status);
}
