/*
 * Collects the three possible children of an outline view element into fields. It reads no
 * attributes, so setAttributes ignores whatever the element carries.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_OutlineViewProperties extends ElementRecord {

	public CT_CommonViewProperties cViewPr;

	public CT_OutlineViewSlideList sldLst;

	public CT_ExtensionList extLst;

	@Override
	public ElementRecord getHandlerWithSetMember(String inName) {
		// Each recognised name builds a fresh record, stores it and returns it. A repeated child
		// replaces the earlier record, and any other name, such as "foo", throws RuntimeException
		// with that name in the message.
		if ("cViewPr".equals(inName)) {
			cViewPr = new CT_CommonViewProperties();
			return cViewPr;
		} else if ("sldLst".equals(inName)) {
			sldLst = new CT_OutlineViewSlideList();
			return sldLst;
		} else if ("extLst".equals(inName)) {
			extLst = new CT_ExtensionList();
			return extLst;
		} else {
			throw new RuntimeException(
					"Element 'CT_OutlineViewProperties' sholdn't have child element '"
							+ inName + "'!");
		}
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}
}
