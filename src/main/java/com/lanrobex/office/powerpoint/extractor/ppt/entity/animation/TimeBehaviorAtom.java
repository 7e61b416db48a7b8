package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Atom record of type 0xF133: The common settings of an animation behavior: which of its properties are used, how it adds to and accumulates with other behaviors, and how it transforms.
 */
public class TimeBehaviorAtom extends RecordAtom {

	public static final int TYPE = 0xF133;

	private int m_behaviorFlags;
	private int m_behaviorAdditive;
	private int m_behaviorAccumulate;
	private int m_behaviorTransform;

	public TimeBehaviorAtom() {
		setOptions((short) 0);
		setType((short) TYPE);
		setLength(16);
	}

	/**
	 * Reads the body that follows the 8-byte header at start; len counts the header too.
	 */
	public TimeBehaviorAtom(byte[] source, int start, int len) {
		readHeader(source, start);
		m_behaviorFlags = LittleEndian.getInt(source, start + 8);
		m_behaviorAdditive = LittleEndian.getInt(source, start + 12);
		m_behaviorAccumulate = LittleEndian.getInt(source, start + 16);
		m_behaviorTransform = LittleEndian.getInt(source, start + 20);
	}

	public int getBehaviorFlags() {
		return m_behaviorFlags;
	}

	public void setBehaviorFlags(int value) {
		m_behaviorFlags = value;
	}

	public int getBehaviorAdditive() {
		return m_behaviorAdditive;
	}

	public void setBehaviorAdditive(int value) {
		m_behaviorAdditive = value;
	}

	public int getBehaviorAccumulate() {
		return m_behaviorAccumulate;
	}

	public void setBehaviorAccumulate(int value) {
		m_behaviorAccumulate = value;
	}

	public int getBehaviorTransform() {
		return m_behaviorTransform;
	}

	public void setBehaviorTransform(int value) {
		m_behaviorTransform = value;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		setLength(16);
		writeOutHeader(out);
		writeLittleEndian(m_behaviorFlags, out);
		writeLittleEndian(m_behaviorAdditive, out);
		writeLittleEndian(m_behaviorAccumulate, out);
		writeLittleEndian(m_behaviorTransform, out);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}
}
