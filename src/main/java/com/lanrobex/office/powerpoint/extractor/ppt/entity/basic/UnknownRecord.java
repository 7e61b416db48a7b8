package com.lanrobex.office.powerpoint.extractor.ppt.entity.basic;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Record of an unrecognized type; its body is kept as raw bytes.
 */
public class UnknownRecord extends Record {
	private byte[] m_remainData;

	/**
	 * constructor
	 */
	public UnknownRecord(byte[] b, int start, int len) {

		readHeader(b, start);

		// The body is len minus the header, clipped to the buffer and never negative.
		m_remainData = new byte[Math.max(0,
				Math.min(len - 8, b.length - start - 8))];

		System.arraycopy(b, start + 8, m_remainData, 0, m_remainData.length);

	}

	/**
	 * isAnAtom method
	 */
	public boolean isAnAtom() {
		return (isContainer()) ? false : true;
	}

	/**
	 * GET Method
	 * 
	 * @return byte[] return value
	 */
	public byte[] getRemainData() {
		return m_remainData;
	}

	/**
	 * SET Method
	 * 
	 * @param value value
	 */
	public void setRemainData(byte[] value) {
		this.m_remainData = value;
	}

	@Override
	public Record[] getChildRecords() {
		// Child records are never parsed; the body stays opaque bytes.
		return null;
	}

	public void writeOut(OutputStream out) throws IOException {
		writeLittleEndian(getOptions(), out);
		writeLittleEndian(getType(), out);

		writeLittleEndian(m_remainData.length, out);
		out.write(m_remainData);
	}

	@Override
	public long getRecordType() {
		// Always 0 for every unknown record; the header type read from the bytes is still written
		// out.
		return 0;
	}

}
