package com.lanrobex.office.powerpoint.extractor.ppt.entity.document;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Container record of type 1035: the document's drawing group, an OfficeArt drawing group
 * container (the shared shape settings and the picture store). Its body is OfficeArt data for the
 * drawing reader, so it is kept as read and written back unchanged.
 */
public class DrawingGroupContainer extends RecordContainer {

	public static final int TYPE = 1035;

	private byte[] m_officeArtData = new byte[0];

	public DrawingGroupContainer() {
		setOptions((short) 0x000F);
		setType((short) TYPE);
	}

	public DrawingGroupContainer(byte[] source, int start, int len) {
		readHeader(source, start);
		m_officeArtData = new byte[Math.max(0, Math.min(getLength(), source.length - start - 8))];
		System.arraycopy(source, start + 8, m_officeArtData, 0, m_officeArtData.length);
	}

	/**
	 * The OfficeArt drawing group container, header included.
	 */
	public byte[] getOfficeArtData() {
		return m_officeArtData;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		setLength(m_officeArtData.length);
		writeOutHeader(out);
		out.write(m_officeArtData);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}
}
