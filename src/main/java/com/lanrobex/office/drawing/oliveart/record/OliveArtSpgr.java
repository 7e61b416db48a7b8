/*
 * Reads and writes a group's coordinate rectangle as four ints following the header. Parsing
 * tolerates header lengths other than 16, but serialize always writes exactly 16 body bytes.
 */
package com.lanrobex.office.drawing.oliveart.record;

import com.lanrobex.office.drawing.util.LittleEndian;

/**
 * A shape group's coordinate space: the rectangle its children's anchors are given in.
 */
public class OliveArtSpgr extends OliveArtRecord {

	public static final short RECORD_ID = (short) 0xF009;
	public static final String RECORD_DESCRIPTION = "OliveArtSpgr";

	private int rectX1;
	private int rectY1;
	private int rectX2;
	private int rectY2;

	public OliveArtSpgr() {
		setVer((short) 0x1);
		setType(RECORD_ID);
		setLength(16);
	}

	@Override
	public int fillFields(byte[] data, int offset, OliveArtRecordFactory recordFactory) {
		int size = readHeader(data, offset);
		int pos = offset + 8;
		// The four ints are read at fixed places after the header, whatever length the header
		// gives.
		rectX1 = LittleEndian.getInt(data, pos);
		rectY1 = LittleEndian.getInt(data, pos + 4);
		rectX2 = LittleEndian.getInt(data, pos + 8);
		rectY2 = LittleEndian.getInt(data, pos + 12);
		// At least 16 body bytes are always consumed. A header length of 20 returns 28, skipping 4
		// extra bytes, and a length of 8 still returns 24.
		return 8 + Math.max(16, size);
	}

	@Override
	public int serialize(byte[] data, int offset) {
		LittleEndian.putShort(data, offset, getOptions());
		LittleEndian.putShort(data, offset + 2, getType());
		// The length is always 16, so any extra body bytes skipped on reading are not written
		// back.
		LittleEndian.putInt(data, offset + 4, 16);
		LittleEndian.putInt(data, offset + 8, rectX1);
		LittleEndian.putInt(data, offset + 12, rectY1);
		LittleEndian.putInt(data, offset + 16, rectX2);
		LittleEndian.putInt(data, offset + 20, rectY2);
		return 24;
	}

	@Override
	public int getRecordSize() {
		return 24;
	}

	@Override
	public int getRecordLength() {
		return 16;
	}

	public int getRectX1() {
		return rectX1;
	}

	public void setRectX1(int x1) {
		rectX1 = x1;
	}

	public int getRectY1() {
		return rectY1;
	}

	public void setRectY1(int y1) {
		rectY1 = y1;
	}

	public int getRectX2() {
		return rectX2;
	}

	public void setRectX2(int x2) {
		rectX2 = x2;
	}

	public int getRectY2() {
		return rectY2;
	}

	public void setRectY2(int y2) {
		rectY2 = y2;
	}

	@Override
	public String getRecordName() {
		return RECORD_DESCRIPTION;
	}
}
