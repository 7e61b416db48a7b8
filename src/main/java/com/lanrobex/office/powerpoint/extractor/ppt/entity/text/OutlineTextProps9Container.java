package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Container record of type 4014: the PowerPoint 2000 properties of the outline's text, one entry for each text box that has them (in the "___PPT9" binary tag).
 */
public class OutlineTextProps9Container extends RecordContainer {

	public static final int TYPE = 4014;

	public OutlineTextProps9Container() {
		setOptions((short) 0x000F);
		setType((short) TYPE);
	}

	public OutlineTextProps9Container(byte[] source, int start, int len) {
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
