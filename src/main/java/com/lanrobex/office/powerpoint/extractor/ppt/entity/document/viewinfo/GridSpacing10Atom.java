package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Atom record of type 1037: The spacing of the drawing grid along x and y.
 */
public class GridSpacing10Atom extends RecordAtom {

	public static final int TYPE = 1037;

	private int m_x;
	private int m_y;

	public GridSpacing10Atom() {
		setOptions((short) 0);
		setType((short) TYPE);
		setLength(8);
	}

	/**
	 * Reads the body that follows the 8-byte header at start; len counts the header too.
	 */
	public GridSpacing10Atom(byte[] source, int start, int len) {
		readHeader(source, start);
		m_x = LittleEndian.getInt(source, start + 8);
		m_y = LittleEndian.getInt(source, start + 12);
	}

	public int getX() {
		return m_x;
	}

	public void setX(int value) {
		m_x = value;
	}

	public int getY() {
		return m_y;
	}

	public void setY(int value) {
		m_y = value;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		setLength(8);
		writeOutHeader(out);
		writeLittleEndian(m_x, out);
		writeLittleEndian(m_y, out);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}
}
