package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.sound;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Atom record of type 2021: The seed of the ids of the sounds of the document.
 */
public class SoundCollectionAtom extends RecordAtom {

	public static final int TYPE = 2021;

	private int m_soundIdSeed;

	public SoundCollectionAtom() {
		setOptions((short) 0);
		setType((short) TYPE);
		setLength(4);
	}

	/**
	 * Reads the body that follows the 8-byte header at start; len counts the header too.
	 */
	public SoundCollectionAtom(byte[] source, int start, int len) {
		readHeader(source, start);
		m_soundIdSeed = LittleEndian.getInt(source, start + 8);
	}

	public int getSoundIdSeed() {
		return m_soundIdSeed;
	}

	public void setSoundIdSeed(int value) {
		m_soundIdSeed = value;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		setLength(4);
		writeOutHeader(out);
		writeLittleEndian(m_soundIdSeed, out);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}
}
