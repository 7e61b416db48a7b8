/*
 * Parses one slide layout id list entry, reading a numeric id and a relationships-namespace id
 * from its attributes and allowing only an extLst child.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SlideLayoutIdListEntry extends ElementRecord {

	public long id;
	public String id2;

	// Child Elements
	public CT_ExtensionList extLst;

	@Override
	public void setAttributes(Attributes attr) throws SAXException {
		// A missing id leaves the field at 0; a present but non-numeric one makes Long.parseLong
		// throw NumberFormatException.
		String idStr = attr.getValue("id");
		if (idStr != null) {
			id = Long.parseLong(idStr);
		}
		String tmp = attr.getValue(
				"http://schemas.openxmlformats.org/officeDocument/2006/relationships",
				"id");
		// The relationships id must be present, since new String on a null value throws
		// NullPointerException.
		id2 = new String(tmp);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("extLst".equals(name)) {
			extLst = new CT_ExtensionList();
			return extLst;
		}
		throw new RuntimeException(
				"Element 'CT_SlideLayoutIdListEntry' sholdn't have child element '"
						+ name + "'!");
	}
}
