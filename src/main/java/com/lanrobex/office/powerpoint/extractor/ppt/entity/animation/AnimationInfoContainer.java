package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Container record of type 0x1014 (RT_AnimationInfo): the animation a shape of a slide plays (its AnimationInfoAtom and, for a sound, the sound it plays).
 */
public class AnimationInfoContainer extends RecordContainer {

	public static final int TYPE = 0x1014;

	public AnimationInfoContainer() {
		setOptions((short) 0x000F);
		setType((short) TYPE);
	}

	public AnimationInfoContainer(byte[] source, int start, int len) {
		readHeader(source, start);
		m_children = Record.findChildRecords(source, start + 8, len - 8);
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		writeOut(getOptions(), getType(), m_children, out);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}
}
