package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Atom record of type 1022: Whether shapes snap to the grid and to other shapes.
 */
public class SlideViewInfoAtom extends RecordAtom {

	public static final int TYPE = 1022;

	private byte m_snapToGrid;
	private byte m_snapToShape;

	public SlideViewInfoAtom() {
		setOptions((short) 0);
		setType((short) TYPE);
		setLength(2);
	}

	/**
	 * Reads the body that follows the 8-byte header at start; len counts the header too.
	 */
	public SlideViewInfoAtom(byte[] source, int start, int len) {
		readHeader(source, start);
		m_snapToGrid = source[start + 8];
		m_snapToShape = source[start + 9];
	}

	public byte getSnapToGrid() {
		return m_snapToGrid;
	}

	public void setSnapToGrid(byte value) {
		m_snapToGrid = value;
	}

	public byte getSnapToShape() {
		return m_snapToShape;
	}

	public void setSnapToShape(byte value) {
		m_snapToShape = value;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		setLength(2);
		writeOutHeader(out);
		writeLittleEndian(m_snapToGrid, out);
		writeLittleEndian(m_snapToShape, out);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}
}
