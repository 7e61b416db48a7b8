package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Container record of type 1043: the view settings of the outline text pane of the notes view: its zoom.
 */
public class NotesTextViewInfoContainer extends RecordContainer {

	public static final int TYPE = 1043;

	public NotesTextViewInfoContainer() {
		setOptions((short) 0x000F);
		setType((short) TYPE);
	}

	public NotesTextViewInfoContainer(byte[] source, int start, int len) {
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
