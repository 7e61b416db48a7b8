package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Atom record of type 3999: The text type of the text that follows it in a slide list or text box (the TextType values: 0 title, 1 body, 2 notes, 4 other, 5 center body, 6 center title, 7 half body, 8 quarter body).
 */
public class TextHeaderAtom extends RecordAtom {

	public static final int TYPE = 3999;

	private int m_textType;

	public TextHeaderAtom() {
		setOptions((short) 0);
		setType((short) TYPE);
		setLength(4);
	}

	/**
	 * Reads the body that follows the 8-byte header at start; len counts the header too.
	 */
	public TextHeaderAtom(byte[] source, int start, int len) {
		readHeader(source, start);
		m_textType = LittleEndian.getInt(source, start + 8);
	}

	public int getTextType() {
		return m_textType;
	}

	public void setTextType(int value) {
		m_textType = value;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		setLength(4);
		writeOutHeader(out);
		writeLittleEndian(m_textType, out);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}
}
