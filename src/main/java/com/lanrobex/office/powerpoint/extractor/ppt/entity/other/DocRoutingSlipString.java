package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A string of a document routing slip: its kind (1 originator, 2 recipient, 3 subject, 4
 * message), its length in characters and its ANSI bytes, which end with a terminating zero.
 */
public class DocRoutingSlipString {

	private short m_stringType;
	private short m_stringLength;
	private byte[] m_stringByte = new byte[1];

	public DocRoutingSlipString() {
	}

	public DocRoutingSlipString(short stringType, short stringLength, byte[] stringByte) {
		m_stringType = stringType;
		m_stringLength = stringLength;
		// The stored bytes always hold the terminating zero after the characters.
		m_stringByte = new byte[stringLength + 1];
		System.arraycopy(stringByte, 0, m_stringByte, 0, Math.min(stringByte.length, stringLength));
	}

	public short getStringType() {
		return m_stringType;
	}

	public void setStringType(short stringType) {
		m_stringType = stringType;
	}

	public short getStringLength() {
		return m_stringLength;
	}

	public void setStringLength(short stringLength) {
		m_stringLength = stringLength;
	}

	public byte[] getStringByte() {
		return m_stringByte;
	}

	public void setStringByte(byte[] stringByte) {
		m_stringByte = stringByte;
	}

	public void writeOut(OutputStream out) throws IOException {
		LittleEndian.putShort(m_stringType, out);
		LittleEndian.putShort(m_stringLength, out);
		out.write(m_stringByte);
	}
}
