/*
 * Models a container record that pairs a time rotation behavior atom with a TimeBehaviorContainer.
 * A record is either built with both children or parsed from bytes, and in parsing the matching
 * children are also bound to the two typed fields. Children of other types remain in m_children
 * and are written back with the rest.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The TimeRotationBehaviorContainer record specifies a particular type of
 * timing node referred to as a time rotation behavior node.
 */
public class TimeRotationBehaviorContainer extends RecordContainer
{

	public static final int TYPE = 0xF12F;
	public static final int TIMEROTATIONBEHAVIORCONTAINER = 0;
	private TimeRotationBehaviorAtom m_timeRotationBehaviorAtom;
	private TimeBehaviorContainer m_timeBehaviorContainer;

	public TimeRotationBehaviorContainer()
	{
		super();
		setOptions((short) 0x000F);
		setType((short) TYPE);
		appendChildRecord(m_timeRotationBehaviorAtom = new TimeRotationBehaviorAtom());
		// Append order is write order, so the atom comes before the behavior container.
		appendChildRecord(m_timeBehaviorContainer = new TimeBehaviorContainer());
	}

	public TimeRotationBehaviorContainer(byte[] source, int start, int len)
	{
		super();
		readHeader(source, start);
		// Children start after the 8-byte header. A repeated atom or behavior container leaves the
		// field pointing at the last one found.
		m_children = Record.findChildRecords(source, start + 8, len - 8);

		for (int i = 0; i != m_children.length; ++i)
		{
			if (m_children[i] instanceof TimeRotationBehaviorAtom)
			{
				m_timeRotationBehaviorAtom = (TimeRotationBehaviorAtom) m_children[i];
			}
			else if (m_children[i] instanceof TimeBehaviorContainer)
			{
				m_timeBehaviorContainer = (TimeBehaviorContainer) m_children[i];
			}
		}
	}

	public TimeRotationBehaviorAtom getTimeRotationBehaviorAtom()
	{
		return m_timeRotationBehaviorAtom;
	}

	public void setTimeRotationBehaviorAtom(TimeRotationBehaviorAtom timeRotationBehaviorAtom)
	{
		m_timeRotationBehaviorAtom = timeRotationBehaviorAtom;
	}

	public TimeBehaviorContainer getTimeBehaviorContainer()
	{
		return m_timeBehaviorContainer;
	}

	public void setTimeBehaviorContainer(TimeBehaviorContainer timeBehaviorContainer)
	{
		m_timeBehaviorContainer = timeBehaviorContainer;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException
	{
		// The header comes from getOptions and getType and the body from m_children; the typed
		// fields play no part in the output.
		writeOut(getOptions(), getType(), m_children, out);
	}

	@Override
	public long getRecordType()
	{
		return TYPE;
	}

}
