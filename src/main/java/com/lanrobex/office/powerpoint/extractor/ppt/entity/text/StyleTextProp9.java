package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * One PowerPoint 2000 text style, which a run picks by its pp9rt index: the paragraph additions,
 * the character additions and the spelling information (kept as read).
 */
public class StyleTextProp9 {

	// SIMasks: the fields of the spelling information that are present
	private static final int SI_SPELL = 0x0001;
	private static final int SI_LANG = 0x0002;
	private static final int SI_ALT_LANG = 0x0004;
	private static final int SI_PP10EXT = 0x0020;
	private static final int SI_BIDI = 0x0040;
	private static final int SI_SMART_TAG = 0x0200;

	private TextPFException9 m_textPFException9 = new TextPFException9();
	private TextCFException9 m_textCFException9 = new TextCFException9();
	private byte[] m_si = new byte[4];

	/**
	 * Reads the style at start; returns the count of bytes read.
	 */
	public int fillFields(byte[] data, int start) {
		int pos = start;
		m_textPFException9 = new TextPFException9();
		pos += m_textPFException9.fillFields(data, pos);
		m_textCFException9 = new TextCFException9();
		pos += m_textCFException9.fillFields(data, pos);
		int siStart = pos;
		int masks = LittleEndian.getInt(data, pos);
		pos += 4;
		pos += (masks & SI_SPELL) != 0 ? 2 : 0;
		pos += (masks & SI_LANG) != 0 ? 2 : 0;
		pos += (masks & SI_ALT_LANG) != 0 ? 2 : 0;
		pos += (masks & SI_BIDI) != 0 ? 2 : 0;
		pos += (masks & SI_PP10EXT) != 0 ? 4 : 0;
		if ((masks & SI_SMART_TAG) != 0) {
			int count = LittleEndian.getInt(data, pos);
			pos += 4 + 4 * count;
		}
		m_si = new byte[pos - siStart];
		System.arraycopy(data, siStart, m_si, 0, m_si.length);
		return pos - start;
	}

	public TextPFException9 getTextPFException9() {
		return m_textPFException9;
	}

	public TextCFException9 getTextCFException9() {
		return m_textCFException9;
	}

	public void writeOut(OutputStream out) throws IOException {
		m_textPFException9.writeOut(out);
		m_textCFException9.writeOut(out);
		out.write(m_si);
	}
}
