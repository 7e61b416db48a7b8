/*
 * Models the color-behavior container record, which pairs a TimeColorBehaviorAtom with the shared
 * TimeBehaviorContainer. Both children are created by the no-argument constructor, while the byte
 * constructor splits the body into child records and then calls findInterestingChildren to point
 * the two fields at them. Writing always emits m_children, so the fields serve only for reading
 * and navigation.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * @category 动画
 */
public class TimeColorBehaviorContainer extends RecordContainer {

	public static final int TIMECOLORBEHAVIORCONTAINER = 0;
	public static final int TYPE = 61740;
	private TimeColorBehaviorAtom m_timeColorBehaviorAtom;
	private TimeBehaviorContainer m_timeBehaviorContainer;

	public TimeColorBehaviorContainer() {
		super();
		setOptions((short) 15);
		// -3796 as a short has the same 16 bits as TYPE 61740.
		setType((short) -3796);

		m_timeColorBehaviorAtom = new TimeColorBehaviorAtom();
		appendChildRecord(m_timeColorBehaviorAtom);
		m_timeBehaviorContainer = new TimeBehaviorContainer();
		appendChildRecord(m_timeBehaviorContainer);
	}

	/**
	 * The header begins at start and the children fill the len - 8 bytes after it.
	 */
	public TimeColorBehaviorContainer(byte[] b, int start, int len) {
		readHeader(b, start);
		m_children = Record.findChildRecords(b, start + 8, len - 8);
		findInterestingChildren();
	}

	/**
	 * Public, so it can be run again after m_children changes; it never clears a field, so a type
	 * that is no longer present keeps its old reference, and an empty child array leaves both
	 * fields as they were.
	 */
	public void findInterestingChildren() {
		if (m_children.length > 0) {
			for (int i = 0; i != m_children.length; ++i) {
				if (m_children[i] instanceof TimeColorBehaviorAtom) {
					m_timeColorBehaviorAtom = (TimeColorBehaviorAtom) m_children[i];
				} else if (m_children[i] instanceof TimeBehaviorContainer) {
					m_timeBehaviorContainer = (TimeBehaviorContainer) m_children[i];
				}
			}
		}
	}

	public TimeColorBehaviorAtom getTimeColorBehaviorAtom() {
		return m_timeColorBehaviorAtom;
	}

	public void setTimeColorBehaviorAtom(TimeColorBehaviorAtom atom) {
		m_timeColorBehaviorAtom = atom;
	}

	public TimeBehaviorContainer getTimeBehaviorContainer() {
		return m_timeBehaviorContainer;
	}

	public void setTimeBehaviorContainer(TimeBehaviorContainer container) {
		m_timeBehaviorContainer = container;
	}

	@Override
	public void writeOut(OutputStream stream) throws IOException {
		writeOut(getOptions(), getType(), m_children, stream);
	}

	@Override
	public long getRecordType() {
		// Returns the literal that equals TYPE.
		return 61740;
	}
}
