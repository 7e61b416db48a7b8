package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Atom record of type 1019: A drawing guide: its direction (0 horizontal, 1 vertical) and its position in master units.
 */
public class GuideAtom extends RecordAtom {

	public static final int TYPE = 1019;

	private int m_guideType;
	private int m_guidePos;

	public GuideAtom() {
		setOptions((short) 0);
		setType((short) TYPE);
		setLength(8);
	}

	/**
	 * Reads the body that follows the 8-byte header at start; len counts the header too.
	 */
	public GuideAtom(byte[] source, int start, int len) {
		readHeader(source, start);
		m_guideType = LittleEndian.getInt(source, start + 8);
		m_guidePos = LittleEndian.getInt(source, start + 12);
	}

	public int getGuideType() {
		return m_guideType;
	}

	public void setGuideType(int value) {
		m_guideType = value;
	}

	public int getGuidePos() {
		return m_guidePos;
	}

	public void setGuidePos(int value) {
		m_guidePos = value;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		setLength(8);
		writeOutHeader(out);
		writeLittleEndian(m_guideType, out);
		writeLittleEndian(m_guidePos, out);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}
}
