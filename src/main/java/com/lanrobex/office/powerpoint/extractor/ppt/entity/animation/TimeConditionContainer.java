/*
 * Models a time-condition container record: a TimeConditionAtom, optionally followed by a
 * ClientVisualElementContainer that names the trigger object. Unlike the sibling containers, its
 * byte constructor does not scan for children generically; it reads the atom at a fixed size and
 * reads the visual element only when the atom's trigger object value is 1. The parsed children are
 * then placed in m_children, which is what writeOut serializes.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * @category 动画
 */
public class TimeConditionContainer extends RecordContainer {

	public static final int TYPE = 61733;

	private TimeConditionAtom m_timeConditionAtom;

	private ClientVisualElementContainer m_clientVisualElementContainer;

	/**
	 * A freshly built condition has only the atom as a child and no visual element container.
	 */
	public TimeConditionContainer() {
		super();
		setOptions((short) 15);
		setType((short) -3803);

		m_timeConditionAtom = new TimeConditionAtom();
		appendChildRecord(m_timeConditionAtom);
	}

	public TimeConditionContainer(byte[] b, int start, int len) {
		readHeader(b, start);

		List list = new ArrayList();

		// The atom is always read as a fixed 0x18 (24) bytes directly after the 8-byte header.
		m_timeConditionAtom = new TimeConditionAtom(b, start + 8 + 0, 0x18);
		list.add(m_timeConditionAtom);

		// The visual element takes the rest of the body; for a header length of 40 it is read from
		// start + 32 with length 16.
		if (1 == m_timeConditionAtom.getTriggerObject()) {
			m_clientVisualElementContainer = new ClientVisualElementContainer(b, start + 8 + 0x18, getLength() - 0x18);
			list.add(m_clientVisualElementContainer);
		} else {
			m_clientVisualElementContainer = null;
		}
		// The child array keeps the atom first and then, if present, the visual element container,
		// which is the order writeOut uses.
		m_children = (Record[]) list.toArray(new Record[list.size()]);
	}

	public TimeConditionAtom getTimeConditionAtom() {
		return m_timeConditionAtom;
	}

	public void setTimeConditionAtom(TimeConditionAtom m_timeConditionAtom) {
		this.m_timeConditionAtom = m_timeConditionAtom;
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
		return TYPE;
	}
}
