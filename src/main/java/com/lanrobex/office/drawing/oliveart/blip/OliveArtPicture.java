package com.lanrobex.office.drawing.oliveart.blip;

import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * An OfficeArt BLIP record (0xF018 + blip type) that holds a picture for writing: the record
 * header, the picture's 16-byte uid (the MD5 of its bytes) and, for metafiles (2 EMF, 3 WMF,
 * 4 PICT), the 34-byte metafile header or, for bitmaps (5 JPEG, 6 PNG, 7 DIB), a tag byte, then
 * the picture's bytes. Any other type holds the bytes alone.
 */
public class OliveArtPicture {

	private static final int METAFILE_HEADER_SIZE = 34;

	private final byte blipType;
	private byte[] rawData = new byte[0];

	private OliveArtPicture(byte blipType) {
		this.blipType = blipType;
	}

	public static OliveArtPicture create(byte blipType) {
		return new OliveArtPicture(blipType);
	}

	/**
	 * The record instance that names the kind of picture, from [MS-ODRAW].
	 */
	private int getInstance() {
		switch (blipType) {
		case 2:
			return 0x3D4;
		case 3:
			return 0x216;
		case 4:
			return 0x542;
		case 5:
			return 0x46A;
		case 6:
			return 0x6E0;
		case 7:
			return 0x7A8;
		default:
			return 0;
		}
	}

	/**
	 * Sets the picture's bytes and builds the record body around them.
	 */
	public void setData(byte[] data) {
		if (blipType < 2 || blipType > 7) {
			rawData = data;
			return;
		}
		boolean metafile = blipType <= 4;
		int header = 16 + (metafile ? METAFILE_HEADER_SIZE : 1);
		rawData = new byte[header + data.length];
		System.arraycopy(uid(data), 0, rawData, 0, 16);
		if (metafile) {
			// cbSize, rcBounds (0, 0, 0, 0), ptSize in EMUs left 0, cbSave, uncompressed (0xFE),
			// no filter (0xFE).
			putInt(rawData, 16, data.length);
			putInt(rawData, 16 + 28, data.length);
			rawData[16 + 32] = (byte) 0xFE;
			rawData[16 + 33] = (byte) 0xFE;
		} else {
			rawData[16] = (byte) 0xFF;
		}
		System.arraycopy(data, 0, rawData, header, data.length);
	}

	/**
	 * The record body, without its 8-byte header.
	 */
	public byte[] getRawData() {
		return rawData;
	}

	/**
	 * The record's size with its header.
	 */
	public int getDataBlockSize() {
		return 8 + rawData.length;
	}

	public void write(OLEOutputStream2 stream) throws IOException {
		stream.putUShort(getInstance() << 4);
		stream.putUShort(0xF018 + blipType);
		stream.putInt(rawData.length);
		stream.write(rawData);
	}

	private static byte[] uid(byte[] data) {
		try {
			return MessageDigest.getInstance("MD5").digest(data);
		} catch (NoSuchAlgorithmException e) {
			return new byte[16];
		}
	}

	private static void putInt(byte[] b, int offset, int value) {
		b[offset] = (byte) value;
		b[offset + 1] = (byte) (value >> 8);
		b[offset + 2] = (byte) (value >> 16);
		b[offset + 3] = (byte) (value >> 24);
	}
}
