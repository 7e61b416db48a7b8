package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A TimeSetBehaviorContainer record holds a set behavior atom, the value to
 * set ("to") and the common behavior container.
 * 
 */
public class TimeSetBehaviorContainer extends RecordContainer {
	public static final int TIMESETBEHAVIORCONTAINER = 0;
	public static final int TYPE = (int) 61745l;

	// field members
	private TimeBehaviorContainer m_timeBehaviorContainer;
	private TimeSetBehaviorAtom m_timeSetBehaviorAtom;
	private TimeVariant m_to;

	/**
	 * Constructor
	 */
	public TimeSetBehaviorContainer() {
		// Option nibble 0x0f marks this record as a container.
		setOptions((short) 0x0f);
		setType((short) TimeSetBehaviorContainer.TYPE);

		m_timeSetBehaviorAtom = new TimeSetBehaviorAtom();
		appendChildRecord(m_timeSetBehaviorAtom);

		// string-typed value
		m_to = new TimeVariant(3);
		// The "to" value carries instance 1 in its header; the string type 3 is given no length by
		// the TimeVariant constructor.
		m_to.setInstance(1);
		appendChildRecord(m_to);
		// Children are appended in this order (atom, value, behavior), and writeOut emits them in
		// that order.
		m_timeBehaviorContainer = new TimeBehaviorContainer();
		appendChildRecord(m_timeBehaviorContainer);
	}

	/**
	 * Constructor
	 * 
	 * @param source
	 *            source
	 * @param start
	 *            start position
	 * @param len
	 *            length
	 */
	public TimeSetBehaviorContainer(byte[] source, int start, int len) {
		readHeader(source, start);
		// Children are parsed from just past the 8-byte record header; the body spans len - 8
		// bytes.
		m_children = Record.findChildRecords(source, start + 8, len - 8);

		// Each typed child is matched by class; a missing one leaves its field null, and a
		// repeated one keeps the last match.
		for (int i = 0; i != m_children.length; i++) {
			if (m_children[i] instanceof TimeSetBehaviorAtom) {
				m_timeSetBehaviorAtom = (TimeSetBehaviorAtom) m_children[i];
			} else if (m_children[i] instanceof TimeVariant) {
				m_to = (TimeVariant) m_children[i];
			} else if (m_children[i] instanceof TimeBehaviorContainer) {
				m_timeBehaviorContainer = (TimeBehaviorContainer) m_children[i];
			}
		}
	}

	/**
	 * GET Method
	 * 
	 * @return TimeSetBehaviorAtom return value
	 */
	public TimeSetBehaviorAtom getTimeSetBehaviorAtom() {
		return m_timeSetBehaviorAtom;
	}

	/**
	 * SET Method
	 * 
	 * @param value
	 *            value
	 */
	public void setTimeSetBehaviorAtom(TimeSetBehaviorAtom value) {
		if (value != null)
			addChildAfter(value, this.m_timeSetBehaviorAtom);
		removeChild(this.m_timeSetBehaviorAtom);
		this.m_timeSetBehaviorAtom = value;
	}

	/**
	 * GET Method
	 * 
	 * @return TimeVariant return value
	 */
	public TimeVariant getTo() {
		return m_to;
	}

	/**
	 * SET Method
	 * 
	 * @param value
	 *            value
	 */
	public void setTo(TimeVariant value) {
		if (value != null)
			addChildAfter(value, this.m_to);
		removeChild(this.m_to);
		this.m_to = value;
	}

	/**
	 * GET Method
	 * 
	 * @return TimeBehaviorContainer return value
	 */
	public TimeBehaviorContainer getTimeBehaviorContainer() {
		return m_timeBehaviorContainer;
	}

	/**
	 * SET Method
	 * 
	 * @param value
	 *            value
	 */
	public void setTimeBehaviorContainer(TimeBehaviorContainer value) {
		if (value != null)
			addChildAfter(value, this.m_timeBehaviorContainer);
		removeChild(this.m_timeBehaviorContainer);
		this.m_timeBehaviorContainer = value;
	}

	public long getRecordType() {
		return TYPE;
	}

	/**
	 * writeOut implementation
	 * 
	 * @param toos
	 *            toos
	 * @throws IOException
	 *             IOException
	 */
	public void writeOut(OutputStream toos) throws IOException {
		// Output is built from m_children, which the setters above keep in step with the fields.
		writeOut(getOptions(), getType(), m_children, toos);
	}
}
