package com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Atom record of type 1034: The seed of the ids of the external objects of the document.
 */
public class ExObjListAtom extends RecordAtom {

	public static final int TYPE = 1034;

	private int m_exObjIdSeed;

	public ExObjListAtom() {
		setOptions((short) 0);
		setType((short) TYPE);
		setLength(4);
	}

	/**
	 * Reads the body that follows the 8-byte header at start; len counts the header too.
	 */
	public ExObjListAtom(byte[] source, int start, int len) {
		readHeader(source, start);
		m_exObjIdSeed = LittleEndian.getInt(source, start + 8);
	}

	public int getExObjIdSeed() {
		return m_exObjIdSeed;
	}

	public void setExObjIdSeed(int value) {
		m_exObjIdSeed = value;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		setLength(4);
		writeOutHeader(out);
		writeLittleEndian(m_exObjIdSeed, out);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}
}
