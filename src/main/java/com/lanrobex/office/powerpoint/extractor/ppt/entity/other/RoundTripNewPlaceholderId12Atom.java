package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Atom record of type 1024: The new placeholder id of a shape that round-trips.
 */
public class RoundTripNewPlaceholderId12Atom extends RecordAtom {

	public static final int TYPE = 1024;

	private byte m_newPlaceholderId;

	public RoundTripNewPlaceholderId12Atom() {
		setOptions((short) 0);
		setType((short) TYPE);
		setLength(1);
	}

	/**
	 * Reads the body that follows the 8-byte header at start; len counts the header too.
	 */
	public RoundTripNewPlaceholderId12Atom(byte[] source, int start, int len) {
		readHeader(source, start);
		m_newPlaceholderId = source[start + 8];
	}

	public byte getNewPlaceholderId() {
		return m_newPlaceholderId;
	}

	public void setNewPlaceholderId(byte value) {
		m_newPlaceholderId = value;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		setLength(1);
		writeOutHeader(out);
		writeLittleEndian(m_newPlaceholderId, out);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}
}
