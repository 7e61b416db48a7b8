package com.bytedance.sdk.commonsdk.biz.proguard.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/** The MPEG-TS muxer that the app uses when it casts to plain DLNA TVs. */
public class TsMuxerTest {

    private static int pid(byte[] ts, int packet) {
        return ((ts[packet * 188 + 1] & 0x1f) << 8) | (ts[packet * 188 + 2] & 0xff);
    }

    private static int counter(byte[] ts, int packet) {
        return ts[packet * 188 + 3] & 0x0f;
    }

    /** MPEG-2 CRC-32 over a section that ends with its own CRC leaves zero. */
    private static int crcOver(byte[] data, int from, int to) {
        int crc = 0xffffffff;
        for (int i = from; i < to; i++) {
            crc ^= (data[i] & 0xff) << 24;
            for (int b = 0; b < 8; b++) {
                crc = (crc & 0x80000000) != 0 ? (crc << 1) ^ 0x04c11db7 : crc << 1;
            }
        }
        return crc;
    }

    @Test
    public void patAndPmtAnnounceTheStreamsWithValidCrc() {
        TsMuxer muxer = new TsMuxer();
        byte[] psi = muxer.buildPsiPackets();

        assertEquals(376, psi.length);
        assertEquals(0x47, psi[0] & 0xff);
        assertEquals(0x47, psi[188] & 0xff);
        assertEquals(0, pid(psi, 0));
        assertEquals(0x1000, pid(psi, 1));
        // PAT: section from the table id (byte 5) over its 13-byte length, CRC included
        assertEquals(0, crcOver(psi, 5, 8 + 13));
        // PMT with video and audio: section length 23, H.264 on PID 256 and AAC on PID 257
        assertEquals(23, psi[188 + 7]);
        assertEquals(0, crcOver(psi, 188 + 5, 188 + 8 + 23));
        assertEquals(0x1b, psi[188 + 17]);
        assertEquals(0x0f, psi[188 + 22]);

        muxer.setVideoOnly(true);
        byte[] videoOnly = muxer.buildPsiPackets();
        assertEquals(18, videoOnly[188 + 7]);
        assertEquals(0, crcOver(videoOnly, 188 + 5, 188 + 8 + 18));
        assertEquals((byte) 0xff, videoOnly[188 + 8 + 18]);
    }

    @Test
    public void continuityCountersWrapPerPid() {
        TsMuxer muxer = new TsMuxer();
        for (int i = 0; i < 16; i++) {
            byte[] psi = muxer.buildPsiPackets();
            assertEquals(i, counter(psi, 0));
            assertEquals(i, counter(psi, 1));
        }
        assertEquals(0, counter(muxer.buildPsiPackets(), 0));

        byte[] video = muxer.packetizeVideo(new byte[1000], false, 0);
        byte[] audio = muxer.packetizeAudio(new byte[10], 0);
        int videoPackets = video.length / 188;
        for (int i = 0; i < videoPackets; i++) {
            assertEquals(256, pid(video, i));
            assertEquals(i, counter(video, i));
        }
        assertEquals(257, pid(audio, 0));
        assertEquals(0, counter(audio, 0));
    }

    @Test
    public void videoPesStartsWithPcrPtsAndParameterSets() {
        TsMuxer muxer = new TsMuxer();
        byte[] sps = {0x67, 1, 2};
        byte[] pps = {0x68, 3};
        muxer.setParameterSets(sps, pps);
        byte[] frame = new byte[400];
        Arrays.fill(frame, (byte) 0x65);
        byte[] ts = muxer.packetizeVideo(frame, true, 1_000_000L);

        assertEquals(0, ts.length % 188);
        assertEquals(0x40, ts[1] & 0x40); // unit start on the first packet only
        assertEquals(0, ts[188 + 1] & 0x40);
        assertEquals(0x30, ts[3] & 0x30); // adaptation field and payload
        assertEquals(0x10, ts[5]); // PCR flag
        long pts = 90000;
        assertEquals((byte) (pts >> 25), ts[6]);
        assertEquals((byte) (pts >> 1), ts[9]);
        // PES: start code, stream 0xE0, unbounded length, then the five PTS bytes
        int pes = 4 + 1 + 7;
        assertArrayEquals(new byte[]{0, 0, 1, (byte) 0xe0, 0, 0}, Arrays.copyOfRange(ts, pes, pes + 6));
        long decoded = ((long) (ts[pes + 9] & 0x0e) << 29) | ((ts[pes + 10] & 0xff) << 22)
                | ((ts[pes + 11] & 0xfe) << 14) | ((ts[pes + 12] & 0xff) << 7) | ((ts[pes + 13] & 0xfe) >> 1);
        assertEquals(pts, decoded);
        // access unit delimiter, then SPS and PPS behind start codes, then the frame
        byte[] es = Arrays.copyOfRange(ts, pes + 14, pes + 14 + 6 + 7 + 6 + 4 + 1);
        assertArrayEquals(new byte[]{0, 0, 0, 1, 9, (byte) 0xf0, 0, 0, 0, 1, 0x67, 1, 2, 0, 0, 0, 1, 0x68, 3,
                0, 0, 0, 1, 0x65}, es);
    }

    @Test
    public void audioPesCarriesItsLengthAndLastPacketIsStuffed() {
        TsMuxer muxer = new TsMuxer();
        byte[] ts = muxer.packetizeAudio(new byte[100], 0);
        assertEquals(188, ts.length);
        // PES length counts the 8 header bytes after the length field plus the payload
        int pesAt = 4 + 1 + (ts[4] & 0xff);
        assertEquals(0xc0, ts[pesAt + 3] & 0xff);
        assertEquals(108, ((ts[pesAt + 4] & 0xff) << 8) | (ts[pesAt + 5] & 0xff));
        assertTrue((ts[4] & 0xff) > 0);
        assertEquals((byte) 0xff, ts[6]);
    }
}
