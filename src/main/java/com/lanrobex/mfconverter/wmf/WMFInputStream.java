package com.lanrobex.mfconverter.wmf;

import android.graphics.Rect;

import com.lanrobex.mfconverter.base.Header;
import com.lanrobex.mfconverter.base.MFInputStream;
import com.lanrobex.mfconverter.base.Record;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.wmf.records.UndefinedWMFRecord;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a WMF file whose first four bytes were already consumed: the placeable header's key, or
 * with a short header the META_HEADER's type and size. Each record is read whole (size in 16-bit
 * words, function number, parameters) and its parameters parsed from those bytes alone, so a
 * record that reads less than it holds cannot shift the next one.
 */
public class WMFInputStream extends MFInputStream {

	private static final int MAX_RECORD_SIZE = 64 * 1024 * 1024;

	private boolean shortHeader;
	private final WMFRecords records = new WMFRecords();

	public WMFInputStream(InputStream in) {
		super(in);
	}

	public void setShortHeader(boolean shortHeader) {
		this.shortHeader = shortHeader;
	}

	@Override
	public Header readHeader() throws IOException {
		Rect bounds = new Rect();
		int inch = 0;
		if (!shortHeader) {
			readWord(); // metafile handle
			int left = readSignedShort();
			int top = readSignedShort();
			int right = readSignedShort();
			int bottom = readSignedShort();
			inch = readWord();
			readDWord(); // reserved
			readWord(); // checksum
			bounds = new Rect(left, top, right, bottom);
			bounds.sort();
			// the META_HEADER's type and header size
			readWord();
			readWord();
		}
		// version, size, object count, largest record, parameter count
		skip(2 + 4 + 2 + 4 + 2);
		return new Header(bounds, inch);
	}

	@Override
	public Record readRecord() throws IOException {
		long words;
		try {
			words = readDWord() & 0xFFFFFFFFL;
		} catch (EOFException e) {
			return null;
		}
		int function = readWord();
		long bytes = words * 2;
		if (bytes > MAX_RECORD_SIZE) {
			throw new IOException("Bad WMF record size " + words);
		}
		int paramSize = (int) Math.max(0, bytes - 6);
		byte[] params = readByte_(paramSize);
		EMFRecord record = records.get(function);
		try {
			record.read(new InputStreamWrapper(new ByteArrayInputStream(params)), (int) bytes);
		} catch (EOFException e) {
			// parameters shorter than the record type needs: the record is not played
			return new UndefinedWMFRecord(function);
		}
		return record;
	}
}
