/*
 * Reads a PowerPoint 2000 style atom body as back-to-back StyleTextProp9 entries, each parsed by
 * the entry itself, which returns how many bytes it used. writeOut serializes the entries into a
 * buffer and sets the header length from its size.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Atom record of type 4012 (in the "___PPT9" binary tag of a text box): the PowerPoint 2000 text
 * styles of the box, which its runs name by index.
 */
public class StyleTextProp9Atom extends RecordAtom {

	public static final int TYPE = 4012;

	private StyleTextProp9[] m_styleTextProp9Set = new StyleTextProp9[0];

	public StyleTextProp9Atom() {
		setOptions((short) 0);
		setType((short) TYPE);
	}

	public StyleTextProp9Atom(byte[] source, int start, int len) {
		readHeader(source, start);
		int pos = start + 8;
		// The end is the header length past the body start, capped at the array end; the loop
		// stops once pos reaches it, so an entry that starts before end is read in full.
		int end = Math.min(start + 8 + getLength(), source.length);
		List<StyleTextProp9> styles = new ArrayList<StyleTextProp9>();
		while (pos < end) {
			StyleTextProp9 style = new StyleTextProp9();
			pos += style.fillFields(source, pos);
			styles.add(style);
		}
		m_styleTextProp9Set = styles.toArray(new StyleTextProp9[styles.size()]);
	}

	public StyleTextProp9[] getStyleTextProp9Set() {
		return m_styleTextProp9Set;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (StyleTextProp9 style : m_styleTextProp9Set) {
			style.writeOut(body);
		}
		// The length comes from the buffered entries, so the header written next matches the
		// entries as they are now.
		setLength(body.size());
		writeOutHeader(out);
		body.writeTo(out);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}
}
