package com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Atom record of type 4091: The id of the slide that shows an ActiveX control.
 */
public class ExControlAtom extends RecordAtom {

	public static final int TYPE = 4091;

	private int m_slideIdRef;

	public ExControlAtom() {
		setOptions((short) 0);
		setType((short) TYPE);
		setLength(4);
	}

	/**
	 * Reads the body that follows the 8-byte header at start; len counts the header too.
	 */
	public ExControlAtom(byte[] source, int start, int len) {
		readHeader(source, start);
		m_slideIdRef = LittleEndian.getInt(source, start + 8);
	}

	public int getSlideIdRef() {
		return m_slideIdRef;
	}

	public void setSlideIdRef(int value) {
		m_slideIdRef = value;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		setLength(4);
		writeOutHeader(out);
		writeLittleEndian(m_slideIdRef, out);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}
}
