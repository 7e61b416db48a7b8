package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The paragraph formatting of a count of characters: the count, the indent level and the
 * paragraph properties.
 */
public class TextPFRun {

	private int m_count;
	private short m_indentLevel;
	private TextPFException m_textPFException = new TextPFException();

	public TextPFRun() {
	}

	/**
	 * Reads the run at start; returns the count of bytes read.
	 */
	public int fillFields(byte[] from, int start) {
		int pos = start;
		m_count = LittleEndian.getInt(from, pos);
		pos += 4;
		m_indentLevel = LittleEndian.getShort(from, pos);
		pos += 2;
		m_textPFException = new TextPFException();
		pos += m_textPFException.fillFields(from, pos);
		return pos - start;
	}

	public int getCount() {
		return m_count;
	}

	public void setCount(int count) {
		m_count = count;
	}

	public short getIndentLevel() {
		return m_indentLevel;
	}

	public void setIndentLevel(short indentLevel) {
		m_indentLevel = indentLevel;
	}

	public TextPFException getTextPFException() {
		return m_textPFException;
	}

	public void setTextPFException(TextPFException textPFException) {
		m_textPFException = textPFException;
	}

	public void writeOut(OutputStream out) throws IOException {
		LittleEndian.putInt(m_count, out);
		LittleEndian.putShort(m_indentLevel, out);
		m_textPFException.writeOut(out);
	}
}
