package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.summaryinfo;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Atom record of type 4073: The seed of the ids of the bookmarks of the document.
 */
public class BookmarkSeedAtom extends RecordAtom {

	public static final int TYPE = 4073;

	private int m_bookmarkId;

	public BookmarkSeedAtom() {
		setOptions((short) 0);
		setType((short) TYPE);
		setLength(4);
	}

	/**
	 * Reads the body that follows the 8-byte header at start; len counts the header too.
	 */
	public BookmarkSeedAtom(byte[] source, int start, int len) {
		readHeader(source, start);
		m_bookmarkId = LittleEndian.getInt(source, start + 8);
	}

	public int getBookmarkId() {
		return m_bookmarkId;
	}

	public void setBookmarkId(int value) {
		m_bookmarkId = value;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		setLength(4);
		writeOutHeader(out);
		writeLittleEndian(m_bookmarkId, out);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}
}
