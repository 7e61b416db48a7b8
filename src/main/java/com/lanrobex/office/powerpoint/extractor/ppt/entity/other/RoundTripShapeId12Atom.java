package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Atom record of type 1055: The id a shape had in the file it round-trips from.
 */
public class RoundTripShapeId12Atom extends RecordAtom {

	public static final int TYPE = 1055;

	private int m_shapeId;

	public RoundTripShapeId12Atom() {
		setOptions((short) 0);
		setType((short) TYPE);
		setLength(4);
	}

	/**
	 * Reads the body that follows the 8-byte header at start; len counts the header too.
	 */
	public RoundTripShapeId12Atom(byte[] source, int start, int len) {
		readHeader(source, start);
		m_shapeId = LittleEndian.getInt(source, start + 8);
	}

	public int getShapeId() {
		return m_shapeId;
	}

	public void setShapeId(int value) {
		m_shapeId = value;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		setLength(4);
		writeOutHeader(out);
		writeLittleEndian(m_shapeId, out);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}
}
