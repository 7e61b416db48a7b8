/*
 * Reads and writes a drawing's fixed 8-byte body of two ints: the shape count and the last shape
 * id. The drawing id lives in the 12-bit instance of the options word.
 */
package com.lanrobex.office.drawing.oliveart.record;

import com.lanrobex.office.drawing.util.LittleEndian;

/**
 * A drawing's header: how many shapes it has and the last shape id used; the instance is the
 * drawing id.
 */
public class OliveArtDg extends OliveArtRecord {

	public static final short RECORD_ID = (short) 0xF008;
	public static final String RECORD_DESCRIPTION = "OliveArtDg";

	private int numShapes;
	private int lastMSOSPID;

	public OliveArtDg() {
		setType(RECORD_ID);
		// This only sets the base length field; getRecordLength is overridden to return 8.
		setLength(8);
	}

	@Override
	public int fillFields(byte[] data, int offset, OliveArtRecordFactory recordFactory) {
		// The header's length is read but not used. fillFields always returns 16, so the caller
		// advances 16 bytes whatever the header says.
		readHeader(data, offset);
		numShapes = LittleEndian.getInt(data, offset + 8);
		lastMSOSPID = LittleEndian.getInt(data, offset + 12);
		return 16;
	}

	@Override
	public int serialize(byte[] data, int offset) {
		LittleEndian.putShort(data, offset, getOptions());
		LittleEndian.putShort(data, offset + 2, getType());
		// The length written is always 8, matching the two ints that follow.
		LittleEndian.putInt(data, offset + 4, 8);
		LittleEndian.putInt(data, offset + 8, numShapes);
		LittleEndian.putInt(data, offset + 12, lastMSOSPID);
		return 16;
	}

	@Override
	public int getRecordSize() {
		return 16;
	}

	@Override
	public int getRecordLength() {
		return 8;
	}

	public int getNumShapes() {
		return numShapes;
	}

	public void setNumShapes(int numShapes) {
		this.numShapes = numShapes;
	}

	public int getLastMSOSPID() {
		return lastMSOSPID;
	}

	public void setLastMSOSPID(int lastMSOSPID) {
		this.lastMSOSPID = lastMSOSPID;
	}

	/**
	 * setInstance keeps only the low 12 bits, so setDrawingId(0x1002) reads back as 2 from
	 * getDrawingGroupId.
	 */
	public void setDrawingId(short id) {
		setInstance(id);
	}

	/** The drawing id: the record's instance. */
	public short getDrawingGroupId() {
		return getInstance();
	}

	@Override
	public String getRecordName() {
		return RECORD_DESCRIPTION;
	}
}
