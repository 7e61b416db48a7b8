/*
 * Parses and writes one motion behavior record with a fixed 32-byte body after the 8-byte header:
 * a 4-byte int, six 4-byte floats, then another int, all little-endian. The parsing constructor
 * fills the fields at fixed offsets and the setters change them. writeOut puts them back in the
 * same order, so a record read and then written keeps its field layout.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Atom record of type 0xF137: A motion behavior: its flags, the by, from and to points, and the origin of the motion.
 */
public class TimeMotionBehaviorAtom extends RecordAtom {

	public static final int TYPE = 0xF137;

	private int m_flags;
	private float m_xBy;
	private float m_yBy;
	private float m_xFrom;
	private float m_yFrom;
	private float m_xTo;
	private float m_yTo;
	private int m_behaviorOrigin;

	public TimeMotionBehaviorAtom() {
		setOptions((short) 0);
		setType((short) TYPE);
		// 32 is the flags int, plus six floats of 4 bytes each, plus the origin int: 4 + 24 + 4.
		setLength(32);
	}

	/**
	 * Reads the body that follows the 8-byte header at start; len counts the header too.
	 */
	public TimeMotionBehaviorAtom(byte[] source, int start, int len) {
		// The fields are read at fixed offsets from start, so source must hold 40 bytes from
		// start. The last field, the origin, sits at start + 36.
		readHeader(source, start);
		m_flags = LittleEndian.getInt(source, start + 8);
		m_xBy = LittleEndian.getFloat(source, start + 12);
		m_yBy = LittleEndian.getFloat(source, start + 16);
		m_xFrom = LittleEndian.getFloat(source, start + 20);
		m_yFrom = LittleEndian.getFloat(source, start + 24);
		m_xTo = LittleEndian.getFloat(source, start + 28);
		m_yTo = LittleEndian.getFloat(source, start + 32);
		m_behaviorOrigin = LittleEndian.getInt(source, start + 36);
	}

	public int getFlags() {
		return m_flags;
	}

	public void setFlags(int value) {
		m_flags = value;
	}

	public float getXBy() {
		return m_xBy;
	}

	public void setXBy(float value) {
		m_xBy = value;
	}

	public float getYBy() {
		return m_yBy;
	}

	public void setYBy(float value) {
		m_yBy = value;
	}

	public float getXFrom() {
		return m_xFrom;
	}

	public void setXFrom(float value) {
		m_xFrom = value;
	}

	public float getYFrom() {
		return m_yFrom;
	}

	public void setYFrom(float value) {
		m_yFrom = value;
	}

	public float getXTo() {
		return m_xTo;
	}

	public void setXTo(float value) {
		m_xTo = value;
	}

	public float getYTo() {
		return m_yTo;
	}

	public void setYTo(float value) {
		m_yTo = value;
	}

	public int getBehaviorOrigin() {
		return m_behaviorOrigin;
	}

	public void setBehaviorOrigin(int value) {
		m_behaviorOrigin = value;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		// The length is reset before the header is written, so the header always says 32. That
		// holds even when readHeader had read a different length.
		setLength(32);
		writeOutHeader(out);
		// This order must match the constructor's offsets, 8 through 36, or a written record reads
		// back with its fields shifted.
		writeLittleEndian(m_flags, out);
		LittleEndian.putFloat(m_xBy, out);
		LittleEndian.putFloat(m_yBy, out);
		LittleEndian.putFloat(m_xFrom, out);
		LittleEndian.putFloat(m_yFrom, out);
		LittleEndian.putFloat(m_xTo, out);
		LittleEndian.putFloat(m_yTo, out);
		writeLittleEndian(m_behaviorOrigin, out);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}
}
