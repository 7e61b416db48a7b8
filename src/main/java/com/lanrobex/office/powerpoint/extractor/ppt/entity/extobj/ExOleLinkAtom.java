package com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Atom record of type 4049: A linked OLE object: the slide it is on and how it updates.
 */
public class ExOleLinkAtom extends RecordAtom {

	public static final int TYPE = 4049;

	private int m_slideIdRef;
	private int m_oleUpdateMode;
	private int m_unused;

	public ExOleLinkAtom() {
		setOptions((short) 0);
		setType((short) TYPE);
		setLength(12);
	}

	/**
	 * Reads the body that follows the 8-byte header at start; len counts the header too.
	 */
	public ExOleLinkAtom(byte[] source, int start, int len) {
		readHeader(source, start);
		m_slideIdRef = LittleEndian.getInt(source, start + 8);
		m_oleUpdateMode = LittleEndian.getInt(source, start + 12);
		m_unused = LittleEndian.getInt(source, start + 16);
	}

	public int getSlideIdRef() {
		return m_slideIdRef;
	}

	public void setSlideIdRef(int value) {
		m_slideIdRef = value;
	}

	public int getOleUpdateMode() {
		return m_oleUpdateMode;
	}

	public void setOleUpdateMode(int value) {
		m_oleUpdateMode = value;
	}

	public int getUnused() {
		return m_unused;
	}

	public void setUnused(int value) {
		m_unused = value;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		setLength(12);
		writeOutHeader(out);
		writeLittleEndian(m_slideIdRef, out);
		writeLittleEndian(m_oleUpdateMode, out);
		writeLittleEndian(m_unused, out);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}
}
