package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.other.FontEmbedDataBlob;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Container record of type 2005: the fonts of the document, each a font entity atom followed by
 * the embedded data of its faces, if any. A font's index in the collection is the font reference
 * that text runs use.
 */
public class FontCollectionContainer extends RecordContainer {

	public static final int TYPE = 2005;

	private FontCollectionEntry[] m_entries = new FontCollectionEntry[0];

	public FontCollectionContainer() {
		setOptions((short) 0x000F);
		setType((short) TYPE);
	}

	public FontCollectionContainer(byte[] source, int start, int len) {
		readHeader(source, start);
		m_children = Record.findChildRecords(source, start + 8, len - 8);
		List<FontCollectionEntry> entries = new ArrayList<FontCollectionEntry>();
		FontCollectionEntry current = null;
		for (Record child : m_children) {
			if (child instanceof FontEntityAtom) {
				current = new FontCollectionEntry((FontEntityAtom) child);
				entries.add(current);
			} else if (child instanceof FontEmbedDataBlob && current != null) {
				current.setEmbedData((FontEmbedDataBlob) child);
			}
		}
		m_entries = entries.toArray(new FontCollectionEntry[entries.size()]);
	}

	public FontCollectionEntry[] getFontCollectionEntrySet() {
		return m_entries;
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
