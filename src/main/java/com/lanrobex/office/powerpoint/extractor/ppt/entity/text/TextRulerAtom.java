/*
 * Holds one TextRuler: the constructor reads the header and fills the ruler from the bytes right
 * after it, and writeOut writes the ruler into a buffer first so the header carries the body's
 * real size.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Atom record of type 4006: the ruler of one text box, a {@link TextRuler}.
 */
public class TextRulerAtom extends RecordAtom {

	public static final int TYPE = 4006;

	private TextRuler m_textRuler = new TextRuler();

	public TextRulerAtom() {
		setOptions((short) 0);
		setType((short) TYPE);
	}

	public TextRulerAtom(byte[] from, int start, int size) {
		readHeader(from, start);
		// The ruler's own mask sets how many bytes it reads; the header length is not used to
		// bound it.
		m_textRuler.fillFields(from, start + 8);
	}

	public TextRuler getTextRuler() {
		return m_textRuler;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		m_textRuler.writeOut(body);
		// Taken from the buffer, so a changed ruler is reflected in the header.
		setLength(body.size());
		writeOutHeader(out);
		body.writeTo(out);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}
}
