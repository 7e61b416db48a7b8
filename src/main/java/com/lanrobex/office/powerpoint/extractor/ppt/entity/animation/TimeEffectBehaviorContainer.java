/*
 * Models a container record that groups a time effect behavior atom, up to three TimeVariant
 * children and a TimeBehaviorContainer. A record is either built with default children or parsed
 * from a byte array, and in parsing each recognised child is also bound to a typed field. The
 * fields refer to objects held in m_children. writeOut serializes only m_children, so children are
 * written in the order held there.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The TimeEffectBehaviorContainer specifies a particular type of timing node
 * referred to as a time effect behavior node.
 */
public class TimeEffectBehaviorContainer extends RecordContainer
{

	public static final int TYPE = 0xF12D;
	/**
	 * Instance numbers compared with TimeVariant.getInstance() during parsing: 1, 2 and 3 select
	 * the transition, progress and runtime context fields.
	 */
	public static final int TIMEEFFECTBEHAVIORCONTAINER = 0;
	public static final int TRANSITION = 1;
	public static final int PROGRESS = 2;
	public static final int RUNTIMECONTEXT = 3;
	private TimeEffectBehaviorAtom m_timeEffectBehaviorAtom;
	private TimeVariant m_transition;
	private TimeVariant m_progress;
	private TimeVariant m_runtimeContext;
	private TimeBehaviorContainer m_timeBehaviorContainer;

	public TimeEffectBehaviorContainer()
	{
		super();
		setOptions((short) 0x000F);
		setType((short) TYPE);
		// Append order is write order: the atom first, then the TimeVariant kept as transition,
		// then the behavior container. Progress and runtime context start as null.
		appendChildRecord(m_timeEffectBehaviorAtom = new TimeEffectBehaviorAtom());
		appendChildRecord(m_transition = new TimeVariant(3));
		appendChildRecord(m_timeBehaviorContainer = new TimeBehaviorContainer());
	}

	public TimeEffectBehaviorContainer(byte[] source, int start, int len)
	{
		super();
		readHeader(source, start);
		// The first 8 bytes are this record's header, so children are scanned from start + 8 over
		// len - 8 bytes; for example, start 100 and len 48 scans bytes 108 to 147.
		m_children = Record.findChildRecords(source, start + 8, len - 8);

		for (int i = 0; i != m_children.length; ++i)
		{
			if (m_children[i] instanceof TimeEffectBehaviorAtom)
			{
				m_timeEffectBehaviorAtom = (TimeEffectBehaviorAtom) m_children[i];
			}
			else if (m_children[i] instanceof TimeVariant)
			{
				TimeVariant var = (TimeVariant) m_children[i];
				short instance = var.getInstance();
				// A TimeVariant whose instance is not 1, 2 or 3 stays in m_children and is written
				// out, but no field refers to it. A repeated instance overwrites the earlier
				// binding.
				switch (instance)
				{
				case TRANSITION:
					m_transition = var;
					break;
				case PROGRESS:
					m_progress = var;
					break;
				case RUNTIMECONTEXT:
					m_runtimeContext = var;
					break;
				}
			}
			else if (m_children[i] instanceof TimeBehaviorContainer)
			{
				m_timeBehaviorContainer = (TimeBehaviorContainer) m_children[i];
			}
		}
	}

	public TimeEffectBehaviorAtom getTimeEffectBehaviorAtom()
	{
		return m_timeEffectBehaviorAtom;
	}

	public void setTimeEffectBehaviorAtom(TimeEffectBehaviorAtom timeEffectBehaviorAtom)
	{
		m_timeEffectBehaviorAtom = timeEffectBehaviorAtom;
	}

	public TimeVariant getTransition()
	{
		return m_transition;
	}

	public void setTransition(TimeVariant transition)
	{
		m_transition = transition;
	}

	public TimeVariant getProgress()
	{
		return m_progress;
	}

	public void setProgress(TimeVariant progress)
	{
		m_progress = progress;
	}

	public TimeVariant getRuntimeContext()
	{
		return m_runtimeContext;
	}

	public void setRuntimeContext(TimeVariant runtimeContext)
	{
		m_runtimeContext = runtimeContext;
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
		// The header uses this record's options and type, and the body comes from m_children
		// alone; the typed fields are not read here.
		writeOut(getOptions(), getType(), m_children, out);
	}

	@Override
	public long getRecordType()
	{
		return TYPE;
	}

}
