package com.lanrobex.office.powerpoint.extractor.ppt.entity.shape;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Atom record of type 3009: A shape's reference to an external object by id.
 */
public class ExObjRefAtom extends RecordAtom {

	public static final int TYPE = 3009;

	private int m_exObjId;

	public ExObjRefAtom() {
		setOptions((short) 0);
		setType((short) TYPE);
		setLength(4);
	}

	/**
	 * Reads the body that follows the 8-byte header at start; len counts the header too.
	 */
	public ExObjRefAtom(byte[] source, int start, int len) {
		readHeader(source, start);
		m_exObjId = LittleEndian.getInt(source, start + 8);
	}

	public int getExObjId() {
		return m_exObjId;
	}

	public void setExObjId(int value) {
		m_exObjId = value;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		setLength(4);
		writeOutHeader(out);
		writeLittleEndian(m_exObjId, out);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}
}
