package com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Atom record of type 4115: An embedded WAV sound: the persist id of its data and its duration.
 */
public class ExWAVAudioEmbeddedAtom extends RecordAtom {

	public static final int TYPE = 4115;

	private int m_soundPersistIdRef;
	private int m_duration;

	public ExWAVAudioEmbeddedAtom() {
		setOptions((short) 0);
		setType((short) TYPE);
		setLength(8);
	}

	/**
	 * Reads the body that follows the 8-byte header at start; len counts the header too.
	 */
	public ExWAVAudioEmbeddedAtom(byte[] source, int start, int len) {
		readHeader(source, start);
		m_soundPersistIdRef = LittleEndian.getInt(source, start + 8);
		m_duration = LittleEndian.getInt(source, start + 12);
	}

	public int getSoundPersistIdRef() {
		return m_soundPersistIdRef;
	}

	public void setSoundPersistIdRef(int value) {
		m_soundPersistIdRef = value;
	}

	public int getDuration() {
		return m_duration;
	}

	public void setDuration(int value) {
		m_duration = value;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		setLength(8);
		writeOutHeader(out);
		writeLittleEndian(m_soundPersistIdRef, out);
		writeLittleEndian(m_duration, out);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}
}
