package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Atom record of type 4056: A slide number field of text, at a character position.
 */
public class SlideNumberMCAtom extends RecordAtom {

	public static final int TYPE = 4056;

	private int m_position;

	public SlideNumberMCAtom() {
		setOptions((short) 0);
		setType((short) TYPE);
		setLength(4);
	}

	/**
	 * Reads the body that follows the 8-byte header at start; len counts the header too.
	 */
	public SlideNumberMCAtom(byte[] source, int start, int len) {
		readHeader(source, start);
		m_position = LittleEndian.getInt(source, start + 8);
	}

	public int getPosition() {
		return m_position;
	}

	public void setPosition(int value) {
		m_position = value;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		setLength(4);
		writeOutHeader(out);
		writeLittleEndian(m_position, out);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}
}
