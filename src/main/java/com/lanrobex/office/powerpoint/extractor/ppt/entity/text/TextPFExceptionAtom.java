/*
 * Wraps a paragraph formatting block in a record: the constructor reads the 8-byte header, a
 * 2-byte reserved field, then the block. writeOut first puts the body into a buffer so the
 * header's length can be set to its real size before both are written.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Atom record of type 4005: the document's default paragraph formatting, a reserved 2-byte field
 * then a {@link TextPFException}.
 */
public class TextPFExceptionAtom extends RecordAtom {

	public static final int TYPE = 4005;

	private short m_reserved;
	private TextPFException m_textPFException;

	public TextPFExceptionAtom() {
		setOptions((short) 0);
		setType((short) TYPE);
		m_textPFException = new TextPFException();
	}

	public TextPFExceptionAtom(byte[] from, int start, int size) {
		readHeader(from, start);
		m_reserved = LittleEndian.getShort(from, start + 8);
		// The block starts 10 bytes in, after header and reserved field; how far it reads is set
		// by its own mask.
		m_textPFException = new TextPFException(from, start + 10, getLength() - 2);
	}

	public TextPFException getTextPFException() {
		return m_textPFException;
	}

	public void setTextPFException(TextPFException value) {
		m_textPFException = value;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		LittleEndian.putShort(m_reserved, body);
		m_textPFException.writeOut(body);
		// Setting the length from the buffer keeps the header right after the block's mask or
		// fields change.
		setLength(body.size());
		writeOutHeader(out);
		body.writeTo(out);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}
}
