/*
 * Keeps a picture record's body as raw bytes. fillFields copies it, and serialize writes a header
 * whose length comes from that array.
 */
package com.lanrobex.office.drawing.oliveart.record;

import com.lanrobex.office.drawing.util.LittleEndian;

/**
 * A picture record (types 0xF018 to 0xF117): its body is the picture data. The picture formats'
 * records read their own headers (uid, bounds, compression) before the data.
 */
public class OliveArtBlip extends OliveArtRecord {

	public static final short RECORD_ID_START = (short) 0xF018;
	public static final short RECORD_ID_END = (short) 0xF117;
	public static final String RECORD_DESCRIPTION = "OliveArtBlip";

	protected byte[] field_pictureData = new byte[0];

	@Override
	public int fillFields(byte[] data, int offset, OliveArtRecordFactory recordFactory) {
		int bytesAfterHeader = readHeader(data, offset);
		// Clamps to the bytes actually present. A header claiming 100 bytes with only 50 left
		// gives 50, and a negative claim gives 0.
		int length = Math.max(0, Math.min(bytesAfterHeader, data.length - offset - 8));
		field_pictureData = new byte[length];
		System.arraycopy(data, offset + 8, field_pictureData, 0, length);
		// Returns what was copied plus the header, not the header's claim.
		return length + 8;
	}

	@Override
	public int serialize(byte[] data, int offset) {
		LittleEndian.putShort(data, offset, getOptions());
		LittleEndian.putShort(data, offset + 2, getType());
		// The length comes from the current array, so a later setPictureData is reflected in the
		// header.
		LittleEndian.putInt(data, offset + 4, field_pictureData.length);
		System.arraycopy(field_pictureData, 0, data, offset + 8, field_pictureData.length);
		return field_pictureData.length + 8;
	}

	@Override
	public int getRecordSize() {
		return field_pictureData.length + 8;
	}

	@Override
	public int getRecordLength() {
		return field_pictureData.length;
	}

	public byte[] getPicturedata() {
		return field_pictureData;
	}

	public void setPictureData(byte[] pictureData) {
		// Null becomes an empty array, so the size methods and serialize never see null.
		field_pictureData = pictureData == null ? new byte[0] : pictureData;
	}

	@Override
	public String getRecordName() {
		return RECORD_DESCRIPTION;
	}
}
