package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * An automatic numbering of bullets: the numbering scheme (TextAutoNumberSchemeEnum, e.g. 0
 * lower-case letters with a period, 3 Arabic numbers with a period) and the first number.
 */
public class TextAutoNumberScheme {

	private short m_scheme;
	private short m_startNum = 1;

	public TextAutoNumberScheme() {
	}

	public TextAutoNumberScheme(byte[] data, int start) {
		m_scheme = LittleEndian.getShort(data, start);
		m_startNum = LittleEndian.getShort(data, start + 2);
	}

	public short getScheme() {
		return m_scheme;
	}

	public short getStartNum() {
		return m_startNum;
	}

	public void writeOut(OutputStream out) throws IOException {
		LittleEndian.putShort(m_scheme, out);
		LittleEndian.putShort(m_startNum, out);
	}
}
