package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Container record of type 4040: the East Asian line-breaking rules of the document (the kinsoku setting atom and the leading and following character strings).
 */
public class KinsokuContainer extends RecordContainer {

	public static final int TYPE = 4040;

	public KinsokuContainer() {
		setOptions((short) 0x000F);
		setType((short) TYPE);
	}

	public KinsokuContainer(byte[] source, int start, int len) {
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
