/*
 * Drives CodecUtils against Robolectric's fake codec registry. Each test registers encoders with
 * addEncoder and builds a CodecUtils. It then checks which encoder and MIME type get picked and
 * what handleOutputBuffer returns for each kind of output buffer. The registry is static shared
 * state, so tearDown empties it after every test. Within a test, stopTask comes last, because
 * afterwards the codec field is null and output handling only reports the end.
 */
package com.hpplay.component.screencapture.encode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.nio.ByteBuffer;

/**
 * The capture's encoder: which codec a capture gets, and what goes out of it (the codec config,
 * sent again before each key frame).
 */
@RunWith(RobolectricTestRunner.class)
public class CodecUtilsTest {

    /**
     * An H.264 parameter-set pair, each after a 4-byte start code: header byte 0x67 has low five
     * bits 7 (SPS) and 0x68 has 8 (PPS).
     */
    private static final byte[] SPS = {0, 0, 0, 1, 0x67, 0x42, 0x00, 0x1f};
    private static final byte[] PPS = {0, 0, 0, 1, 0x68, (byte) 0xce, 0x3c, (byte) 0x80};

    @After
    public void tearDown() {
        // Both registries are static, so without these resets an encoder added in one test would
        // still be found by the next.
        ShadowMediaCodecList.reset();
        ShadowMediaCodec.clearCodecs();
    }

    /**
     * Registers one fake encoder in two places: in the codec list, where lookup sees its name,
     * MIME type and surface color format, and in ShadowMediaCodec, so a codec can be created for
     * that type.
     */
    private static void addEncoder(String name, String mime) {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, mime);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(format).setIsEncoder(true)
                        .setColorFormats(new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface})
                        .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[0]).build())
                .build());
        // The config gives 1024-byte input and output buffers, and its lambda copies each input
        // straight to output, so the bytes fed in come back unchanged.
        ShadowMediaCodec.addEncoder(mime, new ShadowMediaCodec.CodecConfig(1024, 1024, (in, out) -> out.put(in)));
    }

    @Test
    public void hevcOnlyWhenEnabledAndAnEncoderExists() throws Exception {
        // Only an AVC encoder exists, so the HEVC request falls back to it, and the requested
        // frame rate of 30 comes back unchanged.
        addEncoder("c2.test.avc.encoder", MediaFormat.MIMETYPE_VIDEO_AVC);
        CodecUtils codec = new CodecUtils();
        int fps = codec.initScreenCaptureCodec(1920, 1080, 4000000, 30, 1, MediaFormat.MIMETYPE_VIDEO_HEVC,
                true, null, null, true, null);
        assertEquals(30, fps);
        assertEquals("c2.test.avc.encoder", codec.mediaCodec.getName());
        assertEquals(1080, codec.height);
        codec.stopTask();
        assertEquals(null, codec.mediaCodec);
        // With no HEVC encoder registered, HEVC is reported unsupported.
        assertFalse(CodecUtils.isSupportEncodeType(MediaFormat.MIMETYPE_VIDEO_HEVC));
    }

    @Test
    public void codecConfigGoesOutBeforeEachKeyFrame() throws Exception {
        addEncoder("c2.test.avc.encoder", MediaFormat.MIMETYPE_VIDEO_AVC);
        addEncoder("c2.test.hevc.encoder", MediaFormat.MIMETYPE_VIDEO_HEVC);
        // With the flag false, selectMime gives AVC even though an HEVC encoder exists; with it
        // true, it gives HEVC.
        assertEquals(MediaFormat.MIMETYPE_VIDEO_AVC, CodecUtils.selectMime(MediaFormat.MIMETYPE_VIDEO_HEVC, false));
        assertEquals(MediaFormat.MIMETYPE_VIDEO_HEVC, CodecUtils.selectMime(MediaFormat.MIMETYPE_VIDEO_HEVC, true));
        CodecUtils codec = new CodecUtils();
        codec.initScreenCaptureCodec(1280, 720, 2000000, 30, 1, MediaFormat.MIMETYPE_VIDEO_AVC,
                true, null, null, false, null);

        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1280, 720);
        format.setByteBuffer("csd-0", ByteBuffer.wrap(SPS));
        format.setByteBuffer("csd-1", ByteBuffer.wrap(PPS));
        // csd-0 and csd-1 are joined in that order into one buffer, after which the NAL type reads
        // 7, the SPS type at its start.
        ByteBuffer config = codec.buildAvcCodecConfig(format);
        assertNotNull(config);
        assertArrayEquals(concat(SPS, PPS), bytes(config));
        assertEquals(7, codec.getNalUnitType());

        byte[] pFrame = {0, 0, 0, 1, 0x41, 1, 2, 3};
        // Header byte 0x41 & 0x1f = 1, a non-IDR slice; the returned value is 0.
        assertEquals(0, codec.handleOutputBuffer(ByteBuffer.wrap(pFrame), 0, info(pFrame.length, 0)));
        assertEquals(1, codec.getNalUnitType());

        byte[] idr = {0, 0, 0, 1, 0x65, 4, 5, 6};
        // The IDR frame (0x65 & 0x1f = 5) flagged as a key frame comes out with the stored SPS and
        // PPS in front, which is why the config had to be built first.
        assertEquals(CodecUtils.RESULT_ENCODED,
                codec.handleOutputBuffer(ByteBuffer.wrap(idr), 0, info(idr.length, MediaCodec.BUFFER_FLAG_KEY_FRAME)));
        assertArrayEquals(concat(concat(SPS, PPS), idr), bytes(codec.getEncodedBuffer()));

        // A buffer flagged as codec config is skipped rather than emitted, and an end-of-stream
        // buffer, even an empty one, reports the end.
        assertEquals(CodecUtils.RESULT_SKIP, codec.handleOutputBuffer(ByteBuffer.wrap(SPS), 0,
                info(SPS.length, MediaCodec.BUFFER_FLAG_CODEC_CONFIG)));
        assertEquals(CodecUtils.RESULT_END, codec.handleOutputBuffer(ByteBuffer.allocate(0), 0,
                info(0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)));
        codec.stopTask();
        // Once stopped, even an ordinary frame reports the end.
        assertEquals(CodecUtils.RESULT_END, codec.handleOutputBuffer(ByteBuffer.wrap(pFrame), 0, info(pFrame.length, 0)));
    }

    /**
     * Offset and timestamp are fixed at 0, so only size and flags vary between the calls above.
     */
    private static MediaCodec.BufferInfo info(int size, int flags) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        info.set(0, size, 0, flags);
        return info;
    }

    private static byte[] bytes(ByteBuffer buffer) {
        byte[] out = new byte[buffer.remaining()];
        // Reads through a duplicate so the caller's buffer keeps its position.
        buffer.duplicate().get(out);
        return out;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = new byte[a.length + b.length];
        System.arraycopy(a, 0, out, 0, a.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }
}
