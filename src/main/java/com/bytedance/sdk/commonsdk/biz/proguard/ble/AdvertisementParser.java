package com.bytedance.sdk.commonsdk.biz.proguard.ble;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

public class AdvertisementParser {

	public static ParsedAdvertisement parse(byte[] adv) {
		ParsedAdvertisement pa = new ParsedAdvertisement();
		ByteBuffer buffer = ByteBuffer.wrap(adv).order(ByteOrder.LITTLE_ENDIAN);
		// The loop needs more than two bytes left, so a final structure shorter than three bytes
		// is never read.
		while (buffer.remaining() > 2) {
			byte length = buffer.get();
			if (length == 0) break;

			byte type = buffer.get();
			// From here on, length counts only the payload bytes this structure still has to read.
			length -= 1;
			switch (type) {
				case 0x01: // Flags
					pa.flags = buffer.get();
					length--;
					break;
				case 0x02: // Partial list of 16-bit UUIDs
				case 0x03: // Complete list of 16-bit UUIDs
				case 0x14: // List of 16-bit Service Solicitation UUIDs
					while (length >= 2) {
						// A 16-bit or 32-bit UUID is placed into the Bluetooth base UUID. For
						// example, 0x180F becomes 0000180f-0000-1000-8000-00805f9b34fb.
						pa.serviceUuids.add(
								UUID.fromString(String.format(
										"%08x-0000-1000-8000-00805f9b34fb", buffer.getShort())));
						length -= 2;
					}
					break;
				case 0x04: // Partial list of 32 bit service UUIDs
				case 0x05: // Complete list of 32 bit service UUIDs
					while (length >= 4) {
						pa.serviceUuids.add(
								UUID.fromString(String.format(
										"%08x-0000-1000-8000-00805f9b34fb", buffer.getInt())));
						length -= 4;
					}
					break;
				case 0x06: // Partial list of 128-bit UUIDs
				case 0x07: // Complete list of 128-bit UUIDs
				case 0x15: // List of 128-bit Service Solicitation UUIDs
					while (length >= 16) {
						// A 128-bit UUID is sent little-endian, so its low half comes first.
						long lsb = buffer.getLong();
						long msb = buffer.getLong();
						pa.serviceUuids.add(new UUID(msb, lsb));
						length -= 16;
					}
					break;
				case 0x08: // Short local device name
				case 0x09: // Complete local device name
					byte sb[] = new byte[length];
					buffer.get(sb, 0, length);
					length = 0;
					pa.localName = new String(sb).trim();
					break;
				case (byte) 0xFF: // Manufacturer Specific data
					// Only the first two payload bytes are read here, and the rest are skipped
					// below.
					pa.appearance = buffer.getChar();
					length -= 2;
					break;
			}

			// This skips whatever the case did not consume, including unknown types, so the next
			// read starts at the next structure.
			if (length > 0) {
				((Buffer) buffer).position(buffer.position() + (int) length);
			}
		}

		return pa;
	}
}
