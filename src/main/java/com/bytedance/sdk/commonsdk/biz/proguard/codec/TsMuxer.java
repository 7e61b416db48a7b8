/*
 * Turns encoded audio and video frames into 188-byte MPEG-2 transport stream packets.
 * buildPsiPackets emits one PAT packet and one PMT packet; the PMT lists the video stream and,
 * unless videoOnly is set, the audio stream. packetizeAudio and packetizeVideo wrap a frame in a
 * PES header carrying a 90 kHz PTS, then packetize splits it across packets. Each PID has its own
 * 4-bit continuity counter, kept between calls, and every call advances it. setParameterSets and
 * setVideoOnly only take effect for later packetizeVideo and buildPsiPackets calls.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.codec;

import java.io.ByteArrayOutputStream;

public class TsMuxer {

    /**
     * Lookup table for the MSB-first CRC-32 used by PSI sections, filled once in the static block
     * and indexed by the top byte of the running CRC.
     */
    private static final int crcTable[];

    /**
     * Elementary stream PIDs; packetize treats any PID other than videoPid as audio when choosing
     * a continuity counter.
     */
    private static final int videoPid = 256;
    private static final int audioPid = 257;

    //PAT packet id
    private static final int patPid = 0;
    private static final int packetSize = 188;
    private static final int pmtPid = 4096;
    private static final int pmtBaseLength = 27;
    private static final int lowNibbleMask = 0x0F;

    /**
     * Continuity counters, one per PID, each kept in 0..15 and wrapped by masking with 0xf after
     * every packet written.
     */
    private int patCounter = 0;
    private int pmtCounter = 0;
    private int videoCounter = 0;
    private int audioCounter = 0;

    /**
     * Start code plus SPS plus start code plus PPS, built by setParameterSets; stays null until
     * that is called, and then packetizeVideo never inserts it.
     */
    private byte[] codecConfig = null;

    /**
     * When true, the PMT omits the audio entry and its section length drops from 23 to 18.
     */
    private boolean videoOnly = false;

    /**
     * Starts at 0xFFFFFFFF with no final XOR and takes one byte per table lookup; buildPsiPackets
     * writes the result big-endian right after the section it covers.
     */
    private int crc32(byte[] data, int offset, int length) {
        int crc = 0xFFffFFff;
        for (int i = offset; i < offset + length; i++) {
            // The shift is signed, so the mask below is what keeps the table index within 0..255.
            int msb = crc >> 24;
            msb ^= data[i] & 0xFF;
            msb &= 0xFF;
            crc = (crc << 8) ^ crcTable[msb];
        }
        return crc;
    }

    static {
        // Builds each entry by shifting the byte through eight steps of polynomial 0x04C11DB7,
        // XORing whenever a set bit leaves the top.
        int pl = 0x04c11db7;
        int pm = 0x80000000;
        crcTable=new int[256];
        for (int dividend = 0; dividend < 256; dividend++) {
            int curByte = (dividend << 24);
            for (int bit = 0; bit < 8; bit++) {
                boolean outBit = (curByte & pm) != 0;
                curByte <<= 1;
                if (outBit) {
                    curByte ^= pl;
                }
            }
            crcTable[dividend] = curByte;
        }
    }

    /**
     * Prepends a 14-byte PES header (start code, stream id, length, flags, PTS) to payload, then
     * cuts the result into 188-byte packets and fills the last one with adaptation-field stuffing.
     * It returns a multiple of 188 bytes.
     */
    private byte[] packetize(int pid, int streamId, byte[] payload, long ptsUs, long dtsUs,boolean includePcr) {
        ByteArrayOutputStream output = new ByteArrayOutputStream(payload.length+100);
        // Converts microseconds to 90 kHz ticks, e.g. 1,000,000 us gives 90000.
        long pts = 90000L * ptsUs / 1000000L;

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        os.write(0);
        os.write(0);
        os.write(1);
        os.write(streamId);

        // Counts the 3 flag bytes and 5 PTS bytes that follow the length field. A real length is
        // written only for the 0xc0 stream id when it fits in 16 bits; otherwise 0 is written.
        int pesLen = payload.length + 8;
        if (streamId == 0xc0 && pesLen <= 0xffff) {
            os.write(pesLen >> 8);
            os.write(pesLen & 0xff);
        } else {
            os.write(0);
            os.write(0);
        }

        // Marker bits, a PTS-only flag, and a header data length of 5 for the PTS below.
        os.write(0x80);
        os.write(0x80);
        os.write(5);

        // Spreads the 33-bit PTS over 5 bytes with the '0010' prefix and a marker bit at the end
        // of each group: bits 32..30, then 29..15, then 14..0.
        os.write((byte) (0x21 | ((pts >> 29) & 0x0e)));
        os.write((byte) (pts >> 22));
        os.write((byte) (0x01 | ((pts >> 14) & 0xfe)));
        os.write((byte) (pts >> 7));
        os.write((byte) (0x01 | ((pts << 1) & 0xfe)));

        byte[] pesHeader = os.toByteArray();
        byte[] pesPacket = new byte[pesHeader.length + payload.length];
        System.arraycopy(pesHeader, 0, pesPacket, 0, pesHeader.length);
        System.arraycopy(payload, 0, pesPacket, pesHeader.length, payload.length);

        int plen = pesPacket.length;
        int offset = 0;
        boolean start = true;

        while (offset < plen) {
            int remaining = plen - offset;
            byte[] pkt = new byte[188];
            pkt[0] = 0x47;
            if (start) {
                // Sets payload_unit_start only on the first packet of this PES, since start is
                // cleared after every packet.
                pkt[1] = (byte) (0x40 | ((pid >> 8) & 0x1f));
            } else {
                pkt[1] = (byte) ((pid >> 8) & 0x1f);
            }
            pkt[2] = (byte) (pid & 0xff);

            // Reads the counter before bumping it, so the packet carries the old value.
            int counter;
            if (pid == videoPid) {
                counter = videoCounter;
            } else {
                counter = audioCounter;
            }
            if (pid == videoPid) {
                videoCounter = (videoCounter + 1) & 0xf;
            } else {
                audioCounter = (audioCounter + 1) & 0xf;
            }

            int adaptLen = 0;
            boolean adapt = false;

            // On the first video packet, reserves 7 adaptation bytes: a flags byte plus a 6-byte
            // PCR.
            if (start && includePcr) {
                adapt = true;
                adaptLen = 7;
            }

            // With an adaptation field, one more byte goes to its length, so 183 minus its
            // contents remains for data.
            int dataCapacity = adapt ? 183 - adaptLen : 184;
            // Short final packet without PCR: remaining 100 gives adaptLen 83, so 4+1+83 = 88
            // header bytes leave exactly 100. Remaining 183 needs only the empty length byte.
            if (!adapt && remaining < 184) {
                adapt = true;
                if (remaining == 183) {
                    adaptLen = 0;
                } else {
                    adaptLen = 183 - remaining;
                }
            } else if (adapt && remaining < dataCapacity) {
                adaptLen += dataCapacity - remaining;
            }

            int payloadOffset;
            if (adapt) {
                pkt[3] = (byte) (0x30 | (counter & 0xf));
                pkt[4] = (byte) adaptLen;
                payloadOffset = 5;
                if (adaptLen > 0) {
                    // Writes the PTS as the 33-bit PCR base in bytes 6..10 (bit 0 is the top bit
                    // of byte 10), sets the reserved bits, and leaves the PCR extension at zero.
                    // The leftover adaptLen becomes 0xFF stuffing.
                    if (start && includePcr) {
                        pkt[5] = (byte) 0x10;
                        pkt[6] = (byte) (pts >> 25);
                        pkt[7] = (byte) (pts >> 17);
                        pkt[8] = (byte) (pts >> 9);
                        pkt[9] = (byte) (pts >> 1);
                        pkt[10] = (byte) (((pts & 1) << 7) | 0x7E);
                        pkt[11] = 0;
                        adaptLen -= 7;
                        payloadOffset = 12;
                        for (int i = 0; i < adaptLen; i++) {
                            pkt[payloadOffset++] = (byte) 0xFF;
                        }
                    } else {
                        // A flags byte of zero; the rest of the adaptation field is stuffing.
                        pkt[5] = 0;
                        adaptLen--;
                        payloadOffset = 6;
                        for (int i = 0; i < adaptLen; i++) {
                            pkt[payloadOffset++] = (byte) 0xFF;
                        }
                    }
                }
            } else {
                pkt[3] = (byte) (0x10 | (counter & 0xf));
                payloadOffset = 4;
            }

            // Because adaptLen was sized to the data left, copy equals remaining on the last
            // packet and fills the packet exactly.
            int space = packetSize - payloadOffset;
            int copy = Math.min(space, remaining);
            if (copy > 0) {
                System.arraycopy(pesPacket, offset, pkt, payloadOffset, copy);
                offset += copy;
            }
            try {
                output.write(pkt);
            } catch (Exception ignored) {
            }
            start = false;
        }

        return output.toByteArray();
    }

    /**
     * Returns 376 bytes, the PAT then the PMT, and advances patCounter and pmtCounter once each
     * time it is called.
     */
    public byte[] buildPsiPackets() {
        ByteArrayOutputStream output = new ByteArrayOutputStream(376);
        byte[] pat = new byte[packetSize];
        pat[0] = 0x47;
        pat[1] = 0x40;
        pat[2] = 0x00;
        int counter = patCounter;
        pat[3] = (byte) (0x10 | (counter & 0xf));
        patCounter = (patCounter + 1) & 0xf;
        // Pointer field 0 and table id 0, then section length 13, transport stream id 1, version 0
        // (current), section 0 of 0, and program 1 mapped to pmtPid.
        pat[4] = 0x00;
        pat[5] = 0x00;
        pat[6] = (byte) 0xB0;
        pat[7] = 13;
        pat[8] = 0x00;
        pat[9] = 0x01;
        pat[10] = (byte) 0xC1;
        pat[11] = 0x00;
        pat[12] = 0x00;
        pat[13] = 0x00;
        pat[14] = 0x01;
        pat[15] = (byte) (0xE0 | ((pmtPid >> 8) & 0x1F));
        pat[16] = (byte) (pmtPid & 0xFF);
        // CRC covers bytes 5..16, from the table id through the PMT PID.
        int crc = crc32(pat, 5, 12);
        pat[17] = (byte) (crc >> 24);
        pat[18] = (byte) (crc >> 16);
        pat[19] = (byte) (crc >> 8);
        pat[20] = (byte) (crc);
        for (int i = 21; i < packetSize; i++) {
            pat[i] = (byte) 0xff;
        }
        output.write(pat, 0, packetSize);
        byte[] pmt = new byte[packetSize];
        pmt[0] = 0x47;
        pmt[1] = (byte) (0x40 | ((pmtPid >> 8) & 0x1F));
        pmt[2] = (byte) (pmtPid & 0xFF);
        counter = pmtCounter;
        pmt[3] = (byte) (0x10 | (counter & 0xf));
        pmtCounter = (pmtCounter + 1) & 0xf;
        pmt[4] = 0x00;
        // Section length counts from byte 8 through the CRC: 9 fixed bytes, 5 per stream and 4
        // CRC, giving 18 for one stream or 23 for two.
        int len = videoOnly ? 18 : 23;
        pmt[5] = 0x02;
        pmt[6] = (byte) (0xB0 | ((len >> 8) & 0x0F));
        pmt[7] = (byte) (len & 0xFF);
        pmt[8] = 0x00;
        pmt[9] = 0x01;
        pmt[10] = (byte) 0xC1;
        pmt[11] = 0x00;
        pmt[12] = 0x00;
        // PCR PID is the video PID, which matches packetize inserting the PCR only on video
        // packets.
        pmt[13] = (byte) (0xE0 | ((videoPid >> 8) & 0x1F));
        pmt[14] = (byte) (videoPid & 0xFF);
        pmt[15] = (byte) (0xF0);
        pmt[16] = 0x00;
        // Stream type 0x1B (H.264) on videoPid with no descriptors.
        pmt[17] = 0x1B;
        pmt[18] = (byte) (0xE0 | ((videoPid >> 8) & 0x1F));
        pmt[19] = (byte) (videoPid & 0xFF);
        pmt[20] = (byte) 0xF0;
        pmt[21] = 0x00;
        int pos = 22;
        if (!videoOnly) {
            // Stream type 0x0F (ADTS AAC) on audioPid, placed after the video entry, so the CRC
            // moves 5 bytes later.
            pmt[22] = 0x0F;
            pmt[23] = (byte) (0xE0 | ((audioPid >> 8) & 0x1F));
            pmt[24] = (byte) (audioPid & 0xFF);
            pmt[25] = (byte) 0xF0;
            pmt[26] = 0x00;
            pos += 5;
        }
        // pos - 5 runs from the table id to the end of the last stream entry.
        crc = crc32(pmt, 5, pos - 5);
        pmt[pos++] = (byte) (crc >> 24);
        pmt[pos++] = (byte) (crc >> 16);
        pmt[pos++] = (byte) (crc >> 8);
        pmt[pos++] = (byte) crc;
        for (int i = pos; i < packetSize; i++) {
            pmt[i] = (byte) 0xff;
        }
        output.write(pmt, 0, packetSize);
        return output.toByteArray();
    }

    /**
     * Sends audio on stream id 0xc0 without a PCR, so its PES header carries a real length when
     * the frame fits.
     */
    public byte[] packetizeAudio(byte[] data, long ptsUs) {
        return packetize(audioPid, 0xc0, data, ptsUs, ptsUs,false);
    }

    /**
     * Puts an access unit delimiter NAL and a 4-byte start code before data, and sends the result
     * with a PCR on the first packet.
     */
    public byte[] packetizeVideo(byte[] data, boolean config, long ptsUs) {
        ByteArrayOutputStream payloadStream = new ByteArrayOutputStream();
        // When config is true and parameter sets exist, SPS and PPS go between the delimiter and
        // the frame's start code. If codecConfig is null, the plain branch runs.
        if (config && codecConfig != null) {
            byte[] accessUnitDelimiter = new byte[]{0x00, 0x00, 0x00, 0x01, 0x09, (byte) 0xF0};
            byte[] nalStartCode = new byte[]{0x00, 0x00, 0x00, 0x01};
            byte[] payload = new byte[6 + codecConfig.length + nalStartCode.length + data.length];
            System.arraycopy(accessUnitDelimiter, 0, payload, 0, 6);
            System.arraycopy(codecConfig, 0, payload, 6, codecConfig.length);
            System.arraycopy(nalStartCode, 0, payload, 6 + codecConfig.length, 4);
            System.arraycopy(data, 0, payload, 6 + codecConfig.length + 4, data.length);
            return packetize(videoPid, 0xe0, payload, ptsUs, ptsUs,true);
        } else {
            byte[] accessUnitDelimiter = new byte[]{0x00, 0x00, 0x00, 0x01, 0x09, (byte) 0xF0};
            byte[] nalStartCode = new byte[]{0x00, 0x00, 0x00, 0x01};
            byte[] payload = new byte[6 + nalStartCode.length + data.length];
            System.arraycopy(accessUnitDelimiter, 0, payload, 0, 6);
            System.arraycopy(nalStartCode, 0, payload, 6, nalStartCode.length);
            System.arraycopy(data, 0, payload, 6 + nalStartCode.length, data.length);
            return packetize(videoPid, 0xe0, payload, ptsUs, ptsUs,true);
        }
    }

    /**
     * Replaces any earlier codecConfig. Each parameter set gets its own 4-byte start code, so sps
     * and pps are expected without one.
     */
    public void setParameterSets(byte[] sps, byte[] pps) {
        ByteArrayOutputStream cfgStream = new ByteArrayOutputStream();
        byte[] startCode = new byte[]{0x00, 0x00, 0x00, 0x01};
        try {
            cfgStream.write(startCode);
            cfgStream.write(sps);
            cfgStream.write(startCode);
            cfgStream.write(pps);
        } catch (Exception ignored) {
        }
        codecConfig = cfgStream.toByteArray();
    }

    /**
     * Changes only the PMT built by later buildPsiPackets calls; packetizeAudio still works either
     * way.
     */
    public void setVideoOnly(boolean enabled) {
        videoOnly = enabled;
    }
}
