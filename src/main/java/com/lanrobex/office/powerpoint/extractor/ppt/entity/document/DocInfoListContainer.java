package com.lanrobex.office.powerpoint.extractor.ppt.entity.document;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Container record of type 2000: the document's view settings and programmable tags (normal, slide, sorter and notes-text view containers, tags, VBA info).
 */
public class DocInfoListContainer extends RecordContainer {

	public static final int TYPE = 2000;

	public DocInfoListContainer() {
		setOptions((short) 0x000F);
		setType((short) TYPE);
	}

	public DocInfoListContainer(byte[] source, int start, int len) {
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
