/*
 * Holds the timing-behavior part that the animate, color and command behavior containers each
 * embed: a behavior atom, an optional string list, an optional property list and a client visual
 * element container. The no-argument constructor appends the atom and the visual element container
 * as children. The byte constructor splits the body into child records and points each field at
 * the matching child. Serialization goes through m_children only, so replacing a field with a
 * setter does not change the written record.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * @category 动画
 */
public class TimeBehaviorContainer extends RecordContainer {

	public static final int TIMEBEHAVIORCONTAINER = 0;
	public static final int TYPE = 61738;

	private TimeBehaviorAtom m_timeBehaviorAtom;
	private TimeStringListContainer m_timeStringListContainer;
	private TimePropertyList m_timePropertyList4TimeBehavior;
	private ClientVisualElementContainer m_clientVisualElementContainer;

	public TimeBehaviorContainer() {
		super();

		setOptions((short) 15);
		// The short -3798 carries the same 16 bits as TYPE 61738 (65536 - 3798).
		setType((short) -3798);

		m_timeBehaviorAtom = new TimeBehaviorAtom();
		appendChildRecord(m_timeBehaviorAtom);
		m_clientVisualElementContainer = new ClientVisualElementContainer();
		appendChildRecord(m_clientVisualElementContainer);
	}

	/**
	 * The header begins at start and the children occupy len - 8 bytes after it; a later child of
	 * the same type overwrites an earlier one, and children of other types are kept only in
	 * m_children.
	 */
	public TimeBehaviorContainer(byte[] b, int start, int len) {
		readHeader(b, start);
		m_children = Record.findChildRecords(b, start + 8, len - 8);
		for (int i = 0; i != m_children.length; ++i) {
			if (m_children[i] instanceof TimeBehaviorAtom) {
				m_timeBehaviorAtom = (TimeBehaviorAtom) m_children[i];
			} else if (m_children[i] instanceof TimeStringListContainer) {
				m_timeStringListContainer = (TimeStringListContainer) m_children[i];
			} else if (m_children[i] instanceof TimePropertyList) {
				m_timePropertyList4TimeBehavior = (TimePropertyList) m_children[i];
			} else if (m_children[i] instanceof ClientVisualElementContainer) {
				m_clientVisualElementContainer = (ClientVisualElementContainer) m_children[i];
			}
		}
	}

	public TimeBehaviorAtom getTimeBehaviorAtom() {
		return m_timeBehaviorAtom;
	}

	public void setTimeBehaviorAtom(TimeBehaviorAtom timeBehaviorAtom) {
		m_timeBehaviorAtom = timeBehaviorAtom;
	}

	public TimeStringListContainer getTimeStringListContainer() {
		return m_timeStringListContainer;
	}

	public void setTimeStringListContainer(TimeStringListContainer timeStringListContainer) {
		m_timeStringListContainer = timeStringListContainer;
	}

	public TimePropertyList getTimePropertyList4TimeBehavior() {
		return m_timePropertyList4TimeBehavior;
	}

	public void setTimePropertyList4TimeBehavior(TimePropertyList timePropertyList4TimeBehavior) {
		m_timePropertyList4TimeBehavior = timePropertyList4TimeBehavior;
	}

	public ClientVisualElementContainer getClientVisualElementContainer() {
		return m_clientVisualElementContainer;
	}

	public void setClientVisualElementContainer(ClientVisualElementContainer clientVisualElementContainer) {
		m_clientVisualElementContainer = clientVisualElementContainer;
	}

	@Override
	public void writeOut(OutputStream stream) throws IOException {
		writeOut(getOptions(), getType(), m_children, stream);
	}

	@Override
	public long getRecordType() {
		// Returns the literal that equals TYPE.
		return 61738;
	}
}
