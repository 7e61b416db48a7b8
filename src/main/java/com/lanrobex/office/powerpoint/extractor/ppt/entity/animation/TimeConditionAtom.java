package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Atom record of type 0xF128: A condition of a time node: the object and event that trigger it, its id and its delay.
 */
public class TimeConditionAtom extends RecordAtom {

	public static final int TYPE = 0xF128;

	private int m_triggerObject;
	private int m_triggerEvent;
	private int m_id;
	private int m_delay;

	public TimeConditionAtom() {
		setOptions((short) 0);
		setType((short) TYPE);
		setLength(16);
	}

	/**
	 * Reads the body that follows the 8-byte header at start; len counts the header too.
	 */
	public TimeConditionAtom(byte[] source, int start, int len) {
		readHeader(source, start);
		m_triggerObject = LittleEndian.getInt(source, start + 8);
		m_triggerEvent = LittleEndian.getInt(source, start + 12);
		m_id = LittleEndian.getInt(source, start + 16);
		m_delay = LittleEndian.getInt(source, start + 20);
	}

	public int getTriggerObject() {
		return m_triggerObject;
	}

	public void setTriggerObject(int value) {
		m_triggerObject = value;
	}

	public int getTriggerEvent() {
		return m_triggerEvent;
	}

	public void setTriggerEvent(int value) {
		m_triggerEvent = value;
	}

	public int getId() {
		return m_id;
	}

	public void setId(int value) {
		m_id = value;
	}

	public int getDelay() {
		return m_delay;
	}

	public void setDelay(int value) {
		m_delay = value;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		setLength(16);
		writeOutHeader(out);
		writeLittleEndian(m_triggerObject, out);
		writeLittleEndian(m_triggerEvent, out);
		writeLittleEndian(m_id, out);
		writeLittleEndian(m_delay, out);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}
}
