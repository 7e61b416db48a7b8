package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Atom record of type 4003: the master text styles of one text type (the record instance: 0
 * title, 1 body, 2 notes, 4 other, 5 center body, 6 center title, 7 half body, 8 quarter body),
 * one paragraph and one character formatting a level. For the types from 5 on each level also
 * names its indent level.
 */
public class TextMasterStyleAtom extends RecordAtom {

	public static final int TYPE = 4003;

	private short m_cLevels;
	private TextMasterStyleLevel[] m_textMasterStyleLevels = new TextMasterStyleLevel[0];

	public TextMasterStyleAtom() {
		setOptions((short) 0);
		setType((short) TYPE);
	}

	public TextMasterStyleAtom(byte[] from, int start, int size) {
		readHeader(from, start);
		int pos = start + 8;
		m_cLevels = LittleEndian.getShort(from, pos);
		pos += 2;
		boolean hasLevel = getInstance() >= 5;
		m_textMasterStyleLevels = new TextMasterStyleLevel[m_cLevels];
		for (int i = 0; i < m_cLevels; i++) {
			short level = (short) i;
			if (hasLevel) {
				level = LittleEndian.getShort(from, pos);
				pos += 2;
			}
			TextPFException pf = new TextPFException();
			pos += pf.fillFields(from, pos);
			TextCFException cf = new TextCFException();
			pos += cf.fillFields(from, pos);
			m_textMasterStyleLevels[i] = new TextMasterStyleLevel(level, pf, cf);
		}
	}

	/**
	 * The text type these styles are for: the record instance.
	 */
	public int getTextType() {
		return getInstance();
	}

	public short getCLevels() {
		return m_cLevels;
	}

	public TextMasterStyleLevel[] getTextMasterStyleLevels() {
		return m_textMasterStyleLevels;
	}

	public void setTextMasterStyleLevels(TextMasterStyleLevel[] levels) {
		m_textMasterStyleLevels = levels;
		m_cLevels = (short) levels.length;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		LittleEndian.putShort(m_cLevels, body);
		boolean hasLevel = getInstance() >= 5;
		for (TextMasterStyleLevel level : m_textMasterStyleLevels) {
			if (hasLevel) {
				LittleEndian.putShort(level.getLevel(), body);
			}
			level.getTextPFException().writeOut(body);
			level.getTextCFException().writeOut(body);
		}
		setLength(body.size());
		writeOutHeader(out);
		body.writeTo(out);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}
}
