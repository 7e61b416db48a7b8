/*
 * Models a container record that holds a time motion behavior atom, optional TimeVariant children
 * and a TimeBehaviorContainer. A record is either built with default children or parsed from a
 * byte array, and in parsing each recognised child is also bound to a typed field. Of the setters,
 * only setMotionPath edits the child list itself. writeOut serializes m_children, so the write
 * order is the order held there.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The TimeMotionBehaviorContainer record specifies a particular type of timing
 * node referred to as a time motion behavior node.
 */
public class TimeMotionBehaviorContainer extends RecordContainer
{

	public static final int TYPE = 0xF12E;
	public static final int TIMEMOTIONBEHAVIORCONTAINER = 0;
	/**
	 * Instance number that marks a TimeVariant child as the motion path; a TimeVariant with any
	 * other instance is taken as reserved.
	 */
	public static final int MOTIONPATH = 1;
	private TimeMotionBehaviorAtom m_timeMotionBehaviorAtom;
	private TimeVariant m_motionPath;
	private TimeVariant m_reserved;
	private TimeBehaviorContainer m_timeBehaviorContainer;

	public TimeMotionBehaviorContainer()
	{
		super();
		setOptions((short) 0x000F);
		setType((short) TYPE);
		appendChildRecord(m_timeMotionBehaviorAtom = new TimeMotionBehaviorAtom());
		// No motion path is created by default; setMotionPath later inserts one directly after the
		// atom.
		appendChildRecord(m_timeBehaviorContainer = new TimeBehaviorContainer());
	}

	public TimeMotionBehaviorContainer(byte[] source, int start, int len)
	{
		super();
		readHeader(source, start);
		m_children = Record.findChildRecords(source, start + 8, len - 8);

		for (int i = 0; i != m_children.length; ++i)
		{
			if (m_children[i] instanceof TimeMotionBehaviorAtom)
			{
				m_timeMotionBehaviorAtom = (TimeMotionBehaviorAtom) m_children[i];
			}
			else if (m_children[i] instanceof TimeVariant)
			{
				TimeVariant var = (TimeVariant) m_children[i];
				short instance = var.getInstance();
				// When several non-motion-path TimeVariants appear, m_reserved keeps the last one
				// found, and repeated motion paths behave the same way.
				if (instance == MOTIONPATH)
					m_motionPath = var;
				else
					m_reserved = var;
			}
			else if (m_children[i] instanceof TimeBehaviorContainer)
			{
				m_timeBehaviorContainer = (TimeBehaviorContainer) m_children[i];
			}
		}
	}

	public TimeMotionBehaviorAtom getTimeMotionBehaviorAtom()
	{
		return m_timeMotionBehaviorAtom;
	}

	public void setTimeMotionBehaviorAtom(TimeMotionBehaviorAtom timeMotionBehaviorAtom)
	{
		m_timeMotionBehaviorAtom = timeMotionBehaviorAtom;
	}

	public TimeVariant getMotionPath()
	{
		return m_motionPath;
	}

	public void setMotionPath(TimeVariant motionPath)
	{
		// The current motion path is taken out of the child list first, so a replacement leaves a
		// single motion path child, and passing null only removes it. A new path is placed right
		// after the atom.
		removeChild(m_motionPath);
		if (motionPath != null)
			addChildAfter(motionPath, m_timeMotionBehaviorAtom);
		m_motionPath = motionPath;
	}

	public TimeVariant getReserved()
	{
		return m_reserved;
	}

	public void setReserved(TimeVariant reserved)
	{
		m_reserved = reserved;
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
		writeOut(getOptions(), getType(), m_children, out);
	}

	@Override
	public long getRecordType()
	{
		return TYPE;
	}

}
