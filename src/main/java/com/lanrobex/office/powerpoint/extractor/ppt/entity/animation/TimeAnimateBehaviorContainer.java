/*
 * Models an animate-behavior container record: an 8-byte header followed by child records, with
 * typed references kept to the behavior atom, an optional value list, up to three by/from/to
 * variants and the shared TimeBehaviorContainer. The no-argument constructor builds the two
 * required children, and the byte constructor lets the generic child finder split the body before
 * a type scan fills the fields. Output is produced from m_children alone, so the fields and the
 * child array agree after construction, but a setter changes only its field and not what writeOut
 * emits.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * @category 动画
 */
public class TimeAnimateBehaviorContainer extends RecordContainer {

	private TimeAnimateBehaviorAtom m_timeAnimateBehaviorAtom;
	private TimeAnimationValueListContainer m_animateValueList;
	private TimeVariant m_varBy;
	private TimeVariant m_varFrom;
	private TimeVariant m_varTo;
	private TimeBehaviorContainer m_timeBehaviorContainer;
	/**
	 * Read as an unsigned 16-bit value this is the same as the short -3797 passed to setType,
	 * since 65536 - 3797 = 61739.
	 */
	public static final int TYPE = 61739;
	public static final int TIMEANIMATEBEHAVIORCONTAINER = 0;
	/**
	 * VARBY, VARFROM and VARTO are compared with the instance field of each TimeVariant child to
	 * decide which slot it fills.
	 */
	public static final int VARBY = 1;
	public static final int VARFROM = 2;
	public static final int VARTO = 3;

	public TimeAnimateBehaviorContainer() {
		super();
		setOptions((short) 15);
		setType((short) -3797);

		m_timeAnimateBehaviorAtom = new TimeAnimateBehaviorAtom();
		appendChildRecord(m_timeAnimateBehaviorAtom);
		m_timeBehaviorContainer = new TimeBehaviorContainer();
		appendChildRecord(m_timeBehaviorContainer);
	}

	/**
	 * The header starts at pos and the children fill the len - 8 bytes right after it; if a child
	 * type appears more than once, the later one overwrites the field.
	 */
	public TimeAnimateBehaviorContainer(byte[] buf, int pos, int len) {
		readHeader(buf, pos);
		m_children = Record.findChildRecords(buf, pos + 8, len - 8);
		for (int i = 0; i != m_children.length; ++i) {
			if (m_children[i] instanceof TimeAnimateBehaviorAtom) {
				m_timeAnimateBehaviorAtom = (TimeAnimateBehaviorAtom) m_children[i];
			} else if (m_children[i] instanceof TimeAnimationValueListContainer) {
				m_animateValueList = (TimeAnimationValueListContainer) m_children[i];
			} else if (m_children[i] instanceof TimeVariant) {
				TimeVariant var = (TimeVariant) m_children[i];
				// The instance value picks the slot, for example instance 2 goes to m_varFrom; a
				// variant with any other instance stays in m_children with no field pointing to
				// it.
				short instance = var.getInstance();
				switch (instance) {
				case TimeAnimateBehaviorContainer.VARBY:
					m_varBy = var;
					break;
				case TimeAnimateBehaviorContainer.VARFROM:
					m_varFrom = var;
					break;
				case TimeAnimateBehaviorContainer.VARTO:
					m_varTo = var;
					break;
				}
			} else if (m_children[i] instanceof TimeBehaviorContainer) {
				m_timeBehaviorContainer = (TimeBehaviorContainer) m_children[i];
			}
		}
	}

	public TimeAnimateBehaviorAtom getTimeAnimateBehaviorAtom() {
		return m_timeAnimateBehaviorAtom;
	}

	public void setTimeAnimateBehaviorAtom(TimeAnimateBehaviorAtom timeAnimateBehaviorAtom) {
		m_timeAnimateBehaviorAtom = timeAnimateBehaviorAtom;
	}

	public TimeAnimationValueListContainer getAnimateValueList() {
		return m_animateValueList;
	}

	public void setAnimateValueList(TimeAnimationValueListContainer animateValueList) {
		m_animateValueList = animateValueList;
	}

	public TimeVariant getVarBy() {
		return m_varBy;
	}

	public void setVarBy(TimeVariant varBy) {
		m_varBy = varBy;
	}

	public TimeVariant getVarFrom() {
		return m_varFrom;
	}

	public void setVarFrom(TimeVariant varFrom) {
		m_varFrom = varFrom;
	}

	public TimeVariant getVarTo() {
		return m_varTo;
	}

	public void setVarTo(TimeVariant varTo) {
		m_varTo = varTo;
	}

	public TimeBehaviorContainer getTimeBehaviorContainer() {
		return m_timeBehaviorContainer;
	}

	public void setTimeBehaviorContainer(TimeBehaviorContainer timeBehaviorContainer) {
		m_timeBehaviorContainer = timeBehaviorContainer;
	}

	@Override
	public void writeOut(OutputStream stream) throws IOException {
		// Children are written in array order after a header built from the stored options and
		// type.
		writeOut(getOptions(), getType(), m_children, stream);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}
}
