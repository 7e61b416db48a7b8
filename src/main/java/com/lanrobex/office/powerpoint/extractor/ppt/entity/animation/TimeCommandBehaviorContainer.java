/*
 * Models the command-behavior container record: a command atom, an optional TimeVariant holding
 * the command, and the shared TimeBehaviorContainer. The no-argument constructor creates only the
 * atom and the behavior container. The byte constructor splits the body into child records and
 * maps each one to its field by type. Serialization writes m_children, not the fields.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * @category 动画
 */
public class TimeCommandBehaviorContainer extends RecordContainer {

	public static final int TIMECOMMANDBEHAVIORCONTAINER = 0;
	public static final int TYPE = 61746;
	private TimeCommandBehaviorAtom m_timeCommandBehaviorAtom;
	/**
	 * Filled by any TimeVariant child, whatever its instance value; if several are present, the
	 * last one is kept.
	 */
	private TimeVariant m_command;
	private TimeBehaviorContainer m_timeBehaviorContainer;

	public TimeCommandBehaviorContainer() {
		super();
		setOptions((short) 15);
		// The short -3790 carries the same 16 bits as TYPE 61746.
		setType((short) -3790);

		m_timeCommandBehaviorAtom = new TimeCommandBehaviorAtom();
		appendChildRecord(m_timeCommandBehaviorAtom);
		m_timeBehaviorContainer = new TimeBehaviorContainer();
		appendChildRecord(m_timeBehaviorContainer);
	}

	/**
	 * The header begins at start and the children occupy len - 8 bytes after it; for each type the
	 * last matching child wins.
	 */
	public TimeCommandBehaviorContainer(byte[] b, int start, int len) {
		readHeader(b, start);
		m_children = Record.findChildRecords(b, start + 8, len - 8);
		for (int i = 0; i != m_children.length; ++i) {
			if (m_children[i] instanceof TimeCommandBehaviorAtom) {
				m_timeCommandBehaviorAtom = (TimeCommandBehaviorAtom) m_children[i];
			} else if (m_children[i] instanceof TimeVariant) {
				m_command = (TimeVariant) m_children[i];
			} else if (m_children[i] instanceof TimeBehaviorContainer) {
				m_timeBehaviorContainer = (TimeBehaviorContainer) m_children[i];
			}
		}
	}

	public TimeCommandBehaviorAtom getTimeCommandBehaviorAtom() {
		return m_timeCommandBehaviorAtom;
	}

	public void setTimeCommandBehaviorAtom(TimeCommandBehaviorAtom atom) {
		m_timeCommandBehaviorAtom = atom;
	}

	public TimeVariant getCommand() {
		return m_command;
	}

	public void setCommand(TimeVariant command) {
		m_command = command;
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
		return 61746;
	}
}
