package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Container record of type 0xF13C: the element an animation acts on: a shape, text range, sound or the slide, as a visual shape or page atom.
 */
public class ClientVisualElementContainer extends RecordContainer {

	public static final int TYPE = 0xF13C;

	public ClientVisualElementContainer() {
		setOptions((short) 0x000F);
		setType((short) TYPE);
	}

	public ClientVisualElementContainer(byte[] source, int start, int len) {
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
