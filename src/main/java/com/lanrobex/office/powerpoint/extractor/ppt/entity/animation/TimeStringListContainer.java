package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Container record of type 0xF13E: the string values of an animation behavior (such as the names of the attributes it animates), one TimeVariant each.
 */
public class TimeStringListContainer extends RecordContainer {

	public static final int TYPE = 0xF13E;

	public TimeStringListContainer() {
		setOptions((short) 0x000F);
		setType((short) TYPE);
	}

	public TimeStringListContainer(byte[] source, int start, int len) {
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
