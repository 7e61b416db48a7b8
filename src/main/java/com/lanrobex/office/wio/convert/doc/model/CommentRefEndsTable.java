/*
 * A PLC table whose data entries are fixed 30-byte comment-author records. It reads and writes
 * each record's initials, author index and bookmark tag, and looks entries up by exact position or
 * by tag.
 */
package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;

public class CommentRefEndsTable extends PLCTable<ATRDPre10> {
	public CommentRefEndsTable() {
	}

	public CommentRefEndsTable(OLEStream stream, int endFC) throws IOException {
		super(stream, endFC);
	}

	public int getDataSize() {
		// 2 length bytes + 18 for nine chars + 2 for ibst + 4 skipped + 4 for the tag = 30,
		// matching both the read and the write below.
		return 30;
	}

	/**
	 * Returns the first index whose position equals fcRef exactly, or -1.
	 */
	public int findCommentIndex(int fcRef) {
		for (int i = 0; i < characterCoordinates.size(); i++) {
			// fc start.
			if (characterCoordinates.get(i) == fcRef)
				return i;
		}
		return -1;
	}

	public int findCommentIndexByTag(int bkf) {
		for (int i = 0; i < _data.size(); i++)
			if (_data.get(i).lTagBkmk == bkf)
				return i;
		return -1;
	}

	@Override
	protected synchronized ATRDPre10 loadSingleData(OLEStream stream) throws IOException {
		final int maxSize = 9;
		ATRDPre10 data = new ATRDPre10();
		char[] initial = new char[maxSize];
		int initialSize = stream.getUShort();
		// All nine chars are always read so the stream stays aligned. The string is then clipped
		// to the smaller of the stored count and 9.
		for (int i = 0; i < maxSize; i++)
			initial[i] = stream.getChar();
		final String xstUsrInitl = new String(initial, 0, Math.min(initialSize, maxSize));

		data.xstUsrInitl = xstUsrInitl;
		data.ibst = stream.getUShort();
		stream.seek(OLEOutputStream2.SeekType.current, 4);
		data.lTagBkmk = stream.getInt();
		return data;
	}

	@Override
	protected synchronized int writeSingleData(OLEOutputStream2 stream, ATRDPre10 data) throws IOException {
		final int maxSize = 9;
		// Longer initials are cut to nine chars, and shorter ones are padded with zero chars, so
		// the field is always 18 bytes.
		int size = Math.min(data.xstUsrInitl.length(), maxSize);
		stream.putUShort(size);

		for (int i = 0; i < maxSize; i++)
			if (i >= data.xstUsrInitl.length())
				stream.putChar((char) 0);
			else
				stream.putChar(data.xstUsrInitl.charAt(i));

		stream.putUShort(data.ibst);// ibst
		// These two zero shorts fill the 4 bytes that the reader skips.
		stream.putUShort(0);

		stream.putUShort(0);
		stream.putInt(data.lTagBkmk);// lTagBkmk
		return getDataSize();
	}
}
