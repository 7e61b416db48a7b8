/*
 * Checks TlvMessage's splitting and joining of values longer than one item allows, and
 * ByteArrayUtils' reading of RTSP response bodies and little-endian length fields.
 */
package com.hpplay.component.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.hpplay.component.protocol.encrypt.TlvMessage;

import org.junit.Test;

public class PairingFramingTest {

    @Test
    public void tlvValueLongerThan255BytesIsSplitAndJoinedAgain() {
        byte[] key = new byte[384];
        for (int i = 0; i < key.length; i++) {
            // Filled with i narrowed to a byte, so 0 to 255 and then 0 to 127 again; a split or
            // join at the wrong place changes the bytes.
            key[i] = (byte) i;
        }
        TlvMessage message = new TlvMessage();
        message.add((byte) 0x06, new byte[]{2});
        message.add((byte) 0x03, key);
        // Each item is one type byte, one length byte and at most 255 value bytes. That gives 3
        // for the state, then 257 and 131 for the key's 255 and 129 bytes, 391 in all.
        byte[] encoded = message.encode();
        // state item, then the key as a 255-byte and a 129-byte item
        assertEquals(3 + 2 + 255 + 2 + 129, encoded.length);
        TlvMessage decoded = TlvMessage.decode(encoded, 0, encoded.length, 2);
        // The key's two items of type 0x03 come back joined into the original 384 bytes.
        assertArrayEquals(key, decoded.getValue((byte) 0x03));
        assertArrayEquals(new byte[]{2}, decoded.getValue((byte) 0x06));
    }

    @Test
    public void responseBodyAndFrameLengthAreRead() {
        byte[] response = "RTSP/1.0 200 OK\r\nContent-Length: 3\r\n\r\nabc".getBytes();
        // Content-Length 3 selects the three bytes after the blank line, "abc".
        assertEquals(3, ByteArrayUtils.readBodyLength(response));
        assertArrayEquals("abc".getBytes(), ByteArrayUtils.getBody(response));
        // encrypted frames announce their length little-endian
        assertEquals(0x0102L, (long) ByteArrayUtils.bytesToNumber(new byte[]{0x02, 0x01}, 2));
        // numberToBytes is the inverse: 0x0102 over two bytes puts the low byte 0x02 first.
        assertArrayEquals(new byte[]{0x02, 0x01}, ByteArrayUtils.numberToBytes(0x0102, 2));
    }
}
