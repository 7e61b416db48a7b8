/*
 * Holds the five 4-byte fields of a rotation behavior atom. It reads them at fixed offsets after
 * the 8-byte header, and writes them back in the same order after a header whose length is reset
 * to 20.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Atom record of type 0xF138: A rotation behavior: its flags, the by, from and to angles in degrees, and its direction.
 */
public class TimeRotationBehaviorAtom extends RecordAtom {

	public static final int TYPE = 0xF138;

	private int m_flags;
	private float m_by;
	private float m_from;
	private float m_to;
	private int m_rotationDirection;

	public TimeRotationBehaviorAtom() {
		setOptions((short) 0);
		setType((short) TYPE);
		// 20 is the body size: two ints and three floats of 4 bytes each.
		setLength(20);
	}

	/**
	 * Reads the body that follows the 8-byte header at start; len counts the header too.
	 */
	public TimeRotationBehaviorAtom(byte[] source, int start, int len) {
		readHeader(source, start);
		// The fields sit at body offsets 0, 4, 8, 12 and 16, that is start + 8 through start + 27,
		// so source must hold at least start + 28 bytes.
		m_flags = LittleEndian.getInt(source, start + 8);
		m_by = LittleEndian.getFloat(source, start + 12);
		m_from = LittleEndian.getFloat(source, start + 16);
		m_to = LittleEndian.getFloat(source, start + 20);
		m_rotationDirection = LittleEndian.getInt(source, start + 24);
	}

	public int getFlags() {
		return m_flags;
	}

	public void setFlags(int value) {
		m_flags = value;
	}

	public float getBy() {
		return m_by;
	}

	public void setBy(float value) {
		m_by = value;
	}

	public float getFrom() {
		return m_from;
	}

	public void setFrom(float value) {
		m_from = value;
	}

	public float getTo() {
		return m_to;
	}

	public void setTo(float value) {
		m_to = value;
	}

	public int getRotationDirection() {
		return m_rotationDirection;
	}

	public void setRotationDirection(int value) {
		m_rotationDirection = value;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		// The length is reset before the header goes out, so the header always states the 20 bytes
		// that follow, whatever length was read in.
		setLength(20);
		writeOutHeader(out);
		writeLittleEndian(m_flags, out);
		// Floats go through LittleEndian.putFloat because Record has no float overload of
		// writeLittleEndian.
		LittleEndian.putFloat(m_by, out);
		LittleEndian.putFloat(m_from, out);
		LittleEndian.putFloat(m_to, out);
		writeLittleEndian(m_rotationDirection, out);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}
}
