package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Atom record of type 0xF134: An animate behavior: its interpolation mode, flags and the type of its values.
 */
public class TimeAnimateBehaviorAtom extends RecordAtom {

	public static final int TYPE = 0xF134;

	private int m_calcMode;
	private int m_flags;
	private int m_valueType;

	public TimeAnimateBehaviorAtom() {
		setOptions((short) 0);
		setType((short) TYPE);
		setLength(12);
	}

	/**
	 * Reads the body that follows the 8-byte header at start; len counts the header too.
	 */
	public TimeAnimateBehaviorAtom(byte[] source, int start, int len) {
		readHeader(source, start);
		m_calcMode = LittleEndian.getInt(source, start + 8);
		m_flags = LittleEndian.getInt(source, start + 12);
		m_valueType = LittleEndian.getInt(source, start + 16);
	}

	public int getCalcMode() {
		return m_calcMode;
	}

	public void setCalcMode(int value) {
		m_calcMode = value;
	}

	public int getFlags() {
		return m_flags;
	}

	public void setFlags(int value) {
		m_flags = value;
	}

	public int getValueType() {
		return m_valueType;
	}

	public void setValueType(int value) {
		m_valueType = value;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		setLength(12);
		writeOutHeader(out);
		writeLittleEndian(m_calcMode, out);
		writeLittleEndian(m_flags, out);
		writeLittleEndian(m_valueType, out);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}
}
