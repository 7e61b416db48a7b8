package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.compound.util.LittleEndian;

/**
 * A date and time of a .doc file (DTTM, 4 bytes): minutes (bits 0-5), hours (6-10), day of the
 * month (11-15), month (16-19), years since 1900 (20-28) and day of the week (29-31). PropertySaver
 * writes them.
 */
public class DTTM {

	private final int value;

	public DTTM(byte[] data, int offset) {
		value = LittleEndian.getInt(data, offset);
	}

	public int getMint() {
		return value & 0x3f;
	}

	public int getHr() {
		return (value >> 6) & 0x1f;
	}

	public int getDom() {
		return (value >> 11) & 0x1f;
	}

	public int getMon() {
		return (value >> 16) & 0x0f;
	}

	public int getYr() {
		return 1900 + ((value >> 20) & 0x1ff);
	}
}
