/*
 * Parses and writes an atom with a 4-byte body of print settings. The reading constructor takes
 * one byte each at offsets 8 to 11 after the 8-byte header, and the setters change them in memory.
 * writeOut then emits the header with the length forced to 4, followed by the four bytes in read
 * order.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.document;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Atom record of type 6000: What prints and how: the printed parts, the color mode and fit to page.
 */
public class PrintOptionsAtom extends RecordAtom {

	public static final int TYPE = 6000;

	private byte m_printWhat;
	private byte m_printColorMode;
	private byte m_fitToPage;
	private byte m_unused;

	public PrintOptionsAtom() {
		setOptions((short) 0);
		setType((short) TYPE);
		setLength(4);
	}

	/**
	 * Reads the body that follows the 8-byte header at start; len counts the header too.
	 */
	public PrintOptionsAtom(byte[] source, int start, int len) {
		// The four bytes are read at fixed offsets whatever len says, so source must hold at least
		// start + 12 bytes.
		readHeader(source, start);
		m_printWhat = source[start + 8];
		m_printColorMode = source[start + 9];
		m_fitToPage = source[start + 10];
		m_unused = source[start + 11];
	}

	public byte getPrintWhat() {
		return m_printWhat;
	}

	public void setPrintWhat(byte value) {
		m_printWhat = value;
	}

	public byte getPrintColorMode() {
		return m_printColorMode;
	}

	public void setPrintColorMode(byte value) {
		m_printColorMode = value;
	}

	public byte getFitToPage() {
		return m_fitToPage;
	}

	public void setFitToPage(byte value) {
		m_fitToPage = value;
	}

	public byte getUnused() {
		return m_unused;
	}

	public void setUnused(byte value) {
		m_unused = value;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		// Forcing the length to 4 keeps the header in step with the four bytes written below,
		// whatever length was read.
		setLength(4);
		writeOutHeader(out);
		writeLittleEndian(m_printWhat, out);
		writeLittleEndian(m_printColorMode, out);
		writeLittleEndian(m_fitToPage, out);
		writeLittleEndian(m_unused, out);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}
}
