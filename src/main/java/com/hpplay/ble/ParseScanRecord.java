package com.hpplay.ble;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

public class ParseScanRecord {
    public static ParseResult parseScanRecodeData(byte[] scanRecode) {
        ParseResult result = new ParseResult();
        ByteBuffer buffer = ByteBuffer.wrap(scanRecode).order(ByteOrder.LITTLE_ENDIAN);
        // At least 3 bytes must remain to read a length, a type and any data.
        while (buffer.remaining() > 2) {
            int length = buffer.get() & 0xFF;
            if (length == 0){
                break;
            }
            byte type = buffer.get();
            length -= 1;
            // A structure whose stated length overruns the buffer stops parsing and keeps what was
            // already read.
            if (length > buffer.remaining()) {
                break;
            }

            switch (type) {
                case 0x01: // Flags
                    if (length >= 1) {
                        result.flags = buffer.get();
                        length--;
                    }
                    break;
                case 0x02: // Partial list of 16-bit UUIDs
                case 0x03: // Complete list of 16-bit UUIDs
                case 0x14: // List of solicitation UUIDs
                    while (length >= 2) {
                        result.uuids.add(
                                UUID.fromString(String.format(
                                        "%08x-0000-1000-8000-00805f9b34fb",
                                        buffer.getShort())));
                        length -= 2;
                    }
                    break;
                case 0x04: // Partial list of 32 bit service UUIDs
                case 0x05: // Complete list of 32 bit service UUIDs
                    while (length >= 4) {
                        result.uuids.add(
                                UUID.fromString(String.format(
                                        "%08x-0000-1000-8000-00805f9b34fb",
                                        buffer.getInt())));
                        length -= 4;
                    }
                    break;
                case 0x06: // Partial list of 128-bit UUIDs
                case 0x07: // Complete list of 128-bit UUIDs
                case 0x15: // List of 128-bit solicitation UUIDs
                    while (length >= 16) {
                        // 128-bit UUIDs are stored little-endian, so the low half comes first.
                        long lsb = buffer.getLong();
                        long msb = buffer.getLong();
                        result.uuids.add(
                                new UUID(msb, lsb));
                        length -= 16;
                    }
                    break;
                case 0x08: // Short local device name
                case 0x09: // Complete local device name
                    byte sb[] = new byte[length];
                    buffer.get(sb, 0, length);
                    length = 0;
                    result.localName = new String(sb).trim();
                    break;
                case (byte) 0xFF: // Manufacturer Specific data
                    if (length >= 2) {
                        // Only the 2-byte company ID is kept; the rest of the manufacturer data is
                        // skipped.
                        result.manufacturer = buffer.getChar();
                        length -= 2;
                    }
                    break;
            }
            // Move the buffer to the beginning of the next record, if any.
            if (length > 0) {
                ((Buffer) buffer).position(buffer.position() + length);
            }
        }
        return result;
    }
}
