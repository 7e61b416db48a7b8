package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Atom record of type 1058: The check sums of a custom layout shape's geometry and text.
 */
public class RoundTripShapeCheckSumForCustomLayouts12Atom extends RecordAtom {

	public static final int TYPE = 1058;

	private int m_shapeCheckSum;
	private int m_textCheckSum;

	public RoundTripShapeCheckSumForCustomLayouts12Atom() {
		setOptions((short) 0);
		setType((short) TYPE);
		setLength(8);
	}

	/**
	 * Reads the body that follows the 8-byte header at start; len counts the header too.
	 */
	public RoundTripShapeCheckSumForCustomLayouts12Atom(byte[] source, int start, int len) {
		readHeader(source, start);
		m_shapeCheckSum = LittleEndian.getInt(source, start + 8);
		m_textCheckSum = LittleEndian.getInt(source, start + 12);
	}

	public int getShapeCheckSum() {
		return m_shapeCheckSum;
	}

	public void setShapeCheckSum(int value) {
		m_shapeCheckSum = value;
	}

	public int getTextCheckSum() {
		return m_textCheckSum;
	}

	public void setTextCheckSum(int value) {
		m_textCheckSum = value;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		setLength(8);
		writeOutHeader(out);
		writeLittleEndian(m_shapeCheckSum, out);
		writeLittleEndian(m_textCheckSum, out);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}
}
