/*
 * Models a container record that pairs a time scale behavior atom with a TimeBehaviorContainer. A
 * record is either built with both children or parsed from bytes, and in parsing the matching
 * children are also bound to typed fields. writeOut serializes m_children, so children are written
 * in the order held there.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The TimeScaleBehaviorContainer record specifies a particular type of timing
 * node referred to as a time scale behavior node.
 */
public class TimeScaleBehaviorContainer extends RecordContainer
{

	public static final int TYPE = 0xF130;
	public static final int TIMESCALEBEHAVIORCONTAINER = 0;
	private TimeScaleBehaviorAtom m_timeScaleBehaviorAtom;
	private TimeBehaviorContainer m_timeBehaviorContainer;

	public TimeScaleBehaviorContainer()
	{
		super();
		setOptions((short) 0x000F);
		setType((short) TYPE);
		appendChildRecord(m_timeScaleBehaviorAtom = new TimeScaleBehaviorAtom());
		// Write order follows append order, so the atom precedes the behavior container.
		appendChildRecord(m_timeBehaviorContainer = new TimeBehaviorContainer());
	}

	public TimeScaleBehaviorContainer(byte[] source, int start, int len)
	{
		super();
		readHeader(source, start);
		// Children start after the 8-byte header. Records of other types stay in m_children
		// without a field, and a repeated type leaves the field on the last match.
		m_children = Record.findChildRecords(source, start + 8, len - 8);

		for (int i = 0; i != m_children.length; ++i)
		{
			if (m_children[i] instanceof TimeScaleBehaviorAtom)
			{
				m_timeScaleBehaviorAtom = (TimeScaleBehaviorAtom) m_children[i];
			}
			else if (m_children[i] instanceof TimeBehaviorContainer)
			{
				m_timeBehaviorContainer = (TimeBehaviorContainer) m_children[i];
			}
		}
	}

	public TimeScaleBehaviorAtom getTimeScaleBehaviorAtom()
	{
		return m_timeScaleBehaviorAtom;
	}

	public void setTimeScaleBehaviorAtom(TimeScaleBehaviorAtom timeScaleBehaviorAtom)
	{
		m_timeScaleBehaviorAtom = timeScaleBehaviorAtom;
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
		// The header values come from getOptions and getType, and the typed fields are not read
		// here.
		writeOut(getOptions(), getType(), m_children, out);
	}

	@Override
	public long getRecordType()
	{
		return TYPE;
	}

}
