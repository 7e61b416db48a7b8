package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.slidelist;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Atom record of type 1011: The start of one slide's entry in a slide list with text: the persist id of the slide's record, its flags, the count of its placeholder texts that follow, and the slide id.
 */
public class SlidePersistAtom extends RecordAtom {

	public static final int TYPE = 1011;

	private int m_persistIdRef;
	private int m_flags;
	private int m_cTexts;
	private int m_slideId;
	private int m_reserved;

	public SlidePersistAtom() {
		setOptions((short) 0);
		setType((short) TYPE);
		setLength(20);
	}

	/**
	 * Reads the body that follows the 8-byte header at start; len counts the header too.
	 */
	public SlidePersistAtom(byte[] source, int start, int len) {
		readHeader(source, start);
		m_persistIdRef = LittleEndian.getInt(source, start + 8);
		m_flags = LittleEndian.getInt(source, start + 12);
		m_cTexts = LittleEndian.getInt(source, start + 16);
		m_slideId = LittleEndian.getInt(source, start + 20);
		m_reserved = LittleEndian.getInt(source, start + 24);
	}

	public int getPersistIdRef() {
		return m_persistIdRef;
	}

	public void setPersistIdRef(int value) {
		m_persistIdRef = value;
	}

	public int getFlags() {
		return m_flags;
	}

	public void setFlags(int value) {
		m_flags = value;
	}

	public int getCTexts() {
		return m_cTexts;
	}

	public void setCTexts(int value) {
		m_cTexts = value;
	}

	public int getSlideId() {
		return m_slideId;
	}

	public void setSlideId(int value) {
		m_slideId = value;
	}

	public int getReserved() {
		return m_reserved;
	}

	public void setReserved(int value) {
		m_reserved = value;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		setLength(20);
		writeOutHeader(out);
		writeLittleEndian(m_persistIdRef, out);
		writeLittleEndian(m_flags, out);
		writeLittleEndian(m_cTexts, out);
		writeLittleEndian(m_slideId, out);
		writeLittleEndian(m_reserved, out);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}
}
