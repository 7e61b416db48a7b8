/*
 * Parses one slide id list entry, reading a numeric id and a relationships-namespace id from its
 * attributes and allowing only an extLst child.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SlideIdListEntry extends ElementRecord {

	public long id;
	public String id2;

	// Child Elements
	public CT_ExtensionList extLst;

	@Override
	public void setAttributes(Attributes attr) throws SAXException {
		// The unqualified id attribute is required here: if it is missing or is not a whole
		// number, Long.parseLong throws NumberFormatException.
		id = Long.parseLong(attr.getValue("id"));
		String tmp = attr.getValue(
				"http://schemas.openxmlformats.org/officeDocument/2006/relationships",
				"id");
		id2 = tmp != null ? new String(tmp) : null;
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("extLst".equals(name)) {
			extLst = new CT_ExtensionList();
			return extLst;
		}
		throw new RuntimeException(
				"Element 'CT_SlideIdListEntry' sholdn't have child element '"
						+ name + "'!");
	}
}
