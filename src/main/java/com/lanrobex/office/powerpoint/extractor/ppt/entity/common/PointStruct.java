/*
 * Holds a point built from two int coordinates and writes it as 8 bytes: x, then y, each
 * little-endian.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.common;

import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A point as two 32-bit coordinates, x then y.
 */
public class PointStruct {

	private int m_x;
	private int m_y;

	public PointStruct() {
	}

	public PointStruct(int x, int y) {
		m_x = x;
		m_y = y;
	}

	public int getX() {
		return m_x;
	}

	public int getY() {
		return m_y;
	}

	/**
	 * Emits exactly 8 bytes; the x-then-y order must match whatever reads them back.
	 */
	public void writeOut(OutputStream out) throws IOException {
		LittleEndian.putInt(m_x, out);
		LittleEndian.putInt(m_y, out);
	}
}
