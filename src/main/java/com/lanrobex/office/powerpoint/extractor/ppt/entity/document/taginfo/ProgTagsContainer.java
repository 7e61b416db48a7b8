package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.taginfo;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Container record of type 5000: the programmable tags of a document, slide or shape, each a
 * string tag or a binary tag (such as the "___PPT9"/"___PPT10" extension data).
 */
public class ProgTagsContainer extends RecordContainer {

	public static final int TYPE = 5000;

	public ProgTagsContainer() {
		setOptions((short) 0x000F);
		setType((short) TYPE);
	}

	public ProgTagsContainer(byte[] source, int start, int len) {
		readHeader(source, start);
		m_children = Record.findChildRecords(source, start + 8, len - 8);
	}

	/**
	 * The binary tags among the children, in order.
	 */
	public ProgBinaryTagContainer[] getProgBinaryTagContainers() {
		List<ProgBinaryTagContainer> tags = new ArrayList<ProgBinaryTagContainer>();
		for (Record child : m_children) {
			if (child instanceof ProgBinaryTagContainer) {
				tags.add((ProgBinaryTagContainer) child);
			}
		}
		return tags.toArray(new ProgBinaryTagContainer[tags.size()]);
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
