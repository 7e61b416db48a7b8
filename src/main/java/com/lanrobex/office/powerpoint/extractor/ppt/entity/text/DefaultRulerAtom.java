/*
 * Wraps one TextRuler: the parsing constructor hands the bytes after the 8-byte header to the
 * ruler, and writeOut serializes the ruler before writing the header.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Atom record of type 4011: the default ruler of the document's text boxes, a {@link TextRuler}.
 */
public class DefaultRulerAtom extends RecordAtom {

	public static final int TYPE = 4011;

	private TextRuler m_textRuler = new TextRuler();

	public DefaultRulerAtom() {
		setOptions((short) 0);
		setType((short) TYPE);
	}

	public DefaultRulerAtom(byte[] from, int start, int size) {
		readHeader(from, start);
		// size is not used; the ruler decides how many bytes it reads.
		m_textRuler.fillFields(from, start + 8);
	}

	public TextRuler getTextRuler() {
		return m_textRuler;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		// The body is buffered because the header written first must carry the body's byte count,
		// which is known only once the ruler is written.
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		m_textRuler.writeOut(body);
		setLength(body.size());
		writeOutHeader(out);
		body.writeTo(out);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}
}
