package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Atom record of type 4009: the document's default spelling and language information. Its body is
 * kept as read, since nothing draws from it; a new atom has the empty exception (no masks set).
 */
public class TextSIExceptionAtom extends RecordAtom {

	public static final int TYPE = 4009;

	private byte[] m_data;

	public TextSIExceptionAtom() {
		setOptions((short) 0);
		setType((short) TYPE);
		m_data = new byte[4];
		setLength(m_data.length);
	}

	public TextSIExceptionAtom(byte[] from, int start, int size) {
		readHeader(from, start);
		m_data = new byte[Math.max(0, Math.min(getLength(), from.length - start - 8))];
		System.arraycopy(from, start + 8, m_data, 0, m_data.length);
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		setLength(m_data.length);
		writeOutHeader(out);
		out.write(m_data);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}
}
