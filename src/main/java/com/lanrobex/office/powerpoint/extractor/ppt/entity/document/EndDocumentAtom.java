package com.lanrobex.office.powerpoint.extractor.ppt.entity.document;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Atom record of type 1002: Marks the end of the document container; it has no body.
 */
public class EndDocumentAtom extends RecordAtom {

	public static final int TYPE = 1002;

	public EndDocumentAtom() {
		setOptions((short) 0);
		setType((short) TYPE);
		setLength(0);
	}

	/**
	 * Reads the body that follows the 8-byte header at start; len counts the header too.
	 */
	public EndDocumentAtom(byte[] source, int start, int len) {
		readHeader(source, start);
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		setLength(0);
		writeOutHeader(out);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}
}
