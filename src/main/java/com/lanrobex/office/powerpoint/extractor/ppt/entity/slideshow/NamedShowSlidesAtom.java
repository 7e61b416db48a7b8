/*
 * Keeps a custom show's slide ids as an int array and converts it to and from a body of 4-byte
 * little-endian ids, one per slide.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.slideshow;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Atom record of type 1042: the slides of a custom show, in show order, by slide id.
 */
public class NamedShowSlidesAtom extends RecordAtom {

	public static final int TYPE = 1042;

	private int[] m_slideIdRefs = new int[0];

	public NamedShowSlidesAtom() {
		setOptions((short) 0);
		setType((short) TYPE);
	}

	public NamedShowSlidesAtom(byte[] source, int start, int len) {
		readHeader(source, start);
		// The count comes from the header length, capped by the bytes left after the header,
		// floored at 0 and divided by 4 rounding down; e.g. length 10 gives 2 ids and the last 2
		// bytes are ignored.
		int count = Math.max(0, Math.min(getLength(), source.length - start - 8)) / 4;
		m_slideIdRefs = new int[count];
		for (int i = 0; i < count; i++) {
			m_slideIdRefs[i] = LittleEndian.getInt(source, start + 8 + 4 * i);
		}
	}

	public int[] getSlideIdRefs() {
		return m_slideIdRefs;
	}

	/**
	 * The array is kept as given, not copied, so later changes to it change what writeOut writes.
	 */
	public void setSlideIdRefs(int[] slideIdRefs) {
		m_slideIdRefs = slideIdRefs;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		// A body of 3 ids gets length 12.
		setLength(4 * m_slideIdRefs.length);
		writeOutHeader(out);
		for (int id : m_slideIdRefs) {
			writeLittleEndian(id, out);
		}
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}
}
