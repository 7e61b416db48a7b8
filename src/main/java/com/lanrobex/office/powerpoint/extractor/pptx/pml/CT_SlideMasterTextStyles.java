/*
 * Collects the text list styles of a slide master: it reads no attributes, and
 * getHandlerWithSetMember gives titleStyle, bodyStyle and otherStyle each a fresh
 * CT_TextListStyle, plus a record for extLst.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextListStyle;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SlideMasterTextStyles extends ElementRecord {

	// Child Element
	public CT_TextListStyle titleStyle;
	public CT_TextListStyle bodyStyle;
	public CT_TextListStyle otherStyle;
	public CT_ExtensionList extLst;

	@Override
	public void setAttributes(Attributes attr) throws SAXException {
		// do nothing
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// Each style field stays null when its child is absent; a repeated child name replaces the
		// earlier record, and any other name throws a RuntimeException.
		if ("titleStyle".equals(name)) {
			titleStyle = new CT_TextListStyle();
			return titleStyle;
		}
		if ("bodyStyle".equals(name)) {
			bodyStyle = new CT_TextListStyle();
			return bodyStyle;
		}
		if ("otherStyle".equals(name)) {
			otherStyle = new CT_TextListStyle();
			return otherStyle;
		}
		if ("extLst".equals(name)) {
			extLst = new CT_ExtensionList();
			return extLst;
		}
		throw new RuntimeException(
				"Element 'CT_SlideMasterTextStyles' sholdn't have child element '"
						+ name + "'!");
	}

}
