package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Atom record of type 0xF136: An effect behavior: its flags and whether the effect shows or hides the element.
 */
public class TimeEffectBehaviorAtom extends RecordAtom {

	public static final int TYPE = 0xF136;

	private int m_flags;
	private int m_effectTransition;

	public TimeEffectBehaviorAtom() {
		setOptions((short) 0);
		setType((short) TYPE);
		setLength(8);
	}

	/**
	 * Reads the body that follows the 8-byte header at start; len counts the header too.
	 */
	public TimeEffectBehaviorAtom(byte[] source, int start, int len) {
		readHeader(source, start);
		m_flags = LittleEndian.getInt(source, start + 8);
		m_effectTransition = LittleEndian.getInt(source, start + 12);
	}

	public int getFlags() {
		return m_flags;
	}

	public void setFlags(int value) {
		m_flags = value;
	}

	public int getEffectTransition() {
		return m_effectTransition;
	}

	public void setEffectTransition(int value) {
		m_effectTransition = value;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		setLength(8);
		writeOutHeader(out);
		writeLittleEndian(m_flags, out);
		writeLittleEndian(m_effectTransition, out);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}
}
