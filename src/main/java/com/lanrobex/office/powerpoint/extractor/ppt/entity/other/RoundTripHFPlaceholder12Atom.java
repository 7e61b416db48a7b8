package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Atom record of type 1056: The placeholder kind of a header or footer shape that round-trips.
 */
public class RoundTripHFPlaceholder12Atom extends RecordAtom {

	public static final int TYPE = 1056;

	private byte m_placeholderId;

	public RoundTripHFPlaceholder12Atom() {
		setOptions((short) 0);
		setType((short) TYPE);
		setLength(1);
	}

	/**
	 * Reads the body that follows the 8-byte header at start; len counts the header too.
	 */
	public RoundTripHFPlaceholder12Atom(byte[] source, int start, int len) {
		readHeader(source, start);
		m_placeholderId = source[start + 8];
	}

	public byte getPlaceholderId() {
		return m_placeholderId;
	}

	public void setPlaceholderId(byte value) {
		m_placeholderId = value;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		setLength(1);
		writeOutHeader(out);
		writeLittleEndian(m_placeholderId, out);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}
}
