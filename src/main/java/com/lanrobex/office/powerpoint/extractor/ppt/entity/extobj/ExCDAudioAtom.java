/*
 * Reads and writes a fixed 16-byte atom that marks a range of an audio CD. The reading constructor
 * takes the fields at fixed offsets after the 8-byte header, the setters change them, and writeOut
 * puts the header and the fields back in the same order.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Atom record of type 4114: The part of an audio CD that plays: start track, start minute/second/frame, end track, end minute/second/frame.
 */
public class ExCDAudioAtom extends RecordAtom {

	public static final int TYPE = 4114;

	private int m_startTrack;
	private byte m_startMinute;
	private byte m_startSecond;
	private byte m_startFrame;
	private byte m_startUnused;
	private int m_endTrack;
	private byte m_endMinute;
	private byte m_endSecond;
	private byte m_endFrame;
	private byte m_endUnused;

	/**
	 * A fresh atom has options 0, this type and the 16-byte body length, with every field zero.
	 */
	public ExCDAudioAtom() {
		setOptions((short) 0);
		setType((short) TYPE);
		setLength(16);
	}

	/**
	 * Reads the body that follows the 8-byte header at start; len counts the header too.
	 */
	public ExCDAudioAtom(byte[] source, int start, int len) {
		// len is not used: the fields are read at fixed offsets, so source needs at least 24 bytes
		// from start or reading fails with an exception.
		readHeader(source, start);
		// Body layout: the start track as a 4-byte int at +8, then one byte each for minute,
		// second, frame and unused at +12 to +15.
		m_startTrack = LittleEndian.getInt(source, start + 8);
		m_startMinute = source[start + 12];
		m_startSecond = source[start + 13];
		m_startFrame = source[start + 14];
		m_startUnused = source[start + 15];
		// The end half repeats that layout at +16 to +23.
		m_endTrack = LittleEndian.getInt(source, start + 16);
		m_endMinute = source[start + 20];
		m_endSecond = source[start + 21];
		m_endFrame = source[start + 22];
		m_endUnused = source[start + 23];
	}

	public int getStartTrack() {
		return m_startTrack;
	}

	public void setStartTrack(int value) {
		m_startTrack = value;
	}

	public byte getStartMinute() {
		return m_startMinute;
	}

	public void setStartMinute(byte value) {
		m_startMinute = value;
	}

	public byte getStartSecond() {
		return m_startSecond;
	}

	public void setStartSecond(byte value) {
		m_startSecond = value;
	}

	public byte getStartFrame() {
		return m_startFrame;
	}

	public void setStartFrame(byte value) {
		m_startFrame = value;
	}

	public byte getStartUnused() {
		return m_startUnused;
	}

	public void setStartUnused(byte value) {
		m_startUnused = value;
	}

	public int getEndTrack() {
		return m_endTrack;
	}

	public void setEndTrack(int value) {
		m_endTrack = value;
	}

	public byte getEndMinute() {
		return m_endMinute;
	}

	public void setEndMinute(byte value) {
		m_endMinute = value;
	}

	public byte getEndSecond() {
		return m_endSecond;
	}

	public void setEndSecond(byte value) {
		m_endSecond = value;
	}

	public byte getEndFrame() {
		return m_endFrame;
	}

	public void setEndFrame(byte value) {
		m_endFrame = value;
	}

	public byte getEndUnused() {
		return m_endUnused;
	}

	public void setEndUnused(byte value) {
		m_endUnused = value;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		// Resets the length so the header always declares 16, the body this method writes,
		// whatever length was read.
		setLength(16);
		writeOutHeader(out);
		writeLittleEndian(m_startTrack, out);
		writeLittleEndian(m_startMinute, out);
		writeLittleEndian(m_startSecond, out);
		writeLittleEndian(m_startFrame, out);
		writeLittleEndian(m_startUnused, out);
		writeLittleEndian(m_endTrack, out);
		writeLittleEndian(m_endMinute, out);
		writeLittleEndian(m_endSecond, out);
		writeLittleEndian(m_endFrame, out);
		writeLittleEndian(m_endUnused, out);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}
}
