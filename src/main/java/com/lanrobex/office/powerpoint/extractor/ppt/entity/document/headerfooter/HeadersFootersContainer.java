/*
 * Wraps a headers-and-footers container. The reading constructor parses the child records and
 * picks out the settings atom and the three text atoms by type and CString instance, and the
 * getters return those picks. writeOut writes the child list as it stands. The new-object
 * constructor adds only a settings atom, so the three text getters return null.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.headerfooter;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.CString;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Container record of type 4057: the headers and footers of the slides (instance 3) or of the
 * notes pages (instance 4): the settings atom and the user date (CString instance 0), header
 * (instance 1) and footer (instance 2) texts.
 */
public class HeadersFootersContainer extends RecordContainer {

	public static final int TYPE = 4057;
	public static final int SLIDE_HEADERS_FOOTERS = 3;
	public static final int NOTES_HEADERS_FOOTERS = 4;

	private static final int USER_DATE = 0;
	private static final int HEADER = 1;
	private static final int FOOTER = 2;

	private HeadersFootersAtom m_headersFootersAtom;
	private CString m_userDateAtom;
	private CString m_headerAtom;
	private CString m_footerAtom;

	public HeadersFootersContainer(int instance) {
		setOptions((short) 0x000F);
		setInstance(instance);
		setType((short) TYPE);
		// Keeping the atom both as a child and in the field makes getHeadersFootersAtom and the
		// written output refer to the same record.
		appendChildRecord(m_headersFootersAtom = new HeadersFootersAtom());
	}

	public HeadersFootersContainer(byte[] source, int start, int len) {
		readHeader(source, start);
		m_children = Record.findChildRecords(source, start + 8, len - 8);
		// When several children share a kind or instance, the last one wins. A CString with an
		// instance other than 0, 1 or 2 stays a child but is not picked out, and a missing record
		// leaves its getter returning null.
		for (Record child : m_children) {
			if (child instanceof HeadersFootersAtom) {
				m_headersFootersAtom = (HeadersFootersAtom) child;
			} else if (child instanceof CString) {
				CString text = (CString) child;
				switch (text.getInstance()) {
				case USER_DATE:
					m_userDateAtom = text;
					break;
				case HEADER:
					m_headerAtom = text;
					break;
				case FOOTER:
					m_footerAtom = text;
					break;
				default:
					break;
				}
			}
		}
	}

	public HeadersFootersAtom getHeadersFootersAtom() {
		return m_headersFootersAtom;
	}

	public CString getUserDateAtom() {
		return m_userDateAtom;
	}

	public CString getHeaderAtom() {
		return m_headerAtom;
	}

	public CString getFooterAtom() {
		return m_footerAtom;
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
