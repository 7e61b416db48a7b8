/*
 * Reads the custom-show container as a header followed by the child records found in its remaining
 * bytes. writeOut passes its own options, type and children to the container's generic writer.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.slideshow;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Container record of type 1040: the custom shows of the presentation, one named show container each.
 */
public class NamedShowsContainer extends RecordContainer {

	public static final int TYPE = 1040;

	public NamedShowsContainer() {
		setOptions((short) 0x000F);
		setType((short) TYPE);
	}

	public NamedShowsContainer(byte[] source, int start, int len) {
		readHeader(source, start);
		// len includes the 8-byte header, so the children span len - 8 bytes from start + 8.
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
