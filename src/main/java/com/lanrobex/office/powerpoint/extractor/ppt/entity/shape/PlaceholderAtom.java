/*
 * Holds the 8-byte body of a placeholder atom in one fixed layout: a 4-byte little-endian position
 * at body offset 0, a placement id byte at 4, a size byte at 5 and a short at 6. The parsing
 * constructor reads these offsets after the header, and writeOut writes the fields back in the
 * same order.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.shape;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Atom record of type 3011: A placeholder shape: its position, its kind and its size.
 */
public class PlaceholderAtom extends RecordAtom {

	public static final int TYPE = 3011;

	private int m_position;
	private byte m_placementId;
	private byte m_size;
	private short m_unused;

	public PlaceholderAtom() {
		setOptions((short) 0);
		setType((short) TYPE);
		setLength(8);
	}

	/**
	 * Reads the body that follows the 8-byte header at start; len counts the header too.
	 */
	public PlaceholderAtom(byte[] source, int start, int len) {
		readHeader(source, start);
		// The offsets are fixed and len is not consulted, so source must reach at least start +
		// 15.
		m_position = LittleEndian.getInt(source, start + 8);
		m_placementId = source[start + 12];
		m_size = source[start + 13];
		m_unused = LittleEndian.getShort(source, start + 14);
	}

	public int getPosition() {
		return m_position;
	}

	public void setPosition(int value) {
		m_position = value;
	}

	public byte getPlacementId() {
		return m_placementId;
	}

	public void setPlacementId(byte value) {
		m_placementId = value;
	}

	public byte getSize() {
		return m_size;
	}

	public void setSize(byte value) {
		m_size = value;
	}

	public short getUnused() {
		return m_unused;
	}

	public void setUnused(short value) {
		m_unused = value;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		// The length is reset before the header is written, so the header says 8 whatever length
		// was read or set earlier.
		setLength(8);
		writeOutHeader(out);
		writeLittleEndian(m_position, out);
		writeLittleEndian(m_placementId, out);
		writeLittleEndian(m_size, out);
		writeLittleEndian(m_unused, out);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}
}
