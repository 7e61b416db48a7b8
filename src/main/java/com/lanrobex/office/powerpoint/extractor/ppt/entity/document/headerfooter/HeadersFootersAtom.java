package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.headerfooter;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Atom record of type 4058: which header and footer parts show (date, today's or a user's date,
 * slide number, header, footer) and the date format.
 */
public class HeadersFootersAtom extends RecordAtom {

	public static final int TYPE = 4058;

	public static final short HAS_DATE = 0x0001;
	public static final short HAS_TODAY_DATE = 0x0002;
	public static final short HAS_USER_DATE = 0x0004;
	public static final short HAS_SLIDE_NUMBER = 0x0008;
	public static final short HAS_HEADER = 0x0010;
	public static final short HAS_FOOTER = 0x0020;

	private short m_formatId;
	private short m_flags;

	public HeadersFootersAtom() {
		setOptions((short) 0);
		setType((short) TYPE);
		setLength(4);
	}

	public HeadersFootersAtom(byte[] source, int start, int len) {
		readHeader(source, start);
		m_formatId = LittleEndian.getShort(source, start + 8);
		m_flags = LittleEndian.getShort(source, start + 10);
	}

	/** The index of the date format, in the order of the date and time dialog. */
	public short getFormatId() {
		return m_formatId;
	}

	public short getFlags() {
		return m_flags;
	}

	public boolean hasDate() {
		return (m_flags & HAS_DATE) != 0;
	}

	public boolean hasTodayDate() {
		return (m_flags & HAS_TODAY_DATE) != 0;
	}

	public boolean hasUserDate() {
		return (m_flags & HAS_USER_DATE) != 0;
	}

	public boolean hasSlideNumber() {
		return (m_flags & HAS_SLIDE_NUMBER) != 0;
	}

	public boolean hasHeader() {
		return (m_flags & HAS_HEADER) != 0;
	}

	public boolean hasFooter() {
		return (m_flags & HAS_FOOTER) != 0;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		setLength(4);
		writeOutHeader(out);
		writeLittleEndian(m_formatId, out);
		writeLittleEndian(m_flags, out);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}
}
