package com.lanrobex.mfconverter.emf;

import android.graphics.Rect;

import com.lanrobex.mfconverter.base.Header;
import com.lanrobex.mfconverter.base.MFInputStream;
import com.lanrobex.mfconverter.base.Record;
import com.lanrobex.mfconverter.wmf.records.EOF;
import com.lanrobex.mfconverter.wmf.records.UndefinedWMFRecord;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads an enhanced metafile whose first four bytes (the header record's type) were already
 * consumed. The header gives the bounds and the reference device's pixels per inch; records are
 * read by type and size, EMR_EOF ending them. No EMF drawing record is played: the others are read
 * past as undefined records.
 */
public class EMFInputStream extends MFInputStream {

	private static final int EMR_EOF = 14;
	private static final int MAX_RECORD_SIZE = 64 * 1024 * 1024;

	public EMFInputStream(InputStream in) {
		super(in);
	}

	@Override
	public Header readHeader() throws IOException {
		int size = readDWord();
		int left = readLong_();
		int top = readLong_();
		int right = readLong_();
		int bottom = readLong_();
		skip(16); // frame
		skip(4 + 4 + 4 + 4 + 2 + 2 + 4 + 4 + 4); // signature .. palette entries
		int deviceCx = readLong_();
		readLong_();
		int millimetersCx = readLong_();
		readLong_();
		int read = 88;
		if (size > read) {
			skip(size - read);
		}
		Rect bounds = new Rect(left, top, right + 1, bottom + 1);
		bounds.sort();
		int inch = millimetersCx > 0 ? Math.round(deviceCx * 25.4f / millimetersCx) : 0;
		return new Header(bounds, inch);
	}

	@Override
	public Record readRecord() throws IOException {
		int type;
		try {
			type = readDWord();
		} catch (EOFException e) {
			return null;
		}
		int size = readDWord();
		if (size < 8 || size > MAX_RECORD_SIZE) {
			throw new IOException("Bad EMF record size " + size);
		}
		skip(size - 8);
		if (type == EMR_EOF) {
			return new EOF();
		}
		return new UndefinedWMFRecord(type);
	}
}
