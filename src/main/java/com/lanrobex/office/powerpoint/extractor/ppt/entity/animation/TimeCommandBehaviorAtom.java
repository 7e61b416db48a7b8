package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Atom record of type 0xF13B: A command behavior: its flags and the kind of command (event, call or verb).
 */
public class TimeCommandBehaviorAtom extends RecordAtom {

	public static final int TYPE = 0xF13B;

	private int m_flags;
	private int m_commandBehaviorType;

	public TimeCommandBehaviorAtom() {
		setOptions((short) 0);
		setType((short) TYPE);
		setLength(8);
	}

	/**
	 * Reads the body that follows the 8-byte header at start; len counts the header too.
	 */
	public TimeCommandBehaviorAtom(byte[] source, int start, int len) {
		readHeader(source, start);
		m_flags = LittleEndian.getInt(source, start + 8);
		m_commandBehaviorType = LittleEndian.getInt(source, start + 12);
	}

	public int getFlags() {
		return m_flags;
	}

	public void setFlags(int value) {
		m_flags = value;
	}

	public int getCommandBehaviorType() {
		return m_commandBehaviorType;
	}

	public void setCommandBehaviorType(int value) {
		m_commandBehaviorType = value;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		setLength(8);
		writeOutHeader(out);
		writeLittleEndian(m_flags, out);
		writeLittleEndian(m_commandBehaviorType, out);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}
}
