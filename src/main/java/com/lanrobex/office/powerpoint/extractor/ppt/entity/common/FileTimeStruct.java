package com.lanrobex.office.powerpoint.extractor.ppt.entity.common;

import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A Windows FILETIME: the count of 100-nanosecond intervals since 1601-01-01 UTC, as a low and a
 * high 32-bit half (8 bytes).
 */
public class FileTimeStruct {

	/** 100-ns intervals from 1601-01-01 to 1970-01-01. */
	private static final long EPOCH_DIFF = 116444736000000000L;

	private int m_lowDateTime;
	private int m_highDateTime;

	public FileTimeStruct() {
	}

	public FileTimeStruct(byte[] data) {
		m_lowDateTime = LittleEndian.getInt(data, 0);
		m_highDateTime = LittleEndian.getInt(data, 4);
	}

	/**
	 * The time as milliseconds since 1970-01-01 UTC.
	 */
	public long getJavaTime() {
		long fileTime = ((long) m_highDateTime << 32) | (m_lowDateTime & 0xFFFFFFFFL);
		return (fileTime - EPOCH_DIFF) / 10000L;
	}

	public void writeOut(OutputStream out) throws IOException {
		LittleEndian.putInt(m_lowDateTime, out);
		LittleEndian.putInt(m_highDateTime, out);
	}
}
